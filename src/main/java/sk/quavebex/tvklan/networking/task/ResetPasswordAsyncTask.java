/*
 * Requests a password reset for an email address. doInBackground builds a fresh RequestHandler
 * from the activity's apiIp with "TVKlan" and debug output off, creates the request through the
 * JSON handler factory and returns the reply, or null on a JSON or I/O error. onPostExecute always
 * hands the result and the email to the fragment, so the fragment is also told when the request
 * failed.
 */
package sk.quavebex.tvklan.networking.task;

import android.os.AsyncTask;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.factory.JsonHandlerFactory;
import sk.quavebex.tvklan.fragments.SignInFragment;
import sk.quavebex.tvklan.io.RequestHandler;

public class ResetPasswordAsyncTask extends AsyncTask<Void, Void, JSONObject> {

    private WeakReference<MainActivity> activityReference;
    private SignInFragment fragment;
    private String email;

    // only retain a weak reference to the activity
    public ResetPasswordAsyncTask(SignInFragment context, String email) {
        activityReference = new WeakReference<>((MainActivity) context.getActivity());
        this.fragment = context;
        this.email = email;
    }

    @Override
    protected JSONObject doInBackground(Void... voids) {
        try {
            // A new handler is built for each call, so the activity's shared request handler is
            // neither read nor changed here.
            RequestHandler requestHandler = new RequestHandler(activityReference.get().apiIp,
                    "TVKlan");
            requestHandler.setDebug(false);
            JSONObject json = JsonHandlerFactory.getJsonHandler()
                    .createResetPasswordJsonRequest(activityReference.get(), email);
            return requestHandler.handleRequest(json);
        } catch (JSONException | IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject json) {
        fragment.handleResetPasswordRequest(json, email);
    }
}
