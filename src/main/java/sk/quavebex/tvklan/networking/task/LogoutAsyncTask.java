/*
 * Sends a logout request on a background thread and, when any reply comes back, clears the saved
 * login state on the main thread. doInBackground builds the request with the JSON handler factory,
 * sends it through the activity's request handler and returns the reply, or null on a JSON or I/O
 * error. onPostExecute then resets preference flags, drops the activity's request handler and
 * calls Networking.getServerIpBalancer. If a fragment was given, it also navigates back, refreshes
 * channels and shows a success toast.
 */
package sk.quavebex.tvklan.networking.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.factory.JsonHandlerFactory;
import sk.quavebex.tvklan.fragments.LoginFragment;
import sk.quavebex.tvklan.io.RequestHandler;
import sk.quavebex.tvklan.networking.Networking;

public class LogoutAsyncTask extends AsyncTask<Void, Void, JSONObject> {

    private WeakReference<MainActivity> activityReference;
    /**
     * Kept as a strong reference because onPostExecute uses it to look up the success message
     * string.
     */
    private LoginFragment fragment;

    // only retain a weak reference to the activity
    public LogoutAsyncTask(LoginFragment context) {
        activityReference = new WeakReference<>((MainActivity) context.getActivity());
        this.fragment = context;
    }

    @Override
    protected JSONObject doInBackground(Void... voids) {
        try {
            RequestHandler requestHandler = activityReference.get().getRequestHandler();
            JSONObject json = JsonHandlerFactory.getJsonHandler()
                    .createLogoutJsonRequest(activityReference.get());
            return requestHandler.handleRequest(json);
        } catch (JSONException | IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject json) {
        // The activity may have been collected while the request ran; in that case nothing is
        // reset.
        if (activityReference.get() == null) {
            return;
        }
        // A null reply means the request threw, so the preferences and the request handler are
        // left as they were.
        if (json != null){

            // Reset apiIpSaved
            activityReference.get().getSharedPreferences("sk.quavebex.tvklan.preferences",
                    Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("apiIpSaved", false).apply();

            // Reset request handler
            activityReference.get().requestHandler = null;

            // commit() writes synchronously, unlike the apply() above, so these values are stored
            // before the balancer and UI calls below run.
            activityReference.get().getSharedPreferences("sk.quavebex.tvklan.preferences",
                    Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("user_registration", false)
                    .putLong("lastAddsShow", 0)
                    .commit();

            Networking.getServerIpBalancer(activityReference.get(), true);

            if (fragment != null) {
                activityReference.get().onBackPressed();
                activityReference.get().refreshChannels();
                Toast.makeText(activityReference.get(),
                        fragment.getString(R.string.logout_success),
                        Toast.LENGTH_LONG).show();
            }
        }
    }
}
