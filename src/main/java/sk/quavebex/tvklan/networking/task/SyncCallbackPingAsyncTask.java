/*
 * Forwards a ping object to the server and reduces the reply to a code and a status for one of two
 * fragments. Each constructor sets exactly one of signInFragment and registrationFragment.
 * doInBackground builds the request through the JSON handler factory, sends it through the
 * activity's request handler and wraps the reply in a RegistrationPingResponse. onPostExecute
 * hands the result to whichever fragment was set.
 */
package sk.quavebex.tvklan.networking.task;

import android.os.AsyncTask;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.data.RegistrationPingResponse;
import sk.quavebex.tvklan.factory.JsonHandlerFactory;
import sk.quavebex.tvklan.fragments.RegistrationFragment;
import sk.quavebex.tvklan.fragments.SignInFragment;
import sk.quavebex.tvklan.io.RequestHandler;

public class SyncCallbackPingAsyncTask
        extends AsyncTask<Void, Void, RegistrationPingResponse> {

    private WeakReference<MainActivity> activityReference;
    private SignInFragment signInFragment;
    /**
     * Null when the task was built with the SignInFragment constructor, and the reverse for
     * signInFragment.
     */
    private RegistrationFragment registrationFragment;

    private JSONObject ping;

    // only retain a weak reference to the activity
    public SyncCallbackPingAsyncTask(SignInFragment context, JSONObject ping) {
        activityReference = new WeakReference<>((MainActivity) context.getActivity());
        this.signInFragment = context;
        this.ping = ping;
    }

    public SyncCallbackPingAsyncTask(RegistrationFragment context, JSONObject ping) {
        activityReference = new WeakReference<>((MainActivity) context.getActivity());
        this.registrationFragment = context;
        this.ping = ping;
    }

    @Override
    protected RegistrationPingResponse doInBackground(Void... voids) {
        try {
            RequestHandler requestHandler = activityReference.get().getRequestHandler();
            JSONObject json = JsonHandlerFactory.getJsonHandler()
                    .createSyncCallbackPingJsonRequest(activityReference.get(), ping);
            json = requestHandler.handleRequest(json);

            // Stays null when the reply is null, so the fragment gets null both for a thrown error
            // and for an empty reply.
            RegistrationPingResponse data = null;
            if (json != null) {
                data = new RegistrationPingResponse();
                // optInt gives 0 and optString gives "" when the field is absent, so a reply
                // without them still yields a non-null response.
                data.code = json.optInt("code");
                data.status = json.optString("status");
            }

            return data;
        } catch (JSONException | IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(RegistrationPingResponse data) {
        // A non-null signInFragment means the first constructor was used; otherwise the
        // registration fragment receives the result.
        if (signInFragment != null) {
            signInFragment.handlePingResponse(data);
        } else {
            registrationFragment.handlePingResponse(data);
        }
    }
}
