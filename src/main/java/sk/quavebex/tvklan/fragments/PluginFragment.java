/*
 * Hosts two tabs of plugin lists, public and private, each shown by a PluginListFragment, and
 * keeps the parsed plugin lists behind them. Each view creation builds the pager, attaches the
 * tabs and starts a plugin request through Networking. parsePlugin parses a JSON reply on a
 * background task, stores both plain lists in the fields and hands each child a sorted list with
 * heading rows. Register and unregister replies change the stored lists, request the live TV
 * channels again and re-sort only the tab they touch.
 */
package sk.quavebex.tvklan.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.adapters.PluginViewPagerAdapter;
import sk.quavebex.tvklan.data.Plugin;
import sk.quavebex.tvklan.data.PluginSource;
import sk.quavebex.tvklan.networking.Networking;
import sk.quavebex.tvklan.networking.TvNetworking;

public class PluginFragment extends Fragment {
    private View rootView;
    private ViewPager viewPager;

    /**
     * Plain parsed lists without heading rows; the tasks replace them as whole objects, and each
     * new view sets them back to null until a parse finishes.
     */
    private ArrayList<Plugin> publicPlugins;
    private ArrayList<Plugin> privatePlugins;

    /**
     * The child tabs belong to the fragment instance, not its view, so they outlive view
     * recreation and every later pager adapter reuses them.
     */
    private PluginListFragment publicFragment;
    private PluginListFragment privateFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enable options menu
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_plugin, container, false);

        // Each new view starts without lists; ParsePluginTask fills them again from the reply
        // requested in setupViewPager.
        publicPlugins = null;
        privatePlugins = null;

        // Create new objects ONLY on first creation, not on returning back
        if (publicFragment == null && privateFragment == null) {
            // Init child fragments
            publicFragment = new PluginListFragment();
            // Category 0 marks the public tab and 1 the private tab; PluginListFragment reads it
            // in onCreateView, so it must be set before the pager creates the child's view.
            publicFragment.pluginCategory = 0;
            privateFragment = new PluginListFragment();
            privateFragment.pluginCategory = 1;
        }

        // Init view pager
        viewPager = rootView.findViewById(R.id.viewPager);

        // Setup view pager (tabs)
        setupViewPager();

        return rootView;
    }

    /** Adds all sections to the tabbed activity */
    public void setupViewPager() {
        // Init view pager
        PluginViewPagerAdapter adapter = new PluginViewPagerAdapter(getChildFragmentManager());

        // Insert fragments (tabs)
        adapter.addFrag(publicFragment, getString(R.string.tab_plugin_public));
        adapter.addFrag(privateFragment, getString(R.string.tab_plugin_private));

        // Removes views left from an earlier adapter before the new one, built on the child
        // fragment manager, takes over the pager.
        viewPager.removeAllViews();
        viewPager.setAdapter(adapter);

        // Init tabs
        TabLayout tabLayout = rootView.findViewById(R.id.tabLayout);

        // Setup fragments (tabs)
        tabLayout.setupWithViewPager(viewPager);

        // Get plugins
        Networking.getPlugins(this);
    }

    public void parsePlugin(JSONObject response) {
        // The task receives the child fragments now, so results go to the tabs that exist at the
        // time of this call.
        new ParsePluginTask(this, response, publicFragment, privateFragment).execute();
    }

    /** Gets complete plugins */
    public ArrayList<Plugin> getPlugins(JSONArray array) throws JSONException {
        // Every key is required: a missing or mistyped field in any plugin or any of its sources
        // throws JSONException, and the caller then gets no list from this call.
        ArrayList<Plugin> plugins = new ArrayList<>();

        for (int i = 0; i < array.length(); i++) {
            // Plugin object
            JSONObject object = array.getJSONObject(i);

            Plugin plugin = new Plugin();
            plugin.id = object.getString("id");
            plugin.name = object.getString("name");
            plugin.description = object.getString("description");
            // Read as an int; sortPlugins treats only the value 1 as installed.
            plugin.assigned = object.getInt("assigned");

            // Plugin sources
            JSONArray jsonSources = object.getJSONArray("sources");
            ArrayList<PluginSource> sources = new ArrayList<>();

            for (int j = 0; j < jsonSources.length(); j++) {
                JSONObject jsonSource = jsonSources.getJSONObject(j);

                PluginSource source = new PluginSource();
                source.id = jsonSource.getInt("id");
                source.title = jsonSource.getString("title");
                source.type = jsonSource.getString("type");
                source.typeId = jsonSource.getInt("type_id");
                source.url = jsonSource.getString("url");

                sources.add(source);
            }

            plugin.sources = sources;

            // Insert final object
            plugins.add(plugin);
        }

        return plugins;
    }

    /** Sorts plugins, so registered plugins will be in the beginning and available will follow */
    public ArrayList<Plugin> sortPlugins(ArrayList<Plugin> allPlugins, boolean isPrivate) {
        // Partitions the list: plugins with assigned == 1 go in front in their original order, all
        // others follow in theirs. Example: [U1, A1, U2, A2] becomes [A1, A2, U1, U2] with
        // insertIndex 2.
        ArrayList<Plugin> newPlugins = new ArrayList<>();
        int insertIndex = 0; // Next plugin will be inserted at this index

        // Setup plugins
        for (int i = 0; i < allPlugins.size(); i++) {
            if (allPlugins.get(i).assigned == 1) {
                newPlugins.add(insertIndex, allPlugins.get(i));
                insertIndex++;
            } else {
                newPlugins.add(allPlugins.get(i));
            }
        }

        // Add heading - Installed (insert index != 0 = installed plugins exists)
        if (insertIndex != 0) {
            // Heading rows are Plugin objects with a null id, and PluginListFragment ignores taps
            // on rows whose id is null.
            Plugin addonInfo = new Plugin();
            addonInfo.id = null;
            addonInfo.name = getString(R.string.text_plugin_installed);
            newPlugins.add(0, addonInfo);

            // Increase index for headings
            insertIndex++;
        }

        // Add heading - Available (show summary if no more available plugins exists or installed plugins cover list)
        if (!isPrivate) {
            // Only the public tab gets an Available heading, placed right after the last installed
            // plugin. Continuing the example, the Installed heading raises insertIndex to 3,
            // giving [Installed, A1, A2, Available, U1, U2].
            Plugin addString = new Plugin();
            addString.id = null;
            addString.name = getString(R.string.text_plugin_available);

            // insertIndex - 1 equals the input size only when every plugin is installed, because
            // the Installed heading has been counted. With no installed plugins insertIndex stays
            // 0, so only an empty input adds the summary. Example: two plugins, both installed,
            // give insertIndex 3, and 3 - 1 = 2 matches the size.
            if (insertIndex - 1 == allPlugins.size() || allPlugins.size() == 0) {
                addString.description = getString(R.string.text_no_more_plugin);
            }

            newPlugins.add(insertIndex, addString);
        }

        return newPlugins;
    }

    /** Updates and adds plugin (after successful registration) */
    public void setRegisteredPlugin(JSONObject response) {
        // Get added plugin
        new SetRegisteredPluginsTask(this, response, publicFragment, privateFragment, publicPlugins, privatePlugins).execute();
    }

    /** Updates plugin after unregister (assigned = 0) and refreshes live tv */
    public void setUnregisterPlugin(int category, JSONObject response, String pluginId) {
        try {
            // Any code other than 200, or a reply without an integer code, changes nothing.
            if (response.getInt("code") == 200) {
                // After each successful unregister the progress text is set and the live TV
                // channel list is requested again.
                if (getActivity() != null) ((MainActivity) getActivity()).progressHandler.setTextProgress(R.string.progress_tv);
                TvNetworking.getChannels("tv", (MainActivity) getActivity());

                // A public plugin stays in the list with assigned set to 0, so sorting moves it
                // back under Available; a private plugin is removed outright. In both cases only
                // the first entry with a matching id is changed.
                if (category == 0) { // Public
                    for (int i = 0; i < publicPlugins.size(); i++) {
                        if (pluginId.equals(publicPlugins.get(i).id)) {
                            publicPlugins.get(i).assigned = 0;
                            break;
                        }
                    }

                    // The whole stored list is sorted again, so the headings are rebuilt rather
                    // than edited in place.
                    publicFragment.setPlugins(this, sortPlugins(publicPlugins, false));
                } else { // Private
                    for (int i = 0; i < privatePlugins.size(); i++) {
                        if (pluginId.equals(privatePlugins.get(i).id)) {
                            privatePlugins.remove(privatePlugins.get(i));
                            break;
                        }
                    }

                    privateFragment.setPlugins(this, sortPlugins(privatePlugins, true));
                }
            }
        } catch (JSONException ignored) {}
    }

    public void showErrorStatus(String error) {
        // Shows the given text as a long toast in the fragment's context.
        Toast.makeText(getContext(), error, Toast.LENGTH_LONG).show();
    }

    /**
     * Parses the addons reply off the main thread and publishes on the main thread; the task holds
     * the fragment strongly until it finishes.
     */
    private static class ParsePluginTask extends AsyncTask<Void, Void, Void> {
        private PluginFragment fragment;
        private JSONObject response;

        private ArrayList<Plugin> publicPlugins;
        private ArrayList<Plugin> privatePlugins;

        private PluginListFragment publicFragment;
        private PluginListFragment privateFragment;

        ParsePluginTask(PluginFragment fragment, JSONObject response, PluginListFragment publicFragment, PluginListFragment privateFragment) {
            this.fragment = fragment;
            this.response = response;

            this.publicFragment = publicFragment;
            this.privateFragment = privateFragment;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Init lists
            publicPlugins= new ArrayList<>();
            privatePlugins = new ArrayList<>();

            // The lists start empty, so a missing addons object or array still leaves empty lists
            // to show. If only the private array fails, the parsed public list is kept.
            try {
                JSONObject addons = response.getJSONObject("addons");

                publicPlugins = fragment.getPlugins(addons.getJSONArray("public"));
                privatePlugins = fragment.getPlugins(addons.getJSONArray("private"));
            } catch (JSONException ignored) {}

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Nothing is published if the fragment was detached while parsing, so its fields and
            // tabs keep their earlier state.
            if (!fragment.isAdded()) return;
            fragment.publicPlugins = publicPlugins;
            fragment.privatePlugins = privatePlugins;

            // Each tab gets a new sorted list with headings, while the fields keep the plain lists
            // for later register and unregister updates.
            publicFragment.setPlugins(fragment, fragment.sortPlugins(publicPlugins, false));
            privateFragment.setPlugins(fragment, fragment.sortPlugins(privatePlugins, true));
        }
    }

    /**
     * Works on copies of the fragment's lists, so edits in doInBackground reach the fragment only
     * when onPostExecute hands the copies back.
     */
    private static class SetRegisteredPluginsTask extends AsyncTask<Void, Void, String> {
        /**
         * The activity is captured when the task is built and held weakly, so onPostExecute does
         * nothing once it has been collected.
         */
        private WeakReference<MainActivity> activityReference;
        private PluginFragment fragment;
        private JSONObject response;

        private PluginListFragment publicFragment;
        private PluginListFragment privateFragment;

        private ArrayList<Plugin> publicPlugins;
        private ArrayList<Plugin> privatePlugins;

        /**
         * Defaults to false, so a reply with neither array filled takes the private branch, which
         * then adds nothing.
         */
        private boolean isPublic;

        SetRegisteredPluginsTask(PluginFragment fragment, JSONObject response, PluginListFragment publicFragment, PluginListFragment privateFragment, ArrayList<Plugin> publicPlugins, ArrayList<Plugin> privatePlugins) {
            this.activityReference = new WeakReference<>((MainActivity) fragment.getActivity());
            this.fragment = fragment;
            this.response = response;

            this.publicFragment = publicFragment;
            this.privateFragment = privateFragment;

            this.publicPlugins = publicPlugins != null ? new ArrayList<>(publicPlugins) : null;
            this.privatePlugins = privatePlugins != null ? new ArrayList<>(privatePlugins) : null;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // Returns an empty string on success, the server's status text on code 500, and
                // null for any other code or JSON error; onPostExecute branches on these three
                // results.
                if (response.getInt("code") == 200) {
                    // Get either public or private plugin to update lists
                    JSONArray jsonPlugins = null;

                    // Support for public category only
                    if (response.optJSONObject("data").getJSONArray("public").length() != 0) {
                        jsonPlugins = response.optJSONObject("data").getJSONArray("public");
                        isPublic = true;
                    }

                    // Support for private category only
                    else if (response.optJSONObject("data").getJSONArray("private").length() != 0) {
                        jsonPlugins = response.optJSONObject("data").getJSONArray("private");
                        isPublic = false;
                    }

                    // Array has only 1 object
                    Plugin addedPlugin = null;
                    if (jsonPlugins != null) {
                        // Only the first entry of the chosen array is read.
                        JSONObject object = jsonPlugins.getJSONObject(0);

                        addedPlugin = new Plugin();
                        addedPlugin.id = object.getString("id");
                        addedPlugin.name = object.getString("name");
                        addedPlugin.description = object.getString("description");
                        addedPlugin.assigned = object.getInt("assigned");

                        // Plugin sources
                        JSONArray jsonSources = object.getJSONArray("sources");
                        ArrayList<PluginSource> sources = new ArrayList<>();

                        for (int j = 0; j < jsonSources.length(); j++) {
                            JSONObject jsonSource = jsonSources.getJSONObject(j);

                            PluginSource source = new PluginSource();
                            source.id = jsonSource.getInt("id");
                            source.title = jsonSource.getString("title");
                            source.type = jsonSource.getString("type");
                            source.typeId = jsonSource.getInt("type_id");
                            source.url = jsonSource.getString("url");

                            sources.add(source);
                        }

                        addedPlugin.sources = sources;
                    }

                    // Add plugin to proper list
                    if (isPublic) {
                        // Puts the new entry at the index of the old one with the same id, so list
                        // order is kept; if no id matches, the list is left as it was.
                        for (int j = 0; j < publicPlugins.size(); j++) {
                            if (addedPlugin != null && addedPlugin.id.equals(publicPlugins.get(j).id)) {
                                // Remove old plugin
                                publicPlugins.remove(j);

                                // Add a new registered item at saved position
                                publicPlugins.add(j, addedPlugin);
                                break;
                            }
                        }
                    } else if (addedPlugin != null) {
                        // A private plugin is appended at the end; sortPlugins later places it by
                        // its assigned value.
                        privatePlugins.add(addedPlugin);
                    }

                    // Return without any error
                    return "";
                } else if (response.getInt("code") == 500){
                    // Return error
                    return response.getString("status");
                }
            } catch (JSONException ignored) {}

            // Error parsing json
            return null;
        }

        @Override
        protected void onPostExecute(String status) {
            // The channel reload runs for both the success and the 500 result, and before the
            // attached check, so it happens even when the fragment is gone.
            MainActivity activity = activityReference.get();
            if (status != null && activity != null) {
                activity.progressHandler.setTextProgress(R.string.progress_tv);
                TvNetworking.getChannels("tv", activity);
                if (!fragment.isAdded()) return;

                // Only the tab chosen in doInBackground is updated, and its copy replaces the
                // fragment's stored list.
                if ("".equals(status)) {
                    if (isPublic) {
                        fragment.publicPlugins = publicPlugins;
                        publicFragment.setPlugins(fragment, fragment.sortPlugins(publicPlugins, false));
                    } else {
                        fragment.privatePlugins = privatePlugins;
                        privateFragment.setPlugins(fragment, fragment.sortPlugins(privatePlugins, true));
                    }
                } else {
                    // Show error status
                    fragment.showErrorStatus(activity.getString(R.string.text_plugin_invalid_id));
                }
            }
        }
    }
}
