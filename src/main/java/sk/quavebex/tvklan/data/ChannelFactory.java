/*
 * Builds the channel list from a JSON array of regular channels and an optional array of promo
 * channels. Each entry is parsed into a Channel. An entry is dropped if it is not an object or if
 * its parse failed, which shows as an empty stream list. When promo entries exist, a blank
 * separator channel follows the regular ones, and the promo channels come after it marked with
 * isPromo.
 */
package sk.quavebex.tvklan.data;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelFactory {

    /**
     * A missing required key (id, name, adult, stream, id_content or an addon field) ends parsing
     * at that point and empties the channel's streams, so fromJSON drops it.
     */
    private static Channel channelFromJSON(JSONObject jsonObject) {
        Channel channel = new Channel();
        try {
            channel.id = jsonObject.getString("id");
            channel.name = jsonObject.getString("name");
            channel.logo = jsonObject.optString("logo");
            channel.archive = jsonObject.optBoolean("archive", false);
            Log.d("ChannelFactory", "/"+jsonObject.getString("id") +"///"+ jsonObject.optBoolean("archive", false));

            // archiveDays defaults to -1 and archive to false when the keys are absent, matching
            // Channel's own defaults.
            channel.archiveDays = jsonObject.optInt("archive_days", -1);
            channel.adult = jsonObject.getBoolean("adult");
            channel.loop = jsonObject.optBoolean("loop");
            // Long.MIN_VALUE marks an absent promo value, so it cannot be confused with any real
            // limit, including zero.
            channel.limit = jsonObject.optLong("promo", Long.MIN_VALUE);
            JSONObject snapshotObject = jsonObject.optJSONObject("snapshot");

            if (snapshotObject != null) {
                channel.snapshot = snapshotObject.optString("url");
            }

            // A stream entry that is not an object also ends parsing here.
            JSONArray streamArray = jsonObject.getJSONArray("stream");
            for (int i = 0; i < streamArray.length(); i++) {
                JSONObject current = streamArray.getJSONObject(i);
                channel.streams.streams.add(new Stream(current));
            }
            channel.content_id = jsonObject.getString("id_content");
            channel.description = jsonObject.optString("description");
            // The presence of the addonId key decides plugin status. Plugin channels must carry
            // all four addon fields and get no guide fragments.
            channel.isPlugin = jsonObject.has("addonId");

            if (channel.isPlugin) {
                channel.addonId = jsonObject.getString("addonId");
                channel.addonName = jsonObject.getString("addonName");
                channel.addonDescription = jsonObject.getString("addonDescription");
                channel.addonCreated = jsonObject.getString("addonCreated");
            } else {
                // This runs after content_id, archive and archiveDays are read, because the
                // fragments copy those values.
                channel.createFragments();
            }
        } catch (JSONException ignored) {
            // Clearing the streams is the failure signal fromJSON checks. A channel whose streams
            // were read before a later key failed is therefore still dropped.
            channel.streams.streams.clear();
        }

        return channel;
    }

    public static ArrayList<Channel> fromJSON(JSONArray jsonObjectChannels, JSONArray jsonObjectPromo) {
        // Capacity counts every regular and promo entry plus one slot for the separator. For
        // example, 10 channels and 3 promo entries give 10 + 3 + 1 = 14.
        int capacity = jsonObjectChannels.length();
        if (jsonObjectPromo != null && jsonObjectPromo.length() > 0) {
            capacity += jsonObjectPromo.length() + 1;
        }
        ArrayList<Channel> channelArray = new ArrayList<>(capacity);

        for (int i = 0; i < jsonObjectChannels.length(); i++) {
            JSONObject channelJSON;
            try {
                channelJSON = jsonObjectChannels.getJSONObject(i);
            } catch (JSONException e) {
                continue;
            }
            Channel channel = channelFromJSON(channelJSON);
            if (channel != null) {
                channel.isPromo = false;
            }
            // Only channels that kept at least one stream are added.
            if (!channel.streams.streams.isEmpty()) {
                channelArray.add(channel);
            }
        }
        if (jsonObjectPromo != null && jsonObjectPromo.length() > 0) {
            // The separator has empty id, content_id and name and no streams. It is added even if
            // every promo entry later fails to parse.
            Channel channel = new Channel();
            channel.id = "";
            channel.content_id = "";
            channel.name = "";
            channelArray.add(channel);
            for (int i = 0; i < jsonObjectPromo.length(); i++) {
                JSONObject channelJSON;
                try {
                    channelJSON = jsonObjectPromo.getJSONObject(i);
                } catch (JSONException e) {
                    continue;
                }
                channel = channelFromJSON(channelJSON);
                if (channel != null) {
                    channel.isPromo = true;
                }
                if (!channel.streams.streams.isEmpty()) {
                    channelArray.add(channel);
                }
            }
        }
        return channelArray;
    }

}
