// Stand-in for the plain-HTTP side of the app's servers (test server, PROTOCOL.md §4, §6): streams, images, ad server, payment page.
package testserver;

import static testserver.Store.now;
import static testserver.Store.obj;
import static testserver.Store.objects;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import testserver.Api.Reply;

/**
 * HLS playlists and segments of live, archive, ad and VOD streams (VOD in the encrypted-file form,
 * under the key of the device named by X-Device-Id), placeholder PNG images, the ad server
 * (/ads/channels, /ads/ad, /ads/stats), side pages and the payment page, which always answers unpaid.
 */
class Media {
    private static final int SEGMENT_SECONDS = 10, LIVE_WINDOW = 30;
    /** Two MPEG-TS null packets: a valid, empty transport stream. */
    private static final byte[] SEGMENT = new byte[2 * 188];

    /**
     * A segment (live, archive, ad, VOD): a PAT and a PMT of one program with a metadata track, a
     * timed metadata sample, then null packets, so a player finds a track, gets ready and plays
     * (with no track at all it keeps buffering).
     */
    private static final byte[] VOD_SEGMENT = new byte[5 * 188];

    static {
        for (int i = 0; i < SEGMENT.length; i += 188) {
            Arrays.fill(SEGMENT, i, i + 188, (byte) 0xFF);
            SEGMENT[i] = 0x47;
            SEGMENT[i + 1] = 0x1F;
            SEGMENT[i + 3] = 0x10;
        }
        for (int i = 0; i < VOD_SEGMENT.length; i += 188) {
            System.arraycopy(SEGMENT, 0, VOD_SEGMENT, i, 188);
        }
        // PAT: program 1, its PMT on PID 0x1000. PMT: one ID3 metadata stream (type 0x15) on PID 0x100.
        section(0, 0x0000, 0x00, 0xB0, 0x0D, 0x00, 0x01, 0xC1, 0x00, 0x00, 0x00, 0x01, 0xF0, 0x00);
        section(188, 0x1000, 0x02, 0xB0, 0x12, 0x00, 0x01, 0xC1, 0x00, 0x00, 0xE1, 0x00, 0xF0, 0x00, 0x15, 0xE1, 0x00, 0xF0, 0x00);
        // Then one empty ID3 tag in a PES with a timestamp (PTS 1 s) on PID 0x100, after stuffing:
        // the segments after the first wait for a timestamp, so without it playback stops there.
        byte[] pes = {0, 0, 1, (byte) 0xBD, 0, 18, (byte) 0x84, (byte) 0x80, 5, 0x21, 0, 0x05, (byte) 0xBF, 0x21, 'I', 'D', '3', 4, 0, 0, 0, 0, 0, 0};
        VOD_SEGMENT[2 * 188 + 1] = 0x41;
        VOD_SEGMENT[2 * 188 + 2] = 0x00;
        VOD_SEGMENT[2 * 188 + 3] = 0x30;
        VOD_SEGMENT[2 * 188 + 4] = (byte) (183 - pes.length);
        VOD_SEGMENT[2 * 188 + 5] = 0;
        System.arraycopy(pes, 0, VOD_SEGMENT, 3 * 188 - pes.length, pes.length);
    }

    /** One PSI section and its MPEG-2 CRC as the payload of the packet at `at`. */
    private static void section(int at, int pid, int... bytes) {
        VOD_SEGMENT[at + 1] = (byte) (0x40 | pid >> 8);
        VOD_SEGMENT[at + 2] = (byte) pid;
        VOD_SEGMENT[at + 4] = 0;
        int crc = -1;
        for (int i = 0; i < bytes.length; i++) {
            VOD_SEGMENT[at + 5 + i] = (byte) bytes[i];
            crc ^= bytes[i] << 24;
            for (int k = 0; k < 8; k++) {
                crc = crc < 0 ? crc << 1 ^ 0x04C11DB7 : crc << 1;
            }
        }
        ByteBuffer.wrap(VOD_SEGMENT, at + 5 + bytes.length, 4).putInt(crc);
    }

    private final Store s;
    private final Vod vod;

    Media(Store store, Vod vod) {
        s = store;
        this.vod = vod;
    }

    /** path split: /kind/name/file; body is the request body (JSON for the ad server). */
    Reply handle(String path, String deviceId, byte[] body) throws Exception {
        String[] part = path.substring(1).split("/");
        String file = part[part.length - 1];
        switch (part[0]) {
            case "img":
                // Light colours, so that text over them stays readable; snapshots change every 30 s, like a
                // camera's picture.
                return new Reply(200, "image/png", png(("snapshot".equals(part[1]) ? path + now() / 30 : path).hashCode() & 0x7F7F7F | 0x808080));
            case "live":
                return hls(file, now() / SEGMENT_SECONDS - LIVE_WINDOW, LIVE_WINDOW, false);
            case "archive": {
                String[] span = file.replace(".m3u8", "").split("-");
                long seconds = span.length < 2 ? 0 : Long.parseLong(span[1]) - Long.parseLong(span[0]);
                return hls(file, 0, (seconds + SEGMENT_SECONDS - 1) / SEGMENT_SECONDS, true);
            }
            case "vod": {
                JSONObject row = vod.rows.get(Integer.valueOf(part[1]));
                if (deviceId == null || row == null) {
                    return new Reply(deviceId == null ? 400 : 404, "text/plain", new byte[0]);
                }
                Reply plain = file.endsWith(".ts") ? new Reply(200, "video/mp2t", VOD_SEGMENT)
                        : hls(file, 0, row.optInt("length", 1) * 60L / SEGMENT_SECONDS, true);
                return new Reply(200, "application/octet-stream", Api.seal(Api.deviceKey(deviceId), plain.body()));
            }
            case "ads":
                return ads(part[1], file, body.length > 0 ? new JSONObject(new String(body, StandardCharsets.UTF_8)) : new JSONObject());
            case "pay": {
                int id = Integer.parseInt(file);
                if (id < 1 || id > s.orders.size()) {
                    return new Reply(404, "text/plain", new byte[0]);
                }
                JSONObject order = s.orders.get(id - 1), interval = order.getJSONObject("interval");
                return html("Platba", "<p>Objednávka č. " + id + ": " + s.pkg(order.getInt("package")).getString("name") + ", "
                        + interval.get("price") + " " + interval.getString("currency") + "</p><p id=\"status\">Stav: nezaplatené (unpaid)</p>");
            }
            case "page":
                JSONObject pages = s.data.getJSONObject("pages");
                return pages.has(file) ? html(file, pages.getString(file)) : new Reply(404, "text/plain", new byte[0]);
            default:
                return path.equals("/") ? html("TV Klan test server", "") : new Reply(404, "text/plain", new byte[0]);
        }
    }

    /** A playlist of `count` segments from sequence `first`, or a segment for a .ts name. */
    private static Reply hls(String file, long first, long count, boolean ended) {
        if (file.endsWith(".ts")) {
            return new Reply(200, "video/mp2t", VOD_SEGMENT);
        }
        StringBuilder b = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + SEGMENT_SECONDS
                + "\n#EXT-X-MEDIA-SEQUENCE:" + first + "\n");
        b.append(ended ? "#EXT-X-PLAYLIST-TYPE:VOD\n" : "");
        for (long n = first; n < first + count; n++) {
            b.append("#EXTINF:").append(SEGMENT_SECONDS).append(".0,\nseg").append(n).append(".ts\n");
        }
        b.append(ended ? "#EXT-X-ENDLIST\n" : "");
        return new Reply(200, "application/vnd.apple.mpegurl", b.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The ad server of PROTOCOL §6: which channels carry an ad, the ad of a channel, ad statistics. */
    private Reply ads(String what, String file, JSONObject req) throws Exception {
        JSONObject reply;
        switch (what) {
            case "channels": {
                Set<String> ids = new LinkedHashSet<>();
                for (JSONObject ad : objects(s.data.getJSONArray("ads"))) {
                    ids.addAll(Tv.strings(ad.getJSONArray("channels")));
                }
                reply = obj("channels", new JSONArray(ids));
                break;
            }
            case "ad":
                reply = obj("error", "No ad for this channel.");
                for (JSONObject ad : objects(s.data.getJSONArray("ads"))) {
                    if (Tv.strings(ad.getJSONArray("channels")).contains(req.optString("content_id"))) {
                        reply = obj("ad", obj("id", ad.getString("id"), "video_url", s.base + "/ads/video/" + ad.getString("id") + ".m3u8",
                                "skip_allowed", ad.optBoolean("skip_allowed"), "skip_seconds", ad.optInt("skip_seconds")));
                    }
                }
                break;
            case "stats":
                reply = obj("count", s.adStats.merge(req.optString("ad_id") + ":" + req.optString("event"), 1, Integer::sum));
                break;
            case "video": {
                JSONObject ad = Store.find(s.data.getJSONArray("ads"), "id", file.replaceAll("\\.(m3u8|ts)$", ""));
                return hls(file, 0, ad == null ? 1 : ad.optInt("duration", SEGMENT_SECONDS) / SEGMENT_SECONDS, true);
            }
            default:
                return new Reply(404, "text/plain", new byte[0]);
        }
        return new Reply(200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Reply html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
        return new Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    /** A 64×64 PNG of one colour. */
    static byte[] png(int rgb) throws IOException {
        int size = 64;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(zipped)) {
            deflater.write(raw.toByteArray());
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).array());
        chunk(png, "IDAT", zipped.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
