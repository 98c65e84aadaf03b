// Stand-in for the app's servers' data and state (test server): the data file and what a run changes.
package testserver;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import quavebex.sk.apicomunication.hash.SHA_256;

/**
 * The data file stubs/testserver/data.json, and what a run changes: accounts registered, packages
 * granted, addons installed, vouchers used, orders, pending e-mail confirmations, sign-ins, ad
 * statistics (devices and VOD accounts are kept as identities in Api).
 */
class Store {
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");

    /** A package held by a principal from `from` to `to` (epoch seconds, 0 = open). */
    record Grant(int pkg, long from, long to, boolean order) {
        boolean active(long now) {
            return to == 0 || to > now;
        }
    }

    final JSONObject data;
    final Api api;
    final String base;
    final long started = now();
    final String secret = UUID.randomUUID().toString();
    final Map<String, JSONObject> channels = new LinkedHashMap<>();
    final Map<String, JSONObject> accounts = new HashMap<>();
    final Map<String, List<Grant>> grants = new HashMap<>();
    final Map<String, Set<String>> addons = new HashMap<>();
    final Set<String> vouchersUsed = new HashSet<>();
    final Map<String, JSONObject> pings = new HashMap<>();
    final Map<String, String> signedIn = new HashMap<>();
    final List<JSONObject> orders = new ArrayList<>();
    final Map<String, Integer> adStats = new HashMap<>();

    Store(Path dataFile, Api api, String base) throws IOException, JSONException {
        this.data = new JSONObject(Files.readString(dataFile));
        this.api = api;
        this.base = base;
        for (JSONObject channel : objects(data.getJSONArray("channels"))) {
            channels.put(channel.getString("id_content"), channel);
        }
        for (JSONObject user : objects(data.getJSONArray("users"))) {
            addAccount(user);
        }
    }

    /** Indexes an account by its e-mail and phone and accepts its key. */
    void addAccount(JSONObject user) throws JSONException {
        String login = user.has("email") ? user.getString("email") : user.getString("phone");
        user.put("login", login);
        for (String key : new String[]{"email", "phone"}) {
            String name = user.optString(key, null);
            if (name == null) {
                continue;
            }
            accounts.put(name, user);
            if (user.has("password")) {
                api.add("user", login, name, user.getString("password"));
            }
        }
    }

    /** The password hash of MwLogOnCustomer (LogOnCustomerAsyncTask's salts). */
    String logonHash(String password) throws JSONException {
        JSONArray salt = data.getJSONArray("logon_salt");
        return SHA_256.getHashString(salt.getString(0) + password + salt.getString(1));
    }

    /** The account of a "user:<login>" principal, else null. */
    JSONObject user(String principal) {
        return principal.startsWith("user:") ? accounts.get(principal.substring(5)) : null;
    }

    List<Grant> grants(String principal) throws JSONException {
        List<Grant> list = grants.get(principal);
        if (list == null) {
            JSONObject owner = user(principal) != null ? user(principal) : data.getJSONObject("guest");
            list = new ArrayList<>();
            JSONArray ids = owner.optJSONArray("packages");
            for (int i = 0; ids != null && i < ids.length(); i++) {
                list.add(new Grant(ids.getInt(i), started, 0, false));
            }
            grants.put(principal, list);
        }
        return list;
    }

    void grant(String principal, int pkg, long seconds, boolean order) throws JSONException {
        grants(principal).add(new Grant(pkg, now(), now() + seconds, order));
    }

    /** id_content of every channel in the principal's active packages. */
    Set<String> entitled(String principal) throws JSONException {
        Set<String> ids = new HashSet<>();
        for (Grant g : grants(principal)) {
            if (g.active(now())) {
                JSONArray list = pkg(g.pkg).getJSONArray("channels");
                for (int i = 0; i < list.length(); i++) {
                    ids.add(list.getString(i));
                }
            }
        }
        return ids;
    }

    Set<String> addons(String principal) {
        return addons.computeIfAbsent(principal, k -> new HashSet<>());
    }

    JSONObject pkg(long id) throws JSONException {
        return find(data.getJSONArray("packages"), "id", String.valueOf(id));
    }

    /** The first object of the array whose field, as text, equals value; null if none. */
    static JSONObject find(JSONArray array, String field, String value) throws JSONException {
        for (JSONObject o : objects(array)) {
            if (value != null && value.equals(o.optString(field))) {
                return o;
            }
        }
        return null;
    }

    String liveUrl(String idContent, String quality) {
        return base + "/live/" + idContent + "/" + quality + ".m3u8";
    }

    String img(String kind, Object name) {
        return base + "/img/" + kind + "/" + name + ".png";
    }

    static List<JSONObject> objects(JSONArray array) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    /** A JSON object from name/value pairs; a null value leaves the name out. */
    static JSONObject obj(Object... pairs) throws JSONException {
        JSONObject o = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.put((String) pairs[i], pairs[i + 1]);
        }
        return o;
    }

    static JSONObject copy(JSONObject o) throws JSONException {
        return new JSONObject(o.toString());
    }

    /** Items offset … offset+limit of the list (PROTOCOL: limit/offset paging). */
    static <T> List<T> page(List<T> list, JSONObject req) {
        int offset = Math.max(0, Math.min(req.optInt("offset"), list.size()));
        return list.subList(offset, Math.min(list.size(), offset + Math.max(0, req.optInt("limit", list.size()))));
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static ZoneId zone() {
        return ZoneId.systemDefault();
    }

    static String date(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(zone()).format(DATE);
    }

    static long parse(String date) {
        return OffsetDateTime.parse(date, DATE).toEpochSecond();
    }

    static LocalDate day(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(zone()).toLocalDate();
    }
}
