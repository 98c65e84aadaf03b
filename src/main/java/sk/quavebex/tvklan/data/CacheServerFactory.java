/*
 * Turns a JSON array of server objects into CacheServer instances, one per object. Entries that
 * are not objects are skipped, and parse failures are printed rather than thrown.
 */
package sk.quavebex.tvklan.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CacheServerFactory {

    /**
     * Reads name, url and test in that order. A missing key stops reading at that point, so
     * earlier fields keep their values and later ones stay null. A partly filled object is still
     * returned, never null.
     */
    public static CacheServer serverFromJSON(JSONObject jsonObject) {
        CacheServer cacheServer = new CacheServer();
        try {
            cacheServer.name = jsonObject.getString("name");
            cacheServer.url = jsonObject.getString("url");
            cacheServer.testUrl = jsonObject.getString("test");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cacheServer;
    }

    public static ArrayList<CacheServer> fromJSON(JSONArray jsonObject) {
        // Sized to the array length because at most one server is made per entry.
        ArrayList<CacheServer> cacheServerArray = new ArrayList<>(jsonObject.length());
        for (int i = 0; i < jsonObject.length(); i++) {
            JSONObject serverJSON;
            try {
                serverJSON = jsonObject.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
                continue;
            }
            CacheServer server = serverFromJSON(serverJSON);
            if (server != null) {
                cacheServerArray.add(server);
            }
        }
        return cacheServerArray;
    }

}
