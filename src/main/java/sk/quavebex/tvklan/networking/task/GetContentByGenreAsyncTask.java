/*
 * Fetches one page of archive items for the genre the fragment has selected, then either opens the
 * item list or adds to it. doInBackground builds the request from the offset, the TV channels that
 * have an archive, and the fragment's genre and search string. It sends the request through the
 * activity's request handler. onPostExecute reads the fragment's selection again on the UI thread.
 * The first page creates the genre's item list and adapter and moves from the genre grid to that
 * list. Later pages are appended. The fragment's downloadingItems flag is cleared when the
 * response is handled.
 */
package sk.quavebex.tvklan.networking.task;

import android.os.AsyncTask;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.adapters.GenreItemAdapter;
import sk.quavebex.tvklan.data.Channel;
import sk.quavebex.tvklan.data.Device;
import sk.quavebex.tvklan.data.GenreItemFactory;
import sk.quavebex.tvklan.fragments.BigArchiveFragment;

public class GetContentByGenreAsyncTask extends AsyncTask<Void, Void, JSONObject> {
    /**
     * The activity is held through a weak reference, so a running task does not keep it alive. The
     * fragment is held directly.
     */
    private WeakReference<MainActivity> activityReference;
    private BigArchiveFragment fragment;
    /**
     * Number of items the server skips. With a page size of 20, the third page uses offset 40.
     */
    private int offset;


    public GetContentByGenreAsyncTask(BigArchiveFragment fragment, int offset) {
        this.activityReference = new WeakReference<>((MainActivity) fragment.getActivity());
        this.fragment = fragment;
        this.offset = offset;
    }

    @Override
    protected JSONObject doInBackground(Void... params) {
        try {
            JSONObject request = new JSONObject();
            request.put("function", "ArchiveBrowserMainApp");
            request.put("device", Device.getDevice(activityReference.get()));
            request.put("limit", 20);
            request.put("offset", offset);


            JSONArray channels = new JSONArray();
            // Only channels flagged with archive are sent, so items from other channels are not
            // requested.
            for (Channel channel : MainActivity.channelsTv) {
                if (channel.archive)
                    channels.put(channel.content_id);
            }
            request.put("channels", channels);


            if (fragment.selectedGenrePosition != fragment.genres.size() - 1) //"other" tab has no id, so do not pass parameter
                request.put("genre", fragment.genres.get(fragment.selectedGenrePosition).id);
            // Search text is added only when set. With a null searchString the whole genre is
            // browsed.
            if (fragment.searchString != null)
                request.put("search_fulltext", fragment.searchString);

            // This is a blocking network call on the background thread. A JSON or I/O exception
            // turns into a null result.
            return activityReference.get().getRequestHandler().handleRequest(request);
        }
        catch (JSONException | IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject json) {
        if (json != null) {
            try {
                int totalItems = json.getInt("total_count");
                // A null item list means this is the first page for the genre, so the list view
                // still has to be built and shown.
                if (fragment.genres.get(fragment.selectedGenrePosition).genreItems == null) {
                    MainActivity activity = activityReference.get();
                    if (activity != null)
                        activity.setBackButtonInActionBar(true);
                    // Runs the same 250 ms animation on the genre layout and on the main list,
                    // with opposite flags, to move from the genre screen to the item list.
                    fragment.animateListLeft(fragment.genreLayout, true, 250);
                    fragment.animateListLeft(fragment.listBrowserMain, false, 250);

                    fragment.genres.get(fragment.selectedGenrePosition).genreItems = GenreItemFactory.fromJSON(json.getJSONArray("items"), null);
                    fragment.genreItemAdapterMain = new GenreItemAdapter(fragment.getActivity(), fragment.genres.get(fragment.selectedGenrePosition).genreItems);

                    fragment.listBrowserMain.setAdapter(fragment.genreItemAdapterMain);

                    // These flags record which view is showing: now the main list rather than the
                    // genre grid.
                    fragment.mainListPresent = true;
                    fragment.genresPresent = false;

                    fragment.listBrowserMain.setOnScrollListener(fragment.mainScrollListener);
                    fragment.setDataProgress(false);
                }
                else {
                    // Later pages are appended to the list the adapter was built on, so
                    // notifyDataSetChanged is enough to show them.
                    fragment.genres.get(fragment.selectedGenrePosition).addNewItems(GenreItemFactory.fromJSON(json.getJSONArray("items"), null));
                    fragment.genreItemAdapterMain.notifyDataSetChanged();
                }

                // When the local count equals total_count, the genre is marked complete. For
                // example, 47 is reached after pages of 20, 20 and 7.
                if (totalItems == fragment.genres.get(fragment.selectedGenrePosition).genreItems.size())
                    fragment.genres.get(fragment.selectedGenrePosition).hasAllItems = true;
            } catch (JSONException ignored) { }
        }
        else {
            // A failed request leaves the data unchanged and only hides the progress indicator.
            fragment.setDataProgress(false);
        }
        // Reset after every response, also when the request fails, so the next page can load.
        fragment.downloadingItems = false;

    }
}
