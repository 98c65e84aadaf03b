/*
 * Fetches one page of a series' seasons, sorted by episode_desc, for the item at the fragment's
 * selected genre and series positions. It stores them on that series item. The first page creates
 * the seasons list and its adapter and switches from the main item list to the series list, which
 * gets its own scroll listener. Later pages are appended with addNewSeasons. The task reads the
 * fragment's positions both when building the request and when handling the response.
 * downloadingItems is cleared when each response is handled.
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

public class GetContentForSeriesAsyncTask extends AsyncTask<Void, Void, JSONObject> {
    private WeakReference<MainActivity> activityReference;
    private BigArchiveFragment fragment;
    private int offset;

    public GetContentForSeriesAsyncTask(BigArchiveFragment fragment, int offset) {
        this.activityReference = new WeakReference<>((MainActivity) fragment.getActivity());
        this.fragment = fragment;
        this.offset = offset;
    }

    @Override
    protected JSONObject doInBackground(Void... params) {
        try {
            JSONObject request = new JSONObject();
            request.put("function", "ArchiveBrowserSeriesApp");
            request.put("device", Device.getDevice(activityReference.get()));
            request.put("limit", 20);
            request.put("offset", offset);

            JSONArray channels = new JSONArray();
            for (Channel channel : MainActivity.channelsTv) {
                if (channel.archive)
                    channels.put(channel.content_id);
            }
            request.put("channels", channels);
            request.put("sort", "episode_desc");
            // Only the series filter is sent, with no season number. The items returned are the
            // series' seasons.
            request.put("series", fragment.genres.get(fragment.selectedGenrePosition).genreItems.get(fragment.selectedSeriesPosition).seriesId);

            return activityReference.get().getRequestHandler().handleRequest(request);
        }
        catch (JSONException | IOException e) {
            // Failure returns null, and onPostExecute then only allows the next request.
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject json) {
        if (json != null) {
            try {
                int totalItems = json.getInt("total_count");

                // A null seasons list marks the first page for this series.
                if (fragment.genres.get(fragment.selectedGenrePosition).genreItems.get(fragment.selectedSeriesPosition).seasons == null) {
                    // Runs the 250 ms animation on the main list and the series list with opposite
                    // flags, moving from the genre's items to this series.
                    fragment.animateListLeft(fragment.listBrowserMain, true, 250);
                    fragment.animateListLeft(fragment.listBrowserSeries, false, 250);

                    // The series title is passed to GenreItemFactory.fromJSON here, where the
                    // genre and season tasks pass null.
                    fragment.genres.get(fragment.selectedGenrePosition).genreItems.get(fragment.selectedSeriesPosition).seasons = GenreItemFactory.fromJSON(json.getJSONArray("items"), fragment.genres.get(fragment.selectedGenrePosition).genreItems.get(fragment.selectedSeriesPosition).title);
                    fragment.genreItemAdapterSeries = new GenreItemAdapter(fragment.getActivity(), fragment.genres.get(fragment.selectedGenrePosition).genreItems.get(fragment.selectedSeriesPosition).seasons);

                    fragment.listBrowserSeries.setAdapter(fragment.genreItemAdapterSeries);

                    // The series list is now visible instead of the main list.
                    fragment.mainListPresent = false;
                    fragment.seriesListPresent = true;

                    fragment.listBrowserSeries.setOnScrollListener(fragment.seriesScrollListener);
                }
                else {
                    // Appends to the series item's seasons, the list the series adapter was built
                    // on, then refreshes the adapter.
                    fragment.genres.get(fragment.selectedGenrePosition).genreItems.get(fragment.selectedSeriesPosition).addNewSeasons(GenreItemFactory.fromJSON(json.getJSONArray("items"), fragment.genres.get(fragment.selectedGenrePosition).genreItems.get(fragment.selectedSeriesPosition).title));
                    fragment.genreItemAdapterSeries.notifyDataSetChanged();
                }

                // Once the seasons held equal total_count, hasAllSeasons is set for this series.
                if (totalItems == fragment.genres.get(fragment.selectedGenrePosition).genreItems.get(fragment.selectedSeriesPosition).seasons.size())
                    fragment.genres.get(fragment.selectedGenrePosition).genreItems.get(fragment.selectedSeriesPosition).hasAllSeasons = true;
            } catch (JSONException ignored) { }
        }
        // Reset after every response, also when the request fails, so the next page can load.
        fragment.downloadingItems = false;
    }
}
