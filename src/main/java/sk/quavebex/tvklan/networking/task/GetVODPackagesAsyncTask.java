/*
 * Loads the list of VOD packages and hands it to the dashboard fragment. doInBackground sends the
 * request and returns the response root only when its status is "ok", or null otherwise.
 * onPostExecute, on the main thread, turns the data array into VODPackage objects and calls
 * setPackages; a null result calls setError.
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
import sk.quavebex.tvklan.data.VODPackage;
import sk.quavebex.tvklan.factory.JsonHandlerFactory;
import sk.quavebex.tvklan.fragments.VODDashboardFragment;

public class GetVODPackagesAsyncTask extends AsyncTask<Void, Void, JSONObject> {
    private WeakReference<MainActivity> activityReference;
    private Fragment fragment;

    public GetVODPackagesAsyncTask(Fragment fragment) {
        this.activityReference = new WeakReference<MainActivity>((MainActivity) fragment.getActivity());
        this.fragment = fragment;
    }

    @Override
    protected JSONObject doInBackground(Void... voids) {
        try {
            MainActivity m = activityReference.get();
            // The activity has been collected; returning null makes the dashboard show its error.
            if (m == null) {
                return null;
            }
            JSONObject jRoot = m.getVODRequestHandler(false).handleRequest(
                    JsonHandlerFactory.getJsonHandler().createVODPackagesJsonRequest(m));

            if (jRoot != null) {
                String status = jRoot.optString("status", "");
                if (status.equals("ok")) {
                    // The root is returned as is; the data array is read later, on the main
                    // thread.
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
            // There is no isAdded check here, so setPackages is called whether or not the fragment
            // is still attached.
            if (this.fragment instanceof VODDashboardFragment) {
                ArrayList<VODPackage> packagesList = new ArrayList<>();

                JSONArray data = result.optJSONArray("data");
                // A missing or empty array still calls setPackages, with an empty list.
                if (data!=null && data.length()>0) {
                    VODPackage vodp = new VODPackage();
                    for (int i=0; i<result.optJSONArray("data").length(); i++) {
                        vodp = new VODPackage();
                        // Each element is read as an object; a missing id or adult becomes 0 and a
                        // missing name becomes "".
                        vodp.id = result.optJSONArray("data").optJSONObject(i).optInt("id");
                        vodp.name = result.optJSONArray("data").optJSONObject(i).optString("name");
                        vodp.adult = result.optJSONArray("data").optJSONObject(i).optInt("adult");
                        packagesList.add(vodp);
                    }
                }
                ((VODDashboardFragment) fragment).setPackages(packagesList);
            }
        } else {
            // A successful result for a fragment of another type matches neither branch and is
            // dropped.
            if (this.fragment instanceof VODDashboardFragment)
                ((VODDashboardFragment) this.fragment).setError();
        }
        return;
    }
}
