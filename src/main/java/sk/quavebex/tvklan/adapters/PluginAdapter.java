/*
 * Shows a plugin list that mixes section headers and plugin rows in one layout. An item with a
 * null id is drawn as a header, and any other item as a plugin with an install or delete action.
 * Both parts live in each inflated view and are toggled on each bind.
 */
package sk.quavebex.tvklan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.data.Plugin;

public class PluginAdapter extends ArrayAdapter<Plugin> {

    public PluginAdapter(Context context, ArrayList<Plugin> plugins) {
        super(context, R.layout.item_plugin, plugins);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Check if an existing view is being reused, otherwise inflate the view

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_plugin, parent, false);
        }

        Plugin plugin = getItem(position);

        if (plugin != null) {

            // Both layouts are switched on every call because a reused view may last have shown
            // the other kind.
            if (plugin.id == null) {
                convertView.findViewById(R.id.item_layout).setVisibility(View.GONE);
                convertView.findViewById(R.id.header_layout).setVisibility(View.VISIBLE);

                TextView textView = convertView.findViewById(R.id.header_textView);
                textView.setText(plugin.name);

                TextView descTextView = convertView.findViewById(R.id.desc_textView);

                // Header descriptions are hidden only when the reference is null.
                if (plugin.description != null) {
                    descTextView.setText(plugin.description);
                    descTextView.setVisibility(View.VISIBLE);
                } else {
                    descTextView.setVisibility(View.GONE);
                }

            } else {
                convertView.findViewById(R.id.header_layout).setVisibility(View.GONE);
                convertView.findViewById(R.id.item_layout).setVisibility(View.VISIBLE);
                TextView textView = convertView.findViewById(R.id.name_textView);
                textView.setText(plugin.name);

                TextView descTextView = convertView.findViewById(R.id.description_textView);
                // Plugin rows instead test the description against the literal text "null" rather
                // than a null reference, and hide the line on that match.
                if (!"null".equals(plugin.description)) {
                    descTextView.setText(plugin.description);
                    descTextView.setVisibility(View.VISIBLE);
                } else {
                    descTextView.setVisibility(View.GONE);
                }

                TextView actionTextView = convertView.findViewById(R.id.action_textView);

                // assigned == 0 offers install; any other value, negatives included, offers
                // delete.
                if (plugin.assigned == 0) {
                    actionTextView.setText(getContext().getString(R.string.text_plugin_install));
                } else {
                    actionTextView.setText(getContext().getString(R.string.text_plugin_delete));
                }

            }

        }

        // Return the completed view to render on screen
        return convertView;
    }

}
