/*
 * Fetches one page of package movies on a background thread and delivers it to the fragment that
 * started the task. The request carries idGenre, limit and offset as given, plus the fixed string
 * "package". On status "ok", doInBackground stores the total in count and parses the data array
 * into moviesArrayList, including series fields. onPostExecute, on the main thread, uses the
 * fragment's type to choose getGenres on a dashboard, setMovies on a movie list, or the matching
 * error method.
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
import sk.quavebex.tvklan.fragments.VODDashboardFragment;
import sk.quavebex.tvklan.fragments.VODMoviesListFragment;

public class GetVODPackageMoviesAsyncTask extends AsyncTask<Void, Void, String> {
    /**
     * Null unless the reply has a non-empty data array; in that case setMovies still receives null
     * on "ok".
     */
    private ArrayList<VODMovie> moviesArrayList;
    private WeakReference<MainActivity> activityReference;
    private Fragment fragment;
    private int idGenre = 0;
    private int limit = 0;
    private int offset = 0;
    /**
     * Total reported by the server in "count", 0 when absent; it is passed to setMovies together
     * with offset.
     */
    private int count = 0;

    public GetVODPackageMoviesAsyncTask(Fragment fragment, int idGenre, int limit, int offset) {
        // The weak reference lets the activity be collected while the request is in flight; the
        // cast requires the host to be MainActivity.
        this.activityReference = new WeakReference<MainActivity>((MainActivity) fragment.getActivity());
        this.fragment  = fragment;
        this.idGenre = idGenre;
        this.limit = limit;
        this.offset = offset;
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            // A collected activity skips the request, and the method ends at the final return of
            // "".
            if (this.activityReference.get() != null) {
                MainActivity m = activityReference.get();
                // The network call happens here, off the main thread; its JSONException or
                // IOException is caught and turned into "".
                JSONObject jRoot = m.getVODRequestHandler(false).handleRequest(
                        JsonHandlerFactory.getJsonHandler().createVODPackageMoviesJsonRequest(activityReference.get(), this.idGenre, this.limit, this.offset, "package"));

                if (jRoot != null) {
                    String status = jRoot.optString("status", "");
                    if (status.equals("ok")) {
                        // Read before the array, so the total survives even when this page has no
                        // items.
                        this.count = jRoot.optInt("count", 0);
                        JSONArray data  = jRoot.optJSONArray("data");
                        if ((data != null) && (data.length() > 0)) {
                            this.moviesArrayList   = new ArrayList<>();
                            for (int i=0; i<data.length(); i++) {
                                // Each element is read as an object; missing numeric keys become
                                // 0, except the fields below that default to -1.
                                JSONObject jsonObj = (JSONObject) data.opt(i);
                                VODMovie movie = new VODMovie();
                                movie.id = jsonObj.optInt("id");
                                movie.title = jsonObj.optString("title");
                                movie.description = jsonObj.optString("description");
                                movie.imdbRating = jsonObj.optInt("imdb_rating");
                                movie.inPackageOnly = jsonObj.optInt("in_package_only", -1);
                                movie.adult = jsonObj.optInt("adult");
                                movie.playCount = jsonObj.optInt("play_count");
                                movie.seriesMain = jsonObj.optInt("series_main", -1);
                                // The three series fields default to -1 when absent, so a movie
                                // without series data differs from one with value 0.
                                movie.seriesParentId = jsonObj.optInt("series_parent_id", -1);
                                movie.seriesSeason = jsonObj.optInt("series_season", -1);
                                movie.series_part = jsonObj.optInt("series_part", -1);

                                moviesArrayList.add(movie);
                            }
                        }
                        // Returns "ok" for any "ok" reply, even one with no data array.
                        return jRoot.optString("status", "");
                    }
                }

                // Reached with a null root or any other status; the empty string marks failure.
                return "";
            }
        } catch (JSONException | IOException e) {
            return "";
        }
        return "";
    }

    @Override
    protected void onPostExecute(String status) {
        // Only an exact "ok" with a non-null fragment counts as success.
        if (status.equals("ok") && (this.fragment != null)) {
            // The dashboard ignores the parsed movies and only moves on to getGenres.
            if (this.fragment instanceof VODDashboardFragment)
                ((VODDashboardFragment) this.fragment).getGenres();
            else if (this.fragment instanceof VODMoviesListFragment)
                // set movies by genre
                ((VODMoviesListFragment) this.fragment).setMovies(this.moviesArrayList, this.idGenre, this.count, this.offset, -1, -1);
        } else {
            // A null fragment or another type matches neither test, so no error is shown.
            if (this.fragment instanceof VODDashboardFragment)
                ((VODDashboardFragment) this.fragment).setError();
            else if (this.fragment instanceof VODMoviesListFragment)
                ((VODMoviesListFragment) this.fragment).setErrorSearch();
        }
        return;
    }
}
