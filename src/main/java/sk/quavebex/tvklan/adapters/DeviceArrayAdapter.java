/*
 * Renders each device as a row with a label and an icon. The label is the alias, unless the alias
 * still equals the device id; then only the id's last six characters are shown after an "ID: ..."
 * prefix. The icon depends on whether the device's operating system is exactly "Android".
 */
package sk.quavebex.tvklan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.data.Device;

public class DeviceArrayAdapter extends ArrayAdapter<Device> {

    private Context context;

    public DeviceArrayAdapter(Context c, ArrayList<Device> data) {
        super(c, 0, data);
        context = c;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and only a missing row is inflated.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.item_device, parent, false);
        // Get the data item for this position
        // Populate the data into the template view using the data object
        Device device = getItem(position);
        if (device != null) {
            TextView id = convertView.findViewById(R.id.device_id_textView);
            if (device.alias.equals(device.id)) {
                // A 10-character id, for example, gives substring(4, 10), its last six characters.
                int len = device.alias.length();
                id.setText("ID: ..." + device.alias.substring(len-6, len));
            }
            else
                id.setText(device.alias);
            ImageView logo = convertView.findViewById(R.id.logo_imageView);
            boolean isTv = "Android".equals(device.os);
            if (isTv)
                logo.setImageResource(R.drawable.ic_tv_android);
            else
                logo.setImageResource(R.drawable.ic_tv_stb);
        }
        // Return the completed view to render on screen
        return convertView;
    }
}
