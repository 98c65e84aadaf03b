/*
 * Sends a text search to the VOD service and shows the matching movies in the list fragment.
 * doInBackground sends the search text, and on status "ok" parses the data array into
 * moviesArrayList and returns the response root. onPostExecute checks that root again and passes
 * the parsed list to setMovies, or calls setErrorSearch when the result is null.
 */
package sk.quavebex.tvklan.networking.task;

import android.os.AsyncTask;

import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.data.VODMovie;
import sk.quavebex.tvklan.factory.JsonHandlerFactory;
import sk.quavebex.tvklan.fragments.VODMoviesListFragment;

public class GetVODSearchAsyncTask extends AsyncTask<Void, Void, JSONObject> {
    /**
     * Created only for a non-empty data array; a search with no hits leaves it null, and setMovies
     * receives null on an "ok" reply.
     */
    private ArrayList<VODMovie> moviesArrayList;
    private WeakReference<MainActivity> activityReference;
    private Fragment fragment;
    private String searchText;

    public GetVODSearchAsyncTask(Fragment fragment, String searchText) {
        this.activityReference = new WeakReference<MainActivity>((MainActivity) fragment.getActivity());
        this.fragment = fragment;
        this.searchText = searchText;
    }

    @Override
    protected JSONObject doInBackground(Void... voids) {
        try {
            MainActivity m = activityReference.get();
            if (m == null) {
                // The activity has been collected; null makes the list fragment show its search
                // error.
                return null;
            }
            JSONObject jRoot = m.getVODRequestHandler(false).handleRequest(
                    JsonHandlerFactory.getJsonHandler().createVODSearchJsonRequest(m, this.searchText));

            if (jRoot != null) {
                String status = jRoot.optString("status", "");
                if (status.equals("ok")) {
                    JSONArray data  = jRoot.optJSONArray("data");
                    if ((data != null) && (data.length() > 0)) {
                        this.moviesArrayList   = new ArrayList<>();
                        // The loop bound re-reads the same data array from the root, so it runs
                        // once per element of data.
                        for (int i=0; i<jRoot.optJSONArray("data").length(); i++) {
                            JSONObject jsonObj = (JSONObject) data.opt(i);
                            VODMovie movie = new VODMovie();
                            movie.id = jsonObj.optInt("id");
                            movie.title = jsonObj.optString("title");
                            movie.description = jsonObj.optString("description");
                            movie.imdbRating = jsonObj.optInt("imdb_rating");
                            // in_package_only and series_main default to -1 when absent; other
                            // missing numbers become 0.
                            movie.inPackageOnly = jsonObj.optInt("in_package_only", -1);
                            movie.adult = jsonObj.optInt("adult");
                            movie.playCount = jsonObj.optInt("play_count");
                            movie.seriesMain = jsonObj.optInt("series_main", -1);

                            moviesArrayList.add(movie);
                        }
                    }
                    // The root only signals success; the movies reach onPostExecute through the
                    // moviesArrayList field.
                    return jRoot;
                }
            }

            return null;
        } catch (JSONException | IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        // All three checks must pass; a null fragment sends the call to the error branch.
        if ((result != null) && (result.optString("status").equals("ok")) && (this.fragment != null)) {
            if (this.fragment instanceof VODMoviesListFragment)
                ((VODMoviesListFragment) this.fragment).setMovies(moviesArrayList);
        } else {
            // Fragments other than VODMoviesListFragment get no callback on failure.
            if (this.fragment instanceof VODMoviesListFragment)
                ((VODMoviesListFragment) this.fragment).setErrorSearch();
        }
        return;
    }
}
