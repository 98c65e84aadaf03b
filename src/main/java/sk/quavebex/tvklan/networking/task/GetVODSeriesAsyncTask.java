/*
 * Loads one page of seasons belonging to a series in the background and passes them to the
 * fragment that started the task. It follows the same path as the seasons task: a weak activity
 * reference, a request built by the shared JSON handler, a reply parsed into count and
 * moviesArrayList, and a UI-thread callback chosen by fragment type. The difference is that each
 * item's title is replaced by a label built from its season number and a localized string. The
 * list fragment receives -1 in place of a season id.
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
import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.data.VODMovie;
import sk.quavebex.tvklan.factory.JsonHandlerFactory;
import sk.quavebex.tvklan.fragments.VODDashboardFragment;
import sk.quavebex.tvklan.fragments.VODMoviesListFragment;

public class GetVODSeriesAsyncTask extends AsyncTask<Void, Void, String> {

    private WeakReference<MainActivity> activityReference;
    private Fragment fragment;

    /**
     * Passed to the request and later echoed to setMovies unchanged.
     */
    private int idSeries = 0;
    private int limit = 0;
    private int offset = 0;
    /**
     * Total from the reply's "count" field; it stays 0 unless the status is "ok".
     */
    private int count = 0;
    private ArrayList<VODMovie> moviesArrayList;


    public GetVODSeriesAsyncTask(Fragment fragment, int idSeries, int limit, int offset) {
        activityReference = new WeakReference<>((MainActivity) fragment.getActivity());
        this.fragment = fragment;
        this.idSeries = idSeries;
        this.limit = limit;
        this.offset = offset;
    }


    @Override
    protected String doInBackground(Void... params) {
        try {
            // Read once into a local, so the request and the string lookups in the loop use the
            // same instance after the null check.
            MainActivity activity = activityReference.get();
            if (activity == null) {
                return "";
            }

            // Offset is passed before limit, the reverse of the constructor's parameter order.
            JSONObject response = activity.getVODRequestHandler(false).handleRequest(JsonHandlerFactory.getJsonHandler().createVODSeriesJsonRequest(activity, idSeries, offset, limit));
            if (response != null) {
                if (response.optString("status", "").equals("ok")) {
                    count = response.optInt("count", 0);
                    JSONArray data = response.optJSONArray("data");
                    // An absent or empty data array leaves the list null, while the status is
                    // still "ok".
                    if (data != null && data.length() > 0) {
                        moviesArrayList = new ArrayList<>();
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject movie = (JSONObject)data.opt(i);
                            VODMovie vodMovie = new VODMovie();
                            vodMovie.id = movie.optInt("id");
                            vodMovie.title = movie.optString("title");
                            vodMovie.description = movie.optString("description");
                            vodMovie.imdbRating = movie.optInt("imdb_rating");
                            vodMovie.inPackageOnly = movie.optInt("in_package_only",-1);
                            vodMovie.adult = movie.optInt("adult");
                            vodMovie.playCount = movie.optInt("play_count");
                            vodMovie.seriesMain = movie.optInt("series_main",-1);
                            vodMovie.seriesParentId = movie.optInt("series_parent_id",-1);
                            // The season number defaults to -1 when missing and feeds the title
                            // built below.
                            vodMovie.seriesSeason = movie.optInt("series_season",-1);
                            vodMovie.series_part = movie.optInt("series_part",-1);
                            // Replaces the title parsed above. Season 2 becomes "2" followed by
                            // the vod_season_text string, and a missing season becomes "-1"
                            // followed by it.
                            vodMovie.title = vodMovie.seriesSeason + activity.getString(R.string.vod_season_text);
                            moviesArrayList.add(vodMovie);
                        }
                    }
                    // Returns the "ok" already checked above.
                    return response.optString("status", "");
                }
            }

        } catch (JSONException | IOException e) {
        }
        return "";
    }

    /**
     * On success a dashboard fragment only reloads genres. A list fragment gets the page, the
     * total, the offset and the series id, with -1 in both the second argument and the season
     * slot.
     */
    protected void onPostExecute(String status) {
        if (status.equals("ok") && fragment != null) {
            if (fragment instanceof VODDashboardFragment) {
                ((VODDashboardFragment) fragment).getGenres();
            } else if (fragment instanceof VODMoviesListFragment) {
                ((VODMoviesListFragment) fragment).setMovies(moviesArrayList, -1, count, offset, idSeries, -1);
            }
        } else {
            // Any non-"ok" status, including the empty one after a caught exception or a missing
            // activity, routes to the fragment's error method.
            if (fragment instanceof VODDashboardFragment) {
                ((VODDashboardFragment) fragment).setError();
            } else if (fragment instanceof VODMoviesListFragment) {
                ((VODMoviesListFragment) fragment).setErrorSearch();
            }
        }
    }

}
