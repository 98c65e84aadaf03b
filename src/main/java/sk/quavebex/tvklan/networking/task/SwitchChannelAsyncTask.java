/*
 * Asks the server to switch another device to the content currently shown in the activity's TV
 * fragment, then shows the status it returns. doInBackground reads the content id from tvFragment
 * and builds an "MwSwitchChannel" request with the target device's id and this device's
 * description. It sends the request through the activity's request handler, returning null on a
 * JSON or I/O error. onPostExecute shows device_data.stb_status in a short toast.
 */
package sk.quavebex.tvklan.networking.task;

import android.os.AsyncTask;
import android.widget.Toast;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.data.Device;
import sk.quavebex.tvklan.io.RequestHandler;

public class SwitchChannelAsyncTask extends AsyncTask<Void, Void, JSONObject> {

    private WeakReference<MainActivity> activityReference;
    private Device device;

    // only retain a weak reference to the activity
    public SwitchChannelAsyncTask(MainActivity context, Device device) {
        activityReference = new WeakReference<>(context);
        this.device = device;
    }

    @Override
    protected JSONObject doInBackground(Void... voids) {
        JSONObject json = new JSONObject();

        // Read outside the try, so only JSON and I/O errors from the steps below turn into a null
        // result.
        String idContent = activityReference.get().tvFragment.getIdContent();

        try {
            json.put("function", "MwSwitchChannel");
            json.put("id_content", idContent);
            // switch_device_id names the target device, while "device" below describes the sending
            // device.
            json.put("switch_device_id", device.id);
            json.put("device", Device.getDevice(activityReference.get()));
            RequestHandler requestHandler = activityReference.get().getRequestHandler();
            return requestHandler.handleRequest(json);
        } catch (JSONException | IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject json) {
        if(json != null) {
            try {
                Toast.makeText(activityReference.get(),
                        json.getJSONObject("device_data").getString("stb_status"),
                        Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {

            }
        }
    }
}
