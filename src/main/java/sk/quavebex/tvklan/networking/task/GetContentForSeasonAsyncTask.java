/*
 * Fetches one page of episodes for the selected season of the selected series, sorted by
 * episode_desc, and stores them on that season entry. The series id and season number come from
 * the fragment's genre, series and season positions. The response is written back through the same
 * positions, so they must not change while the task runs. The first page creates the season's
 * programme list and adapter and switches from the series list to the seasons list. Later pages
 * are appended, and downloadingItems is cleared when the response is handled.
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
import sk.quavebex.tvklan.data.GenreItem;
import sk.quavebex.tvklan.data.GenreItemFactory;
import sk.quavebex.tvklan.fragments.BigArchiveFragment;

public class GetContentForSeasonAsyncTask extends AsyncTask<Void, Void, JSONObject> {
    private WeakReference<MainActivity> activityReference;
    private BigArchiveFragment fragment;
    private int offset;


    public GetContentForSeasonAsyncTask(BigArchiveFragment fragment, int offset) {
        this.activityReference = new WeakReference<>((MainActivity) fragment.getActivity());
        this.fragment = fragment;
        this.offset = offset;
    }

    @Override
    protected JSONObject doInBackground(Void... params) {
        try {
            JSONObject request = new JSONObject();
            request.put("function", "ArchiveBrowserSeasonApp");
            request.put("device", Device.getDevice(activityReference.get()));
            request.put("limit", 20);
            // The offset counts episodes already loaded for this season. The server returns at
            // most 20 per request.
            request.put("offset", offset);

            JSONArray channels = new JSONArray();
            for (Channel channel : MainActivity.channelsTv) {
                if (channel.archive)
                    channels.put(channel.content_id);
            }
            request.put("channels", channels);
            request.put("sort", "episode_desc");
            // The path is: the genre at selectedGenrePosition, then its item at
            // selectedSeriesPosition, whose seriesId names the series.
            request.put("series", fragment.genres.get(fragment.selectedGenrePosition).genreItems.get(fragment.selectedSeriesPosition).seriesId);
            // The series' seasons list holds its entries as GenreItem objects. The cast reads
            // seasonNumber from the entry at selectedSeasonPosition.
            request.put("season", ((GenreItem) fragment.genres.get(fragment.selectedGenrePosition).genreItems.get(fragment.selectedSeriesPosition).seasons.get(fragment.selectedSeasonPosition)).seasonNumber);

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

                // A null programmes list marks the first page for this season, so the episode list
                // view still has to be built.
                if (((GenreItem) fragment.genres.get(fragment.selectedGenrePosition).genreItems.get(fragment.selectedSeriesPosition).seasons.get(fragment.selectedSeasonPosition)).programmes == null) {
                    // Runs the 250 ms animation on the series list and the seasons list with
                    // opposite flags, moving from the list of seasons to the episode list.
                    fragment.animateListLeft(fragment.listBrowserSeries, true, 250);
                    fragment.animateListLeft(fragment.listBrowserSeasons, false, 250);

                    ((GenreItem) fragment.genres.get(fragment.selectedGenrePosition).genreItems.get(fragment.selectedSeriesPosition).seasons.get(fragment.selectedSeasonPosition)).programmes = GenreItemFactory.fromJSON(json.getJSONArray("items"), null);
                    // The adapter wraps the season's programmes list itself, so later appends to
                    // that list reach it.
                    fragment.genreItemAdapterSeason = new GenreItemAdapter(fragment.getActivity(), ((GenreItem) fragment.genres.get(fragment.selectedGenrePosition).genreItems.get(fragment.selectedSeriesPosition).seasons.get(fragment.selectedSeasonPosition)).programmes);

                    fragment.listBrowserSeasons.setAdapter(fragment.genreItemAdapterSeason);

                    // The seasons list is now the visible one, and the series list is not.
                    fragment.seriesListPresent = false;
                    fragment.seasonListPresent = true;

                    fragment.listBrowserSeasons.setOnScrollListener(fragment.seasonScrollListener);
                }
                else {
                    ((GenreItem) fragment.genres.get(fragment.selectedGenrePosition).genreItems.get(fragment.selectedSeriesPosition).seasons.get(fragment.selectedSeasonPosition)).addNewProgrammes(GenreItemFactory.fromJSON(json.getJSONArray("items"), null));
                    // The adapter already points at the programmes list that was just extended, so
                    // a refresh shows the new episodes.
                    fragment.genreItemAdapterSeason.notifyDataSetChanged();
                }

                // Once the number of episodes held equals total_count, the season is marked
                // complete. For example, a total of 25 is reached after a page of 20 and a page of
                // 5.
                if (totalItems == ((GenreItem) fragment.genres.get(fragment.selectedGenrePosition).genreItems.get(fragment.selectedSeriesPosition).seasons.get(fragment.selectedSeasonPosition)).programmes.size())
                    ((GenreItem) fragment.genres.get(fragment.selectedGenrePosition).genreItems.get(fragment.selectedSeriesPosition).seasons.get(fragment.selectedSeasonPosition)).hasAllProgrammes = true;

            } catch (JSONException ignored) { }
        }
        // Reset after every response, also when the request fails, so the next page can load.
        fragment.downloadingItems = false;
    }
}
