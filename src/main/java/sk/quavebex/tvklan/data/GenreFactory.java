/*
 * Parses a JSON array of genre objects into Genre instances, skipping entries that are not
 * objects.
 */
package sk.quavebex.tvklan.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GenreFactory {
    /**
     * Reads id, title and title_constant in that order. A missing key silently stops reading there
     * and leaves later fields unset; for example, titleConstant stays the empty string. The genre
     * is still returned, never null.
     */
    private static Genre genreFromJSON(JSONObject jsonObject) {
        Genre genre = new Genre();
        try {
            genre.id = jsonObject.getString("id");
            genre.title = jsonObject.getString("title");
            genre.titleConstant = jsonObject.getString("title_constant");

        } catch (JSONException e) { }

        return genre;
    }

    public static ArrayList<Genre> fromJSON(JSONArray jsonObject) {
        // Sized to the array length because at most one genre is made per entry.
        ArrayList<Genre> genreArray = new ArrayList<>(jsonObject.length());
        for (int i = 0; i < jsonObject.length(); i++) {
            JSONObject channelJSON;
            try {
                channelJSON = jsonObject.getJSONObject(i);
            } catch (JSONException e) {
                continue;
            }
            Genre genre = genreFromJSON(channelJSON);
            if (genre != null) {
                genreArray.add(genre);
            }
        }

        return genreArray;
    }
}
