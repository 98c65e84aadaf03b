// Stand-in for the app's VOD server (test server, PROTOCOL.md §3.7).
package testserver;

import static testserver.Store.obj;
import static testserver.Store.objects;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import quavebex.sk.apicomunication.hash.SHA_256;
import testserver.Api.Call;

/**
 * The catalogue of the data file (movies, series with their season rows and episodes, genres,
 * packages), VOD accounts handed out per device by VodGetUser, plays with their watch time. The
 * played files are served by Media.
 */
class Vod {
    private static final String[] BRIEF = {"id", "title", "description", "imdb_rating", "in_package_only", "adult",
            "play_count", "series_main", "series_parent_id", "series_season", "series_part"};
    private final Store s;
    /** Every catalogue row by id: movies and series (series_main 1), season rows, episodes (series_part). */
    final Map<Integer, JSONObject> rows = new LinkedHashMap<>();
    private final List<JSONObject> plays = new ArrayList<>();

    Vod(Store store, Api api) throws JSONException {
        s = store;
        JSONObject vod = s.data.getJSONObject("vod");
        JSONArray master = vod.getJSONArray("master");
        api.add("vod_master", master.getString(0), master.getString(0), master.getString(1));
        api.add("vod", "", "", "");
        for (JSONObject movie : objects(vod.getJSONArray("movies"))) {
            add(Store.copy(movie), "series_main", 0);
        }
        for (JSONObject series : objects(vod.getJSONArray("series"))) {
            JSONObject main = add(Store.copy(series), "series_main", 1);
            JSONArray seasons = (JSONArray) main.remove("seasons");
            for (int k = 1; k <= seasons.length(); k++) {
                add(Store.copy(main), "id", main.getInt("id") * 100 + k, "series_main", 0,
                        "series_parent_id", main.getInt("id"), "series_season", k);
                for (int n = 1; n <= seasons.getJSONArray(k - 1).length(); n++) {
                    JSONObject episode = seasons.getJSONArray(k - 1).getJSONObject(n - 1);
                    add(Store.copy(main), "id", episode.getInt("id"), "title", episode.getString("title"), "series_main", 0,
                            "series_parent_id", main.getInt("id"), "series_season", k, "series_part", n);
                }
            }
        }
        Map<String, Api.Fn> f = api.functions;
        f.put("VodGetUser", this::user);
        f.put("VodTopMovies", c -> list(c, sorted(r -> !r.has("series_parent_id")), false).put("img_url", s.img("poster", "%d")));
        f.put("VodGenres", c -> obj("status", "ok", "data", vod.getJSONArray("genres")));
        f.put("VodPackages", c -> obj("status", "ok", "data", vod.getJSONArray("packages")));
        f.put("VodGenreMovies", c -> list(c, select(r -> !r.has("series_parent_id")
                && (c.req().optInt("genre_id") <= 0 || Tv.strings(r.optJSONArray("genres")).contains(c.req().optString("genre_id")))), true));
        f.put("VodPackageMovies", c -> list(c, select(r -> r.optInt("series_main") == 0 && !r.has("series_part")
                && Tv.strings(r.optJSONArray("packages")).contains(c.req().optString("package_id"))), true));
        f.put("VodSeriesSeasons", c -> list(c, select(r -> r.optInt("series_parent_id") == c.req().optInt("series_id")
                && !r.has("series_part")), true));
        f.put("VodSeasonParts", c -> list(c, select(r -> r.optInt("series_parent_id") == c.req().optInt("series_id")
                && r.optInt("series_season") == c.req().optInt("season_id") && r.has("series_part")), true));
        f.put("VodSearch", c -> list(c, select(r -> !r.has("series_parent_id") && (r.optString("title") + " " + r.optString("original_title") + " "
                + r.optString("description") + " " + r.optString("actors") + " " + r.optString("directors")).toLowerCase()
                .contains(c.req().optString("request").trim().toLowerCase())), false));
        f.put("VodMovieDetail", this::detail);
        f.put("VodPlay", this::play);
        f.put("VodWatch", this::watched);
        f.put("VodStop", this::watched);
    }

    private JSONObject add(JSONObject row, Object... pairs) throws JSONException {
        for (int i = 0; i < pairs.length; i += 2) {
            row.put((String) pairs[i], pairs[i + 1]);
        }
        row.put("in_package_only", row.optJSONArray("packages") != null && row.getJSONArray("packages").length() > 0 ? 1 : 0);
        row.put("adult", row.optInt("adult"));
        rows.put(row.getInt("id"), row);
        return row;
    }

    private List<JSONObject> select(Predicate<JSONObject> filter) {
        return rows.values().stream().filter(filter).toList();
    }

    private List<JSONObject> sorted(Predicate<JSONObject> filter) {
        return select(filter).stream().sorted(Comparator.comparingInt((JSONObject r) -> -r.optInt("play_count"))).toList();
    }

    /** A page of MovieBriefs, with the total count for the paged lists. */
    private JSONObject list(Call c, List<JSONObject> all, boolean counted) throws JSONException {
        JSONArray data = new JSONArray();
        for (JSONObject row : Store.page(all, c.req())) {
            data.put(new JSONObject(row, BRIEF));
        }
        return obj("status", "ok", "count", counted ? all.size() : null, "data", data);
    }

    /** Hands the device its own VOD account (asked under the VOD test account). */
    private JSONObject user(Call c) throws JSONException {
        String device = c.req().getJSONObject("device").optString("id");
        String account = "vod-" + device, password = SHA_256.getHashString(s.secret + device).substring(0, 16);
        s.api.add("vod", account, account, password);
        return obj("status", "ok", "account", account, "password", password);
    }

    /** The movie key of VodMovieDetail and the play key of VodPlay. */
    private String key(Object seed) {
        return SHA_256.getHashString(s.secret + seed).substring(0, 12);
    }

    private JSONObject detail(Call c) throws JSONException {
        JSONObject row = rows.get(c.req().optInt("movie_id"));
        if (row == null) {
            return obj("status", "error", "message", "No such movie.");
        }
        JSONObject detail = Store.copy(row);
        List<String> genres = Tv.strings(row.optJSONArray("genres")), consts = new ArrayList<>();
        JSONArray related = new JSONArray();
        for (JSONObject genre : objects(s.data.getJSONObject("vod").getJSONArray("genres"))) {
            if (genres.contains(genre.getString("id"))) {
                consts.add(genre.getString("lang_const"));
            }
        }
        for (JSONObject other : select(r -> !r.has("series_parent_id") && r != row
                && Tv.strings(r.optJSONArray("genres")).stream().anyMatch(genres::contains))) {
            related.put(obj("id", other.getInt("id"), "title", other.getString("title")));
        }
        detail.put("genre", String.join(",", consts));
        detail.put("currency", row.optString("currency", s.data.getString("currency")));
        detail.put("key", key(row.getInt("id")));
        detail.put("pin", "0");
        detail.put("related", related);
        return obj("status", "ok", "data", detail);
    }

    /** Starts a play: its playlist is an encrypted-file URL under the device's key (PROTOCOL §6); a movie with a price stays unpaid. */
    private JSONObject play(Call c) throws JSONException {
        JSONObject row = rows.get(c.req().optInt("movie_id"));
        if (row == null || !key(row.getInt("id")).equals(c.req().optString("key"))) {
            return obj("status", "error", "message", "No such movie.");
        }
        if (row.optDouble("price") > 0) {
            return obj("status", "error", "message", "Not paid.");
        }
        row.put("play_count", row.optInt("play_count") + 1);
        JSONObject order = obj("order_id", plays.size() + 1, "movie_id", row.getInt("id"), "account", c.who().name(), "seconds", 0);
        plays.add(order);
        String host = s.base.substring("http://".length());
        return obj("status", "ok", "data", obj("url", "encrypted-file://" + host + "/vod/" + row.getInt("id") + "/index.m3u8",
                "key", key("play" + order.getInt("order_id")), "ip", host, "user", c.who().name(),
                "order_id", order.getInt("order_id"), "audio", "sk", "marks", false));
    }

    private JSONObject watched(Call c) throws JSONException {
        int id = c.req().optInt("order_id");
        if (id < 1 || id > plays.size()) {
            return obj("status", "error", "message", "No such order.");
        }
        plays.get(id - 1).put("seconds", plays.get(id - 1).getInt("seconds") + c.req().optInt("seconds"));
        return obj("status", "ok");
    }
}
