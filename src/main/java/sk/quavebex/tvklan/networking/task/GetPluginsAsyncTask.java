/*
 * Loads the plugin list in the background through the activity's request handler. It hands the raw
 * JSON response to the PluginFragment that created the task, which does the parsing.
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

public class GetPluginsAsyncTask extends AsyncTask<Void, Void, JSONObject> {

    private WeakReference<MainActivity> activityReference;
    private PluginFragment fragment;


    public GetPluginsAsyncTask(
            PluginFragment context) {
        activityReference = new WeakReference<>((MainActivity) context.getActivity());
        fragment = context;

    }

    @Override
    protected JSONObject doInBackground(Void... params) {

        JSONObject json = null;

        try {

            json = activityReference.get().getRequestHandler().handleRequest(
                    JsonHandlerFactory.getJsonHandler().createGetPluginJsonRequest(activityReference.get()));


        } catch (JSONException | IOException e1) {
        }

        // Null when building or sending the request threw.
        return json;
    }

    @Override
    protected final void onPostExecute(final JSONObject result) {

        // A failed request leaves the fragment untouched, because parsePlugin is skipped.
        if (result != null) {

            fragment.parsePlugin(result);

        }
    }


}
