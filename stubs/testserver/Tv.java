// Stand-in for the middleware's channel, EPG and archive functions (test server, PROTOCOL.md §3.2-3.3).
package testserver;

import static testserver.Store.date;
import static testserver.Store.now;
import static testserver.Store.obj;
import static testserver.Store.parse;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import testserver.Api.Call;

/**
 * Channel lists from the data file and the principal's packages and addons, EPG from each
 * channel's daily schedule, and the archive (TV EPG and archive browser) from the EPG's past.
 */
class Tv {
    static final long DAY = 86400, PREROLL = 60;

    /** One airing of a programme ("show" of the data file's programmes) on a channel. */
    record Prog(JSONObject channel, String key, JSONObject show, long start, long stop) {
        JSONObject series() {
            return show.optJSONObject("series");
        }

        /** Series episodes run through the days: day n shows episode n of the cycle. */
        int[] seasonEpisode() {
            long n = Store.day(start).toEpochDay();
            int episodes = series().optInt("episodes", 1);
            return new int[]{(int) (n / episodes % series().optInt("seasons", 1)) + 1, (int) (n % episodes) + 1};
        }

        String name() {
            JSONArray titles = show.optJSONArray("titles");
            return titles != null ? titles.optString((int) (start / 3600 % titles.length())) : show.optString("title");
        }

        String title() {
            return series() == null ? name() : name() + String.format(" S%dE%d", seasonEpisode()[0], seasonEpisode()[1]);
        }

        String description() {
            return show.optString("description") + (series() == null ? ""
                    : String.format(" Séria %d, epizóda %d.", seasonEpisode()[0], seasonEpisode()[1]));
        }

        boolean archived(long now) {
            int days = channel.optInt("archive_days");
            return days > 0 && stop <= now && start >= now - days * DAY;
        }
    }

    private final Store s;

    Tv(Store store, Api api) {
        s = store;
        api.functions.put("ChannelList", this::channelList);
        api.functions.put("ActualEpg", this::actualEpg);
        api.functions.put("ChannelEpg", c -> epg(c.req().optString("channel_id"), c.req()));
        api.functions.put("ArchiveChannelEpg", c -> epg(c.req().optString("channel_id"), c.req()));
        api.functions.put("Epg", c -> {
            JSONObject reply = new JSONObject();
            for (String id : strings(c.req().optJSONArray("channels"))) {
                reply.put(id, epg(id, c.req()));
            }
            return reply;
        });
        api.functions.put("GetContentArchive", this::contentArchive);
        api.functions.put("ArchiveBrowserGenresApp", c -> obj("genres", s.data.getJSONArray("genres")));
        api.functions.put("ArchiveBrowserMainApp", this::browseMain);
        api.functions.put("ArchiveBrowserSeriesApp", this::browseSeries);
        api.functions.put("ArchiveBrowserSeasonApp", this::browseSeason);
    }

    static List<String> strings(JSONArray array) {
        List<String> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    /** Entitled channels of the asked type, plus addon channels once the addon is installed; promo channels apart. */
    private JSONObject channelList(Call c) throws JSONException {
        String type = c.req().optString("type");
        Set<String> entitled = s.entitled(c.principal());
        Set<String> addons = s.addons(c.principal());
        JSONArray channels = new JSONArray(), promo = new JSONArray();
        for (JSONObject ch : s.channels.values()) {
            String addon = ch.optString("addon", null);
            if (!type.equals(ch.getString("type"))) {
                continue;
            }
            if (addon != null ? addons.contains(addon) : entitled.contains(ch.getString("id_content"))) {
                channels.put(channel(ch));
            } else if (addon == null && ch.has("promo")) {
                promo.put(channel(ch));
            }
        }
        long midnight = Store.day(now()).plusDays(1).atStartOfDay(Store.zone()).toEpochSecond();
        return obj("channels", channels, "promo", promo,
                "list_valid", "tv".equals(type) ? obj("to", obj("timestamp", midnight)) : null);
    }

    JSONObject channel(JSONObject ch) throws JSONException {
        String idContent = ch.getString("id_content");
        int days = ch.optInt("archive_days");
        JSONArray streams = new JSONArray();
        for (String quality : strings(ch.getJSONArray("qualities"))) {
            JSONObject stream = Store.copy(s.data.getJSONObject("qualities").getJSONObject(quality));
            stream.put("url", s.liveUrl(idContent, quality));
            stream.put("cache", s.data.getJSONObject("cache"));
            streams.put(stream);
        }
        JSONObject json = obj("id", ch.getString("id"), "name", ch.getString("name"), "logo", s.img("logo", idContent),
                "archive", days > 0, "archive_days", days > 0 ? days : null, "adult", ch.optBoolean("adult"),
                "promo", ch.has("promo") ? ch.getLong("promo") : null, "snapshot", obj("url", s.img("snapshot", idContent)),
                "stream", streams, "id_content", idContent, "description", ch.optString("description"));
        JSONObject addon = Store.find(s.data.getJSONArray("addons"), "id", ch.optString("addon", null));
        if (addon != null) {
            json.put("addonId", addon.getString("id"));
            json.put("addonName", addon.getString("name"));
            json.put("addonDescription", addon.getString("description"));
            json.put("addonCreated", addon.getString("created"));
        }
        return json;
    }

    /** The airings of the channel's daily schedule that overlap [from, to), by start. */
    List<Prog> schedule(JSONObject ch, long from, long to) throws JSONException {
        List<Prog> list = new ArrayList<>();
        JSONArray plan = ch.optJSONArray("schedule");
        if (plan == null || plan.length() == 0) {
            return list;
        }
        for (LocalDate d = Store.day(from).minusDays(1); !d.isAfter(Store.day(to)); d = d.plusDays(1)) {
            for (int i = 0; i < plan.length(); i++) {
                long start = at(d, plan.getJSONArray(i).getString(0));
                long stop = i + 1 < plan.length() ? at(d, plan.getJSONArray(i + 1).getString(0))
                        : at(d.plusDays(1), plan.getJSONArray(0).getString(0));
                String key = plan.getJSONArray(i).getString(1);
                if (stop > from && start < to) {
                    list.add(new Prog(ch, key, s.data.getJSONObject("programmes").getJSONObject(key), start, stop));
                }
            }
        }
        return list;
    }

    private static long at(LocalDate day, String time) {
        return day.atTime(LocalTime.parse(time)).atZone(Store.zone()).toEpochSecond();
    }

    /** The programme on air now and the `next` ones; stop is the inclusive end with next 0, the next start with next 4 (PROTOCOL §3.2). */
    private JSONObject actualEpg(Call c) throws JSONException {
        int next = c.req().optInt("next");
        long now = now();
        JSONObject epg = new JSONObject();
        for (String id : strings(c.req().optJSONArray("channels"))) {
            JSONArray list = new JSONArray();
            for (Prog p : s.channels.containsKey(id) ? schedule(s.channels.get(id), now, now + 3 * DAY) : List.<Prog>of()) {
                if (list.length() <= next) {
                    list.put(obj("title", p.title(), "desc", p.description(), "start", date(p.start), "stop", date(next > 0 ? p.stop : p.stop - 1)));
                }
            }
            if (list.length() > 0) {
                epg.put(id, obj("epg", list));
            }
        }
        return obj("epg", epg);
    }

    private JSONObject epg(String channelId, JSONObject req) throws JSONException {
        JSONArray list = new JSONArray();
        JSONObject ch = s.channels.get(channelId);
        if (ch != null) {
            for (Prog p : schedule(ch, parse(req.getString("from")), parse(req.getString("to")))) {
                JSONObject genre = Store.find(s.data.getJSONArray("genres"), "id", p.show.optString("genre"));
                list.put(obj("title", p.title(), "description", p.description(), "duration", p.stop - p.start,
                        "genres", new JSONArray().put(genre != null ? genre.getString("title") : "Iné"),
                        "start", date(p.start), "stop", date(p.stop), "archived", p.archived(now()), "image", s.img("programme", p.key)));
            }
        }
        return obj("count", list.length(), "epg", list);
    }

    /** A finished HLS playlist of the asked span with a short pre-roll, if it lies in the channel's archive. */
    private JSONObject contentArchive(Call c) throws JSONException {
        String id = c.req().optString("channel_id");
        long from = parse(c.req().getString("from")), to = Math.min(parse(c.req().getString("to")), now());
        int days = s.channels.containsKey(id) ? s.channels.get(id).optInt("archive_days") : 0;
        if (days <= 0 || from < now() - days * DAY || from >= to) {
            return obj("code", 404, "status", "Not in the archive");
        }
        long play = from - PREROLL;
        return obj("code", 200, "stream", s.base + "/archive/" + id + "/" + play + "-" + to + ".m3u8",
                "from_play", date(play), "to_play", date(to), "from_epg", date(from));
    }

    /** Ended airings inside the archive of the asked TV channels, newest first. */
    private List<Prog> archive(Call c) throws JSONException {
        List<Prog> list = new ArrayList<>();
        long now = now();
        for (String id : strings(c.req().optJSONArray("channels"))) {
            JSONObject ch = s.channels.get(id);
            if (ch != null && "tv".equals(ch.getString("type"))) {
                for (Prog p : schedule(ch, now - ch.optInt("archive_days") * DAY, now)) {
                    if (p.archived(now)) {
                        list.add(p);
                    }
                }
            }
        }
        list.sort(Comparator.comparingLong((Prog p) -> p.start).reversed());
        return list;
    }

    /** Popular (by score), a genre or a full-text search; without search a series shows as one item. */
    private JSONObject browseMain(Call c) throws JSONException {
        String genre = c.req().optString("genre", null);
        String text = c.req().optString("search_fulltext", "").toLowerCase();
        Map<String, List<Prog>> groups = new LinkedHashMap<>();
        for (Prog p : archive(c)) {
            boolean found = (p.title() + " " + p.description()).toLowerCase().contains(text);
            if ((genre == null || genre.equals(p.show.optString("genre"))) && found) {
                String key = p.series() != null && text.isEmpty() ? "series" + p.series().optInt("id")
                        : p.channel.getString("id") + "@" + p.start;
                groups.computeIfAbsent(key, k -> new ArrayList<>()).add(p);
            }
        }
        List<Map.Entry<String, List<Prog>>> sorted = new ArrayList<>(groups.entrySet());
        sorted.sort(Comparator.comparingDouble((Map.Entry<String, List<Prog>> e) -> -e.getValue().get(0).show.optDouble("score")));
        List<JSONObject> items = new ArrayList<>();
        for (Map.Entry<String, List<Prog>> e : sorted) {
            Prog p = e.getValue().get(0);
            if (e.getKey().startsWith("series")) {
                Set<Integer> seasons = new HashSet<>();
                e.getValue().forEach(q -> seasons.add(q.seasonEpisode()[0]));
                items.add(obj("type_series", obj("id", p.series().optInt("id"), "season_count", seasons.size(), "programme_count", e.getValue().size()),
                        "title", p.name(), "icon", s.img("programme", p.key), "score", p.show.optDouble("score")));
            } else {
                items.add(playable(p));
            }
        }
        return page(items, c.req());
    }

    private JSONObject browseSeries(Call c) throws JSONException {
        Map<Integer, List<Prog>> seasons = new TreeMap<>(Comparator.reverseOrder());
        for (Prog p : archive(c)) {
            if (p.series() != null && p.series().optInt("id") == c.req().optInt("series")) {
                seasons.computeIfAbsent(p.seasonEpisode()[0], k -> new ArrayList<>()).add(p);
            }
        }
        List<JSONObject> items = new ArrayList<>();
        for (Map.Entry<Integer, List<Prog>> e : seasons.entrySet()) {
            Prog p = e.getValue().get(0);
            items.add(obj("type_season", obj("season_number", e.getKey(), "programme_count", e.getValue().size()),
                    "icon", s.img("programme", p.key), "score", p.show.optDouble("score")));
        }
        return page(items, c.req());
    }

    private JSONObject browseSeason(Call c) throws JSONException {
        List<JSONObject> items = new ArrayList<>();
        for (Prog p : archive(c)) {
            if (p.series() != null && p.series().optInt("id") == c.req().optInt("series")
                    && p.seasonEpisode()[0] == c.req().optInt("season")) {
                items.add(playable(p));
            }
        }
        return page(items, c.req());
    }

    private JSONObject playable(Prog p) throws JSONException {
        return obj("title", p.title(), "channel", p.channel.getString("name"), "channel_id_content", p.channel.getString("id_content"),
                "description", p.description(), "start", date(p.start), "stop", date(p.stop),
                "icon", s.img("programme", p.key), "score", p.show.optDouble("score"));
    }

    private static JSONObject page(List<JSONObject> items, JSONObject req) throws JSONException {
        return obj("total_count", items.size(), "items", new JSONArray(Store.page(items, req)));
    }
}
