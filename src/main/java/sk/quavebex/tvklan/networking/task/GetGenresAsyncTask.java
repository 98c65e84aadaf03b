/*
 * Loads the archive genres, adds one extra genre without an id, and shows them all in the
 * fragment's grid. It marks the grid as the visible view. If the request fails or the response has
 * no genres array, the fragment is switched to its no-data state instead.
 */
package sk.quavebex.tvklan.networking.task;

import android.os.AsyncTask;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.adapters.GenreGridAdapter;
import sk.quavebex.tvklan.data.Device;
import sk.quavebex.tvklan.data.Genre;
import sk.quavebex.tvklan.data.GenreFactory;
import sk.quavebex.tvklan.fragments.BigArchiveFragment;

public class GetGenresAsyncTask extends AsyncTask<Void, Void, JSONObject> {
    private WeakReference<MainActivity> activityReference;
    private BigArchiveFragment fragment;


    public GetGenresAsyncTask(BigArchiveFragment fragment) {
        this.activityReference = new WeakReference<>((MainActivity) fragment.getActivity());
        this.fragment = fragment;
    }

    @Override
    protected JSONObject doInBackground(Void... params) {
        try {
            JSONObject request = new JSONObject();
            request.put("function", "ArchiveBrowserGenresApp");
            // Only the function name and the device are sent; no channel or paging fields.
            request.put("device", Device.getDevice(activityReference.get()));

            return activityReference.get().getRequestHandler().handleRequest(request);
        }
        catch (JSONException | IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject json) {
        if (json != null) {
            try {
                fragment.genres = GenreFactory.fromJSON(json.getJSONArray("genres"));
                // This entry must stay last: the content-by-genre task treats the genre at size()
                // - 1 as this entry and sends no genre filter for it.
                fragment.genres.add(new Genre()); //adding "other" tab (no ID for it)

                fragment.genreGridAdapter = new GenreGridAdapter(fragment.getContext(), fragment.genres);

                fragment.genreGridView.setAdapter(fragment.genreGridAdapter);
                // Marks the grid as the visible view. GetContentByGenreAsyncTask clears this flag
                // when it opens the item list.
                fragment.genresPresent = true;
            }
            catch (JSONException e) {
                fragment.setNoData();
            }
        }
        else {
            fragment.setNoData();
        }
    }
}
