/*
 * Sends user feedback (email, subject and message) on a background thread. The request is built by
 * the JSON handler factory and sent through the activity's request handler. The reply, or null
 * after a JSON or I/O error, is always passed to the fragment's handleResponse, so the fragment
 * sees both success and failure.
 */
package sk.quavebex.tvklan.networking.task;

import android.os.AsyncTask;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.factory.JsonHandlerFactory;
import sk.quavebex.tvklan.fragments.FeedbackFragment;
import sk.quavebex.tvklan.io.RequestHandler;

public class SetFeedbackAsyncTask extends AsyncTask<Void, Void, JSONObject> {

    private WeakReference<MainActivity> activityReference;
    /**
     * Strong reference used only for the result callback.
     */
    private FeedbackFragment fragment;
    private String email;
    private String subject;
    private String message;

    // only retain a weak reference to the activity
    public SetFeedbackAsyncTask(FeedbackFragment context, String email, String subject, String message) {
        activityReference = new WeakReference<>((MainActivity) context.getActivity());
        this.fragment = context;
        this.email = email;
        this.subject = subject;
        this.message = message;
    }

    @Override
    protected JSONObject doInBackground(Void... voids) {
        try {
            RequestHandler requestHandler = activityReference.get().getRequestHandler();
            JSONObject json = JsonHandlerFactory.getJsonHandler()
                    .createSetFeedbackJsonRequest(activityReference.get(), email, subject, message);
            return requestHandler.handleRequest(json);
        } catch (JSONException | IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject json) {
        fragment.handleResponse(json);
    }
}
