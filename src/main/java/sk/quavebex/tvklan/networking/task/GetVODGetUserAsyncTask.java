/*
 * Fetches the VOD account credentials, stores them in static MainActivity fields, and then lets
 * the dashboard continue. doInBackground writes accountVOD and passwordVOD only on an "ok" reply
 * and returns the status. On success, onPostExecute calls getUrlImagesVOD; on any other result it
 * calls setError.
 */
package sk.quavebex.tvklan.networking.task;

import android.os.AsyncTask;

import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.factory.JsonHandlerFactory;
import sk.quavebex.tvklan.fragments.VODDashboardFragment;

public class GetVODGetUserAsyncTask extends AsyncTask<Void, Void, String> {
    private WeakReference<MainActivity> activityReference;
    private Fragment fragment;

    public GetVODGetUserAsyncTask(Fragment fragment) {
        this.activityReference = new WeakReference<MainActivity>((MainActivity) fragment.getActivity());
        this.fragment = fragment;
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            MainActivity m = activityReference.get();
            if (m == null) {
                return "";
            }
            // This is the only task among these that asks getVODRequestHandler for true; the
            // others pass false.
            JSONObject jRoot = m.getVODRequestHandler(true).handleRequest(
                    JsonHandlerFactory.getJsonHandler().createVODGetUserJsonRequest(m));

            if (jRoot != null) {
                String status = jRoot.optString("status", "");
                if (status.equals("ok")) {
                    // These static fields are process-wide and are written before onPostExecute
                    // runs, so code called from there can read them; a missing key stores "".
                    MainActivity.accountVOD = jRoot.optString("account", "");
                    MainActivity.passwordVOD = jRoot.optString("password", "");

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
        // An empty string means no activity, a network or JSON error, or a status other than "ok".
        if (result.equals("ok") && (this.fragment != null)) {
            if (this.fragment instanceof VODDashboardFragment)
                ((VODDashboardFragment) this.fragment).getUrlImagesVOD();
        } else {
            // Fragments that are not a VODDashboardFragment get no callback, on success or
            // failure.
            if (this.fragment instanceof VODDashboardFragment)
                ((VODDashboardFragment) this.fragment).setError();
        }
        return;
    }
}
