// Stand-in for the middleware's session, customer, voucher, product, addon and device functions (test server, PROTOCOL.md §3.1, 3.4-3.6, §6).
package testserver;

import static testserver.Store.date;
import static testserver.Store.find;
import static testserver.Store.now;
import static testserver.Store.obj;
import static testserver.Store.objects;
import static testserver.Tv.strings;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import testserver.Api.Call;
import testserver.Store.Grant;

/**
 * Puts middleware functions by name into Api's function table, each answering from the data file
 * and the run state kept in Store. In this stub some answers are fixed or reduced. MwGetPingDevice
 * answers stb_status OK with a four-digit code taken from a hash of the principal and MAC.
 * MwSetFeedback only checks that the e-mail has an @ and the message is not blank. Only an order
 * of a none-type product grants the package, and no function here marks an order paid.
 */
class Mw {
    private static final Map<String, Integer> DAYS = Map.of("day", 1, "week", 7, "month", 30, "year", 365);
    private final Store s;

    Mw(Store store, Api api, TestServer server) {
        s = store;
        Map<String, Api.Fn> f = api.functions;
        f.put("Register", c -> {
            api.addDevice(c.req().getString("username"));
            return obj("code", 200);
        });
        f.put("MwGetSettings", c -> obj("code", 200, "setting", obj("data", obj("is_anonymous", c.anonymous(),
                "debug_mode", s.data.optBoolean("debug_mode"), "channel_stats_url", server.statsUrl,
                "channel_stats_collect_data_time", server.statsCollectTime >= 0 ? server.statsCollectTime : s.data.optInt("channel_stats_collect_data_time", 60)))));
        f.put("MwGetGuiApplication", this::intro);
        f.put("MwGetMyAccountInfo", this::accountInfo);
        f.put("MwLogOnCustomer", this::logOn);
        f.put("MwSyncCallbackPing", this::ping);
        f.put("MwRegisterCustomerLogin", this::registerCustomer);
        f.put("ChangePassword", c -> s.accounts.containsKey(c.req().getJSONObject("data").optString("customer_login"))
                ? obj("status", "ok", "message", "A link to reset the password was sent.")
                : obj("status", "error", "message", "No account with this e-mail."));
        f.put("MwGetServerActualTime", c -> obj("code", 200, "time", date(now())));
        f.put("MwUnregisterDevice", c -> obj("code", s.signedIn.remove(c.who().name()) != null ? 200 : 404));
        f.put("MwGetVoucher", this::voucher);
        f.put("MwSetFeedback", c -> {
            JSONObject d = c.req().optJSONObject("data");
            return d != null && d.optString("email").contains("@") && !d.optString("message").trim().isEmpty()
                    ? obj("code", 200, "status", "ok") : obj("code", 400, "status", "E-mail and message are required.");
        });
        f.put("MwGetAbout", c -> obj("code", 200, "data", obj("html", s.data.getString("about"))));
        f.put("MwGetAddons", this::addons);
        f.put("MwRegisterAddon", this::registerAddon);
        f.put("MwUnregisterAddon", c -> s.addons(c.principal()).remove(c.req().optString("id"))
                ? obj("code", 200, "status", "ok") : obj("code", 404, "status", "Addon not installed."));
        f.put("MwGetProductList", this::products);
        f.put("MwSetOrderProduct", this::order);
        f.put("MwGetPingDevice", c -> obj("device_data", obj("stb_status", "OK", "ping_code",
                String.format("%04d", Math.floorMod((c.principal() + c.req().optString("mac_address")).hashCode(), 10000)))));
        f.put("MwGetMyDeviceList", c -> obj("device_data", obj("device_list", s.data.getJSONArray("devices"))));
        f.put("MwSwitchChannel", this::switchChannel);
    }

    /** The intro page (with the registration settings and consents) followed by the intro ad screens. */
    private JSONObject intro(Call c) throws JSONException {
        JSONObject in = s.data.getJSONObject("intro");
        JSONObject settings = Store.copy(in.getJSONObject("settings"));
        JSONObject gdpr = settings.getJSONObject("gdpr");
        for (Iterator<String> it = gdpr.keys(); it.hasNext(); ) {
            JSONObject consent = gdpr.getJSONObject(it.next());
            consent.put("url", s.base + "/page/" + consent.remove("page"));
        }
        JSONArray data = new JSONArray().put(obj("logo", s.img("intro", "logo"), "background", s.img("intro", "background"),
                "button", in.get("button"), "text", in.get("text"), "settings", settings));
        for (JSONObject ad : objects(in.getJSONArray("ads"))) {
            data.put(obj("logo", s.img("intro", ad.getString("name") + "-logo"), "background", s.img("intro", ad.getString("name")),
                    "button", obj("SCREEN_COUNTDOWN", ad.getInt("countdown"))));
        }
        return obj("code", 200, "screen", in.get("screen"), "data", data);
    }

    private JSONObject accountInfo(Call c) throws JSONException {
        JSONObject user = s.user(c.principal());
        JSONObject owner = user != null ? user : s.data.getJSONObject("guest");
        JSONObject account = Store.copy(owner.has("account") ? owner.getJSONObject("account") : new JSONObject());
        account.put("anonymous", user == null);
        account.put("identifier", user != null ? user.getString("login") : c.who().name());
        if (user != null) {
            account.put("email", user.optString("email"));
            account.put("phone", user.optString("phone"));
        }
        JSONArray packages = new JSONArray();
        for (Grant g : s.grants(c.principal())) {
            if (g.active(now())) {
                packages.put(obj("channels_package_id", g.pkg(), "channels_package", s.pkg(g.pkg()).getString("name"),
                        "valid_from", date(g.from()), "valid_from_timestamp", g.from(),
                        "valid_to", g.to() == 0 ? null : date(g.to()), "valid_to_timestamp", g.to(), "has_order", g.order()));
            }
        }
        return obj("code", 200, "data", new JSONArray().put(obj("account_data", account, "packages", packages)));
    }

    /** Checks the log-on hash; an account with confirm_polls waits for that many MwSyncCallbackPing polls. */
    private JSONObject logOn(Call c) throws JSONException {
        JSONObject login = c.req().getJSONObject("login");
        JSONObject user = s.accounts.get(login.optString("username"));
        if (user == null || !user.optBoolean("registered", true)) {
            return obj("code", 3003, "status", "No such account.");
        }
        String hash = user.has("hash") ? user.getString("hash") : s.logonHash(user.getString("password"));
        if (!hash.equals(login.optString("password"))) {
            return obj("code", 401, "status", "Wrong name or password.");
        }
        if (user.optInt("confirm_polls") > 0) {
            String token = UUID.randomUUID().toString();
            s.pings.put(token, obj("login", user.getString("login"), "device", c.who().name(), "left", user.getInt("confirm_polls")));
            return obj("code", 200, "status", "Confirm the log-on in your e-mail.", "ping", obj("token", token));
        }
        s.signedIn.put(user.getString("login"), c.who().name());
        return obj("code", 200, "status", "ok");
    }

    private JSONObject ping(Call c) throws JSONException {
        JSONObject data = c.req().optJSONObject("data");
        String token = data == null ? "" : data.optString("token");
        JSONObject pending = s.pings.get(token);
        if (pending == null) {
            return obj("code", 500, "status", "Unknown confirmation.");
        }
        pending.put("left", pending.getInt("left") - 1);
        if (pending.getInt("left") > 0) {
            return obj("code", 301, "status", "Waiting for the confirmation.");
        }
        s.pings.remove(token);
        s.signedIn.put(pending.getString("login"), pending.getString("device"));
        return obj("code", 200, "status", "ok");
    }

    /**
     * E-mail registration keeps the log-on hash (the identity key is known only when the data file
     * holds the same password); phone registration sets the SMS code of the data file as password.
     */
    private JSONObject registerCustomer(Call c) throws JSONException {
        JSONObject reg = c.req().getJSONObject("register");
        String email = reg.optString("email", null);
        String login = email != null ? email : reg.optString("phone", "");
        JSONObject gdpr = s.data.getJSONObject("intro").getJSONObject("settings").getJSONObject("gdpr");
        for (Iterator<String> it = gdpr.keys(); it.hasNext(); ) {
            JSONObject consent = gdpr.getJSONObject(it.next());
            if (consent.optBoolean("required") && !strings(c.req().optJSONArray("gdpr")).contains(consent.getString("id"))) {
                return obj("code", 3004, "status", "A required consent is missing.");
            }
        }
        JSONObject user = s.accounts.get(login);
        if (login.isEmpty() || user != null && user.optBoolean("registered", true)) {
            return obj("code", 401, "zone_code", email != null ? 1000 : 1001, "status", "The account exists.");
        }
        if (user == null) {
            user = obj(email != null ? "email" : "phone", login, "packages", s.data.getJSONObject("guest").get("packages"),
                    "account", obj("name", login));
        }
        if (email == null) {
            user.put("password", s.data.getString("sms_code"));
        } else if (!user.has("password") || !s.logonHash(user.getString("password")).equals(reg.optString("password"))) {
            user.remove("password");
            user.put("hash", reg.optString("password"));
        }
        user.put("registered", true);
        s.addAccount(user);
        return obj("code", 200, "status", "ok");
    }

    private JSONObject voucher(Call c) throws JSONException {
        JSONObject v = find(s.data.getJSONArray("vouchers"), "code", c.req().optString("voucher").toUpperCase());
        if (v == null) {
            return obj("code", 1002, "status", "Invalid voucher.");
        }
        if (!s.vouchersUsed.add(v.getString("code"))) {
            return obj("code", 1001, "status", "The voucher was used.");
        }
        s.grant(c.principal(), v.getInt("package"), v.getInt("days") * Tv.DAY, false);
        return obj("code", 200, "status", "ok");
    }

    private JSONObject addon(JSONObject addon, Set<String> assigned) throws JSONException {
        JSONArray sources = new JSONArray();
        for (JSONObject ch : s.channels.values()) {
            if (addon.getString("id").equals(ch.optString("addon"))) {
                sources.put(obj("id", ch.getInt("id"), "title", ch.getString("name"), "type", ch.getString("type"),
                        "type_id", "radio".equals(ch.getString("type")) ? 2 : 1,
                        "url", s.liveUrl(ch.getString("id_content"), ch.getJSONArray("qualities").getString(0))));
            }
        }
        return obj("id", addon.getString("id"), "name", addon.getString("name"), "description", addon.getString("description"),
                "assigned", assigned.contains(addon.getString("id")) ? 1 : 0, "sources", sources);
    }

    /** Public addons, and the private ones this principal added. */
    private JSONObject addons(Call c) throws JSONException {
        JSONArray pub = new JSONArray(), own = new JSONArray();
        for (JSONObject a : objects(s.data.getJSONArray("addons"))) {
            JSONObject json = addon(a, s.addons(c.principal()));
            boolean listed = json.getJSONArray("sources").length() > 0 || !c.req().optBoolean("without_empty_sources");
            if (listed && a.optBoolean("public")) {
                pub.put(json);
            } else if (listed && json.getInt("assigned") == 1) {
                own.put(json);
            }
        }
        return obj("addons", obj("public", pub, "private", own));
    }

    /** Installs a public addon by id or adds a private one by its code (pin). */
    private JSONObject registerAddon(Call c) throws JSONException {
        String pin = c.req().optString("pin"), id = c.req().optString("id");
        JSONArray all = s.data.getJSONArray("addons");
        JSONObject a = !pin.isEmpty() ? find(all, "pin", pin) : id.isEmpty() ? null : find(all, "id", id);
        if (a == null || a.optBoolean("public") == !pin.isEmpty()) {
            return obj("code", 500, "status", "Invalid addon.");
        }
        s.addons(c.principal()).add(a.getString("id"));
        JSONArray one = new JSONArray().put(addon(a, s.addons(c.principal()))), none = new JSONArray();
        return obj("code", 200, "data", obj("public", a.optBoolean("public") ? one : none, "private", a.optBoolean("public") ? none : one));
    }

    private JSONArray intervals(JSONObject pkg) throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = 0; i < pkg.getJSONArray("intervals").length(); i++) {
            JSONObject t = Store.copy(pkg.getJSONArray("intervals").getJSONObject(i));
            t.put("id", pkg.getInt("id") + "-" + i);
            t.put("currency", s.data.getString("currency"));
            t.put("name", t.has("name") ? t.get("name") : JSONObject.NULL);
            list.put(t);
        }
        return list;
    }

    /** Packages on sale (those with intervals) in the §6 form; with `channel`, only those holding it. */
    private JSONObject products(Call c) throws JSONException {
        String channel = c.req().optString("channel", null);
        JSONArray products = new JSONArray();
        Set<String> used = new LinkedHashSet<>();
        for (JSONObject pkg : objects(s.data.getJSONArray("packages"))) {
            if (!pkg.has("intervals") || channel != null && !strings(pkg.getJSONArray("channels")).contains(channel)) {
                continue;
            }
            Grant held = null;
            for (Grant g : s.grants(c.principal())) {
                held = g.pkg() == pkg.getInt("id") && g.active(now()) ? g : held;
            }
            boolean ordered = held != null && held.order();
            for (JSONObject o : s.orders) {
                ordered |= o.getString("principal").equals(c.principal()) && o.getInt("package") == pkg.getInt("id");
            }
            // Validity: of the package held, 0 for one ordered and not held, none for one neither held nor ordered.
            Grant valid = held != null || !ordered ? held : new Grant(pkg.getInt("id"), 0, 0, true);
            JSONArray ids = new JSONArray();
            for (String idContent : strings(pkg.getJSONArray("channels"))) {
                ids.put(s.channels.get(idContent).getInt("id"));
                used.add(idContent);
            }
            products.put(obj("id", pkg.getLong("id"), "name", pkg.getString("name"), "processing_type", pkg.getString("processing_type"),
                    "adult", pkg.optBoolean("adult"), "valid_from", valid == null ? null : valid.from(), "valid_to", valid == null ? null : valid.to(),
                    "has_order", ordered, "channels", ids, "time_intervals", intervals(pkg)));
        }
        JSONArray channels = new JSONArray();
        for (String idContent : used) {
            JSONObject ch = s.channels.get(idContent);
            channels.put(obj("id", ch.getInt("id"), "name", ch.getString("name"), "logo", s.img("logo", idContent),
                    "adult", ch.optBoolean("adult"), "type", ch.getString("type"), "id_content", idContent));
        }
        return obj("code", 200, "data", obj("products", products, "channels", channels));
    }

    /** A "none" product is granted at once; any other gets a payment page (which stays unpaid). */
    private JSONObject order(Call c) throws JSONException {
        JSONObject item = c.req().getJSONArray("data").getJSONObject(0);
        JSONObject pkg = s.pkg(item.optLong("product_id"));
        JSONObject extras = item.optJSONObject("extras");
        JSONObject interval = pkg == null || !pkg.has("intervals") || extras == null ? null
                : find(intervals(pkg), "id", extras.optString("time_interval"));
        if (c.anonymous() || interval == null) {
            return obj("code", c.anonymous() ? 401 : 404, "status", c.anonymous() ? "Sign in first." : "Unknown product.");
        }
        boolean free = "none".equals(pkg.getString("processing_type"));
        int id = s.orders.size() + 1;
        s.orders.add(obj("id", id, "principal", c.principal(), "package", pkg.getInt("id"), "interval", interval));
        if (free) {
            s.grant(c.principal(), pkg.getInt("id"), interval.getInt("interval") * DAYS.get(interval.getString("type")) * Tv.DAY, true);
        }
        return obj("code", 200, "status", "ok", "data", obj("created_oder",
                new JSONArray().put(obj("id", id, "payment_url", free ? null : s.base + "/pay/" + id))));
    }

    private JSONObject switchChannel(Call c) throws JSONException {
        JSONObject device = find(s.data.getJSONArray("devices"), "device_id", c.req().optString("switch_device_id"));
        JSONObject ch = s.channels.get(c.req().optString("id_content"));
        boolean reachable = device != null && device.optBoolean("remote_access");
        if (!reachable || ch == null) {
            return obj("device_data", obj("stb_status", reachable ? "Unknown channel" : "Device not reachable"));
        }
        device.put("channel", ch.getString("id_content"));
        return obj("device_data", obj("stb_status", ch.getString("name") + " → " + device.getString("alias")));
    }
}
