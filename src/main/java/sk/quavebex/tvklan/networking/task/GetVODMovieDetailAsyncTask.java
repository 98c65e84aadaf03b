/*
 * Fetches full details for one movie id and passes them to the detail fragment. doInBackground
 * sends the request, and on status "ok" builds a VODMovie from the data object, including its list
 * of related titles, into the movie field. onPostExecute reads that field: on "ok" it calls
 * setMovieDetail, otherwise setError. The two methods share state only through that field, which
 * the AsyncTask framework sets before onPostExecute runs.
 */
package sk.quavebex.tvklan.networking.task;

import android.os.AsyncTask;

import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.data.VODMovie;
import sk.quavebex.tvklan.data.VODRelatedMovie;
import sk.quavebex.tvklan.factory.JsonHandlerFactory;
import sk.quavebex.tvklan.fragments.VODMovieDetailFragment;

public class GetVODMovieDetailAsyncTask  extends AsyncTask<Void, Void, String> {
    private WeakReference<MainActivity> activityReference;
    private Fragment fragment;
    /**
     * Set only when the reply has a non-empty data object; an "ok" reply without one leaves it
     * null, and setMovieDetail receives null.
     */
    private VODMovie movie;
    private int movieId;

    public GetVODMovieDetailAsyncTask(Fragment fragment, int movieId) {
        this.activityReference = new WeakReference<MainActivity>((MainActivity) fragment.getActivity());
        this.fragment = fragment;
        this.movieId = movieId;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            MainActivity m = activityReference.get();
            // The activity has been collected, so no request is sent and setError follows.
            if (m == null) {
                return "";
            }
            JSONObject jRoot = m.getVODRequestHandler(false).handleRequest(
                    JsonHandlerFactory.getJsonHandler().createVODMovieDetialJsonRequest(m, this.movieId));

            if (jRoot != null) {
                String status = jRoot.optString("status", "");
                if (status.equals("ok")) {
                    JSONObject data = jRoot.optJSONObject("data");
                    // length() here counts keys, so an empty {} object is treated like a missing
                    // one.
                    if ((data != null) && (data.length() > 0)) {
                        this.movie = new VODMovie();

                        this.movie.id = data.optInt("id");
                        this.movie.title = data.optString("title");
                        this.movie.description = data.optString("description");
                        this.movie.imdbRating = data.optInt("imdb_rating");
                        // in_package_only and series_main default to -1 instead of 0, so a missing
                        // key can be told apart from a real 0.
                        this.movie.inPackageOnly = data.optInt("in_package_only", -1);
                        this.movie.adult = data.optInt("adult");
                        this.movie.playCount = data.optInt("play_count");
                        this.movie.seriesMain = data.optInt("series_main", -1);
                        this.movie.originalTitle = data.optString("original_title");
                        this.movie.length = data.optInt("length");
                        this.movie.directors = data.optString("directors");
                        this.movie.genre = data.optString("genre");
                        this.movie.actors = data.optString("actors");
                        this.movie.release = data.optString("release");
                        // A missing or non-numeric price becomes NaN, the optDouble default, not
                        // 0.
                        this.movie.price = data.optDouble("price");
                        this.movie.currency = data.optString("currency");
                        this.movie.key = data.optString("key");
                        this.movie.pin = data.optString("pin");

                        // Related entries are appended in server order to the movie's
                        // relatedmovies list; only id and title are read from each.
                        JSONArray related = data.optJSONArray("related");
                        if (related != null && related.length() > 0) {
                            for (int i=0; i<related.length(); i++) {
                                JSONObject relatedobj = (JSONObject) related.opt(i);
                                VODRelatedMovie tempMovie = new VODRelatedMovie();
                                tempMovie.id = relatedobj.optInt("id");
                                tempMovie.title = relatedobj.optString("title");
                                this.movie.relatedmovies.add(tempMovie);
                            }
                        }
                    }
                    // The status is already known to be "ok", so this returns "ok" even if no data
                    // object was parsed.
                    return jRoot.optString("status", "");
                }
            }

            // A null root or a status other than "ok" becomes the empty failure string.
            return "";
        } catch (JSONException | IOException e) {
            return "";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // Success needs an exact "ok" and a non-null fragment; anything else goes to the error
        // branch.
        if (result.equals("ok") && (this.fragment != null)) {
            if (this.fragment instanceof VODMovieDetailFragment)
                ((VODMovieDetailFragment) this.fragment).setMovieDetail(movie);
        } else {
            // The error is reported only to a VODMovieDetailFragment; a null fragment or other
            // type gets nothing.
            if (this.fragment instanceof VODMovieDetailFragment)
                ((VODMovieDetailFragment) this.fragment).setError();
        }
        return;
    }
}
