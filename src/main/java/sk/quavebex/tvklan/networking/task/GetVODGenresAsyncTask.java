/*
 * Loads the VOD genre list and gives it to the dashboard fragment. doInBackground only sends the
 * request and returns the response root when its status is "ok", or null otherwise. onPostExecute,
 * on the main thread, turns the data array into VODGenre objects, puts a local "all" entry first,
 * and passes the list to setGenres. A null result makes the dashboard show its error.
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
import sk.quavebex.tvklan.data.VODGenre;
import sk.quavebex.tvklan.factory.JsonHandlerFactory;
import sk.quavebex.tvklan.fragments.VODDashboardFragment;

public class GetVODGenresAsyncTask extends AsyncTask<Void, Void, JSONObject> {
    private WeakReference<MainActivity> activityReference;
    private Fragment fragment;

    public GetVODGenresAsyncTask(Fragment fragment) {
        this.activityReference = new WeakReference<MainActivity>((MainActivity) fragment.getActivity());
        this.fragment = fragment;
    }

    @Override
    protected JSONObject doInBackground(Void... voids) {
        try {
            MainActivity m = activityReference.get();
            // The activity has already been collected, so no request is sent and the result counts
            // as a failure.
            if (m == null) {
                return null;
            }
            JSONObject jRoot = m.getVODRequestHandler(false).handleRequest(
                    JsonHandlerFactory.getJsonHandler().createVODGenresJsonRequest(m));

            if (jRoot != null) {
                String status = jRoot.optString("status", "");
                if (status.equals("ok")) {
                    // The root is returned without parsing; reading the data array happens in
                    // onPostExecute, on the main thread.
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
        if ((result != null) && (result.optString("status").equals("ok"))) {
            // getString below needs the fragment attached to its activity; if it is not added,
            // nothing is called at all, not even setError.
            if (this.fragment instanceof VODDashboardFragment && this.fragment.isAdded()) {
                ArrayList<VODGenre> genresList = new ArrayList<>();

                JSONArray data = result.optJSONArray("data");
                // A missing or empty data array gives setGenres an empty list, without the "all"
                // entry.
                if (data!=null && data.length()>0) {
                    // The "all" entry has id 0 and a localized name. For example, three server
                    // genres give a list of four, with "all" at index 0.
                    VODGenre tempG = new VODGenre();
                    tempG.id = 0;
                    tempG.name = fragment.getString(R.string.vod_genre_all);
                    tempG.langConstant = "VOD_GENRE_ALL";
                    genresList.add(tempG);
                    for (int i=0; i<result.optJSONArray("data").length(); i++) {
                        VODGenre g = new VODGenre();
                        g.id = result.optJSONArray("data").optJSONObject(i).optInt("id");
                        g.name = result.optJSONArray("data").optJSONObject(i).optString("name");
                        // Each element is read as an object; a missing id becomes 0 and missing
                        // strings become "".
                        g.langConstant = result.optJSONArray("data").optJSONObject(i).optString("lang_const");
                        genresList.add(g);
                    }
                }
                ((VODDashboardFragment) fragment).setGenres(genresList);
            }
        } else {
            // A successful result with a fragment of another type falls into neither branch and is
            // ignored.
            if (this.fragment instanceof VODDashboardFragment)
                ((VODDashboardFragment) this.fragment).setError();
        }
        return;
    }
}
