/*
 * Registers a plugin identified by an id and a pin. doInBackground builds the request with the
 * JSON handler factory, sends it through the activity's request handler, and returns the reply, or
 * null on a JSON or I/O error. onPostExecute passes only a non-null reply to the fragment's
 * setRegisteredPlugin, so a failed request leaves the fragment untouched.
 */
package sk.quavebex.tvklan.networking.task;

import android.os.AsyncTask;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.factory.JsonHandlerFactory;
import sk.quavebex.tvklan.fragments.PluginFragment;
import sk.quavebex.tvklan.io.RequestHandler;

public class RegisterPluginsAsyncTask extends AsyncTask<Void, Void, JSONObject> {

    private WeakReference<MainActivity> activityReference;
    /**
     * Strong reference that receives the reply in onPostExecute.
     */
    private PluginFragment fragment;
    private String id;
    private String pin;

    // only retain a weak reference to the activity
    public RegisterPluginsAsyncTask(PluginFragment context, String id, String pin) {
        activityReference = new WeakReference<>((MainActivity) context.getActivity());
        this.fragment = context;
        this.id = id;
        this.pin = pin;
    }

    @Override
    protected JSONObject doInBackground(Void... voids) {
        try {
            RequestHandler requestHandler = activityReference.get().getRequestHandler();
            JSONObject json = JsonHandlerFactory.getJsonHandler()
                    .createRegisterPluginJsonRequest(activityReference.get(), id, pin);
            return requestHandler.handleRequest(json);
        } catch (JSONException | IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject json) {
        if (json != null) {
            fragment.setRegisteredPlugin(json);
        }
    }
}
