/*
 * Unregisters a plugin by its id. doInBackground builds the request with the JSON handler factory,
 * sends it through the activity's request handler, and returns the reply, or null on a JSON or I/O
 * error. The category is not sent to the server. It is only carried through to the fragment's
 * setUnregisterPlugin callback together with the reply and the id.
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

public class UnregisterPluginsAsyncTask extends AsyncTask<Void, Void, JSONObject> {

    private WeakReference<MainActivity> activityReference;
    private PluginFragment fragment;
    private String id;
    /**
     * Not part of the request; passed back to the fragment unchanged with the reply.
     */
    private int category;

    // only retain a weak reference to the activity
    public UnregisterPluginsAsyncTask(PluginFragment context, int category, String id) {
        activityReference = new WeakReference<>((MainActivity) context.getActivity());
        this.fragment = context;
        this.id = id;
        this.category = category;
    }

    @Override
    protected JSONObject doInBackground(Void... voids) {
        try {
            RequestHandler requestHandler = activityReference.get().getRequestHandler();
            JSONObject json = JsonHandlerFactory.getJsonHandler()
                    .createUnregisterPluginJsonRequest(activityReference.get(), id);
            return requestHandler.handleRequest(json);
        } catch (JSONException | IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject json) {
        // A failed request does not call the fragment at all.
        if(json != null) {
            fragment.setUnregisterPlugin(category, json, id);
        }
    }
}
