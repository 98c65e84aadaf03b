/*
 * Shows the addon name, description and creation date of the channel placed in the public field
 * before the view is created; with no channel, the text views keep their layout text.
 */
package sk.quavebex.tvklan.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.data.Channel;

public class PluginInfoFragment extends Fragment {
    public Channel channel;

    /**
     * Reads timestamps that carry a numeric zone offset and shows only day, month and year in the
     * default locale.
     */
    private SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
    private SimpleDateFormat outputFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate specific layout
        View view = inflater.inflate(R.layout.fragment_plugin_info, container, false);

        TextView name = view.findViewById(R.id.addon_name_textView);
        TextView description = view.findViewById(R.id.addon_description_textView);
        TextView created = view.findViewById(R.id.addon_create_textView);

        if (channel != null) {
            // Set channel data
            name.setText(channel.addonName);
            description.setText(channel.addonDescription);

            // If the stored text doesn't match the input pattern, the date view keeps its layout
            // text.
            try {
                Date date = inputFormat.parse(channel.addonCreated);
                created.setText(outputFormat.format(date));
            } catch (ParseException ignored) {}
        }

        return view;
    }
}
