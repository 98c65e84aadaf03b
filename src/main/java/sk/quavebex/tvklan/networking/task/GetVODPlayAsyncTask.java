/*
 * Requests playback data for a given movie and writes the reply into that same VODMovie object,
 * which the caller also holds. On status "ok", doInBackground fills the movie's URL, key, address,
 * user, order and audio fields, and copies the URL and user into static MainActivity fields.
 * onPostExecute then passes the updated movie to setPlay, or calls setPlayError on any failure.
 */
package sk.quavebex.tvklan.networking.task;

import android.os.AsyncTask;

import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.data.VODMovie;
import sk.quavebex.tvklan.factory.JsonHandlerFactory;
import sk.quavebex.tvklan.fragments.VODMovieDetailFragment;

public class GetVODPlayAsyncTask extends AsyncTask<Void, Void, String> {
    private WeakReference<MainActivity> activityReference;
    private Fragment fragment;
    private VODMovie movie;

    public GetVODPlayAsyncTask(Fragment fragment, VODMovie movie) {
        this.activityReference = new WeakReference<MainActivity>((MainActivity) fragment.getActivity());
        this.fragment = fragment;
        this.movie = movie;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            // Stored before the activity check, so the key is published even when no request is
            // sent.
            MainActivity.movieKey = this.movie.key;

            MainActivity m = activityReference.get();
            if (m == null) {
                return "";
            }
            JSONObject jRoot = m.getVODRequestHandler(false).handleRequest(
                    JsonHandlerFactory.getJsonHandler().createVODPlayJsonRequest(m, this.movie.id, this.movie.key, "ott", this.movie.pin));

            if (jRoot != null) {
                String status = jRoot.optString("status", "");
                if (status.equals("ok")) {
                    JSONObject data = jRoot.optJSONObject("data");
                    // These writes change the caller's movie object in place, on the worker
                    // thread, before onPostExecute hands it back.
                    this.movie.url = data.optString("url");
                    // Static copies of url and user are shared with the rest of the app through
                    // MainActivity.
                    MainActivity.urlVOD = data.optString("url");
                    this.movie.keyPlay = data.optString("key");
                    this.movie.ip = data.optString("ip");
                    this.movie.user = data.optString("user");
                    MainActivity.userVOD = data.optString("user");
                    this.movie.orderId = data.optInt("order_id");
                    this.movie.audio = data.optString("audio");
                    // A missing marks key becomes false, the optBoolean default.
                    this.movie.marks = data.optBoolean("marks");

                    return jRoot.optString("status", "");
                }
            }

            return "";
        } catch (JSONException | IOException e) {
            return "";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // Only an exact "ok" with a non-null fragment reaches setPlay.
        if (result.equals("ok") && (this.fragment != null)) {
            if (this.fragment instanceof VODMovieDetailFragment)
                ((VODMovieDetailFragment) this.fragment).setPlay(movie);
        } else {
            // Any failure, including a collected activity, is reported through setPlayError on the
            // detail fragment only.
            if (this.fragment instanceof VODMovieDetailFragment)
                ((VODMovieDetailFragment) this.fragment).setPlayError();
        }
        return;
    }
}
