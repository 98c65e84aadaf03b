/*
 * Requests this account's device list in the background and, if a response arrives, shows it in a
 * DeviceListDialog. The request is a JSON object with function "MwGetMyDeviceList", device type
 * "stb" and the device description, sent through the activity's request handler.
 */
package sk.quavebex.tvklan.networking.task;

import android.os.AsyncTask;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.data.Device;
import sk.quavebex.tvklan.dialogs.DeviceListDialog;
import sk.quavebex.tvklan.fragments.TVFragment;

public class GetMyDeviceListAsyncTask extends AsyncTask<Void, Void, JSONObject> {

    private WeakReference<MainActivity> activityReference;


    public GetMyDeviceListAsyncTask(
            TVFragment context) {
        activityReference = new WeakReference<>((MainActivity) context.getActivity());
    }

    @Override
    protected JSONObject doInBackground(Void... params) {

        JSONObject json = null;

        try {
            json = new JSONObject();
            json.put("function", "MwGetMyDeviceList");
            json.put("device_type", "stb");
            json.put("device", Device.getDevice(activityReference.get()));
            json = activityReference.get().getRequestHandler().handleRequest(json);


        } catch (JSONException | IOException e1) {
            // Any JSON or I/O failure yields null, which onPostExecute treats as nothing to show.
            return null;
        }

        return json;
    }

    @Override
    protected final void onPostExecute(final JSONObject result) {
        // No dialog and no message appear when the request failed.
        if (result != null) {
            new DeviceListDialog(activityReference.get(), result).show();

        }
    }


}
