/*
 * Lists the devices allowed remote access, parsed from a JSON object passed in at construction,
 * and lets the user pick one. onCreate fills the list view from a cached device list. Choosing an
 * item passes that device and the activity to TvNetworking.switchChannel and then closes the
 * dialog. The no-device text starts visible and the title starts hidden; they swap only when at
 * least one device is parsed.
 */
package sk.quavebex.tvklan.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.adapters.DeviceArrayAdapter;
import sk.quavebex.tvklan.data.Device;
import sk.quavebex.tvklan.networking.TvNetworking;

public class DeviceListDialog extends Dialog {

    private DeviceArrayAdapter deviceAdapter;
    private JSONObject deviceJson;
    private ArrayList<Device> devices;
    private MainActivity activity;

    public DeviceListDialog(MainActivity context, JSONObject deviceJson){
        super(context);
        this.deviceJson = deviceJson;
        activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_device_list);

        ListView deviceListView = findViewById(R.id.device_listView);

        TextView noDeviceTextView = findViewById(R.id.no_device_textView);
        noDeviceTextView.setVisibility(View.VISIBLE);

        TextView titleTextView = findViewById(R.id.title_textView);
        titleTextView.setVisibility(View.GONE);

        // A JSONException leaves this block silently. The dialog then keeps its no-device state,
        // and if the first parse fails, no adapter or click listener is set.
        try {
            deviceAdapter = new DeviceArrayAdapter(activity, getDeviceList());
            deviceListView.setAdapter(deviceAdapter);
            if (getDeviceList().size() > 0){
                titleTextView.setVisibility(View.VISIBLE);
                // Exactly one device selects the singular title string; two or more select the
                // plural one.
                if (getDeviceList().size() == 1) {
                    titleTextView.setText(R.string.text_device_title);
                } else {
                    titleTextView.setText(R.string.text_devices_title);
                }
                deviceListView.setOnItemClickListener(deviceListClickListener);
                noDeviceTextView.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
        }
    }

    /**
     * This listener is created with the dialog but attached only when the list is non-empty. It
     * reads deviceAdapter at click time, and onCreate has set it by then.
     */
    private AdapterView.OnItemClickListener deviceListClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            TvNetworking.switchChannel(deviceAdapter.getItem(position), activity);
            dismiss();
        }
    };

    /**
     * Parses lazily and caches the result in devices, so the repeated calls in onCreate parse only
     * once. Expects an array at device_data.device_list; a missing key or field throws. Entries
     * with remote_access false are skipped, so flags true, false, true yield two devices.
     */
    private ArrayList<Device> getDeviceList() throws JSONException {
        if (devices == null) {
            devices = new ArrayList<>();
            JSONArray jsonDevices = deviceJson.getJSONObject("device_data").getJSONArray("device_list");
            for (int i = 0; i < jsonDevices.length(); i++){
                JSONObject deviceObject = jsonDevices.getJSONObject(i);
                if (deviceObject.getBoolean("remote_access")) {
                    Device device = new Device(deviceObject.getString("device_id"), deviceObject.getString("alias"),
                            deviceObject.getString("device_os"), deviceObject.getBoolean("remote_access"));
                    devices.add(device);
                }
            }
        }
        return devices;
    }
}
