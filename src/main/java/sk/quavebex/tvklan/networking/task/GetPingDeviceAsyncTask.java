/*
 * Asks the server for a device ping code in the background and passes it to the SettingsFragment
 * that started the task. The response is checked with isValidGetPingDevice before getPingDevice
 * reads the code.
 */
package sk.quavebex.tvklan.networking.task;

import android.os.AsyncTask;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.factory.JsonHandlerFactory;
import sk.quavebex.tvklan.fragments.SettingsFragment;

public class GetPingDeviceAsyncTask extends AsyncTask<Void, Void, String> {

    private WeakReference<MainActivity> activityReference;
    private SettingsFragment fragment;


    public GetPingDeviceAsyncTask(SettingsFragment context) {
        activityReference = new WeakReference<>((MainActivity) context.getActivity());
        fragment = context;
    }

    @Override
    protected String doInBackground(Void... params) {
        JSONObject json = null;
        try {
            // The request is built from the fragment's context, while the activity supplies the
            // request handler.
            json = activityReference.get().getRequestHandler().handleRequest(JsonHandlerFactory.getJsonHandler().createGetPingDeviceJsonRequest(fragment.getContext()));
        } catch (JSONException | IOException e1) {
        }

        // Remains null when the request fails, the response is not valid or parsing throws.
        String ping = null;

        try {
            if (json != null && JsonHandlerFactory.getJsonHandler().isValidGetPingDevice(json)) {
                ping = JsonHandlerFactory.getJsonHandler().getPingDevice(json);
            }
        } catch (JSONException e) {
        }

        return ping;
    }

    @Override
    protected void onPostExecute(String text) {
        // Called even with null, so the fragment receives a missing code as null.
        fragment.setPingCode(text);


    }


}
