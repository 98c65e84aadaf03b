/*
 * Shows one category of plugins in a list and opens a PluginDialog for the tapped entry. The
 * parent sets pluginCategory before the view exists, then feeds sorted lists through setPlugins,
 * which also supplies the PluginFragment that the dialogs receive. Heading rows with a null id
 * can't be tapped, and the private category shows a button that opens the dialog with no plugin.
 */
package sk.quavebex.tvklan.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.adapters.PluginAdapter;
import sk.quavebex.tvklan.data.Plugin;
import sk.quavebex.tvklan.dialogs.PluginDialog;

public class PluginListFragment extends Fragment {
    private View rootView;
    private ListView listView;
    private ProgressBar progressBar;

    private PluginFragment pluginFragment;
    public int pluginCategory; // Public = 0, Private = 1

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enable options menu
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_plugin_list, container, false);

        // Init list view
        listView = rootView.findViewById(R.id.listView);
        listView.setOnItemClickListener(onItemClickListener);

        // Progress bar
        progressBar = rootView.findViewById(R.id.progressBar);

        Button buttonAdd = rootView.findViewById(R.id.add_private_button);
        // Only the private category shows the add button and its own empty-list message; the
        // public category keeps the layout's settings.
        if (pluginCategory == 1) {
            buttonAdd.setVisibility(View.VISIBLE);
            buttonAdd.setOnClickListener(onClickListener);

            // Set custom message for private category
            TextView no_plugin = rootView.findViewById(R.id.no_plugin_textView);
            no_plugin.setText(getString(R.string.text_plugin_no_private));
        }

        return rootView;
    }

    /**
     * Must run after onCreateView, since progressBar and listView are used without checks. An
     * empty list shows the no-plugins text and clears the adapter; sortPlugins always gives the
     * public tab an Available heading, so its list is never empty here.
     */
    public void setPlugins(PluginFragment pluginFragment, ArrayList<Plugin> plugins) {
        this.pluginFragment = pluginFragment;
        progressBar.setVisibility(View.GONE);

        if (plugins.size() != 0 && rootView != null) {
            rootView.findViewById(R.id.no_plugin_textView).setVisibility(View.GONE);

            // Without a context the adapter isn't replaced, so the list keeps its previous
            // entries.
            if (getContext() != null) {
                PluginAdapter pluginAdapter = new PluginAdapter(getContext(), plugins);
                listView.setAdapter(pluginAdapter);
            }
        } else {
            if (rootView != null) {
                rootView.findViewById(R.id.no_plugin_textView).setVisibility(View.VISIBLE);
            }

            listView.setAdapter(null);
        }
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Plugin plugin = (Plugin) parent.getAdapter().getItem(position);

            // Eliminate heading item
            if (plugin.id != null && getContext() != null) {
                // Unassigned plugins open the dialog with true and installed ones with false; both
                // get this fragment's category.
                if (plugin.assigned == 0) {
                    new PluginDialog(getContext(), plugin, pluginFragment, true, pluginCategory).show();
                } else {
                    new PluginDialog(getContext(), plugin, pluginFragment, false, pluginCategory).show();
                }
            }
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // Start add dialog
                case R.id.add_private_button:
                    if (getContext() != null) {
                        // The dialog gets no plugin, and pluginFragment is null until setPlugins
                        // has run at least once.
                        new PluginDialog(getContext(), null, pluginFragment, true, pluginCategory).show();
                    }
                    break;
            }
        }
    };
}
