/*
 * Sends a stop report for a video-on-demand order to the server in the background. The report
 * carries the order id, a number of seconds, and the key and ip strings supplied by the caller.
 * doInBackground returns "ok" only when the server answers with that status, and an empty string
 * otherwise. The request goes through the VOD request handler of the activity held by a weak
 * reference.
 */
package sk.quavebex.tvklan.networking.task;

import android.os.AsyncTask;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.factory.JsonHandlerFactory;
import sk.quavebex.tvklan.fragments.VODMovieDetailFragment;

public class GetVODStopAsyncTask extends AsyncTask<Void, Void, String> {

    private WeakReference<MainActivity> activityReference;
    private Fragment fragment;

    /**
     * The four values are stored once by the constructor and sent unchanged in the request.
     */
    private int orderId = 0;
    private int seconds = 0;
    private String key = "";
    private String ip = "";


    public GetVODStopAsyncTask(Fragment fragment, int orderId, int seconds, String key, String ip) {
        activityReference = new WeakReference<>((MainActivity) fragment.getActivity());
        this.fragment = fragment;
        this.orderId = orderId;
        this.seconds = seconds;
        this.key = key;
        this.ip = ip;
    }


    @Override
    protected String doInBackground(Void... params) {
        try {
            // If the activity is gone, get() returns null and the call throws inside the try. The
            // broad catch turns that, like every other exception, into an empty status.
            JSONObject response = activityReference.get().getVODRequestHandler(false).handleRequest(JsonHandlerFactory.getJsonHandler().createVODStopJsonRequest(activityReference.get(), orderId, seconds, key, ip));
            if (response != null) {
                // Only an "ok" reply yields a non-empty result; every other reply falls through to
                // "".
                if (response.optString("status", "").equals("ok")) {
                    return response.optString("status", "");
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    protected void onPostExecute(String status) {
        if (status.equals("ok") && fragment != null) {
            if (fragment instanceof VODMovieDetailFragment) {
            }
        } else {
            if (fragment instanceof VODMovieDetailFragment) {
            }
        }
    }

}
