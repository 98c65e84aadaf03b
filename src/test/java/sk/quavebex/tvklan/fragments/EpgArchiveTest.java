/*
 * Drives the app under Robolectric against a local TestServer, starting both afresh and opening
 * the channel list before each test, then walking the TV screen's EPG days and the archive
 * fragment's levels. Each test checks the shown views and the JSON bodies the server recorded.
 * Taps land on views found by their text (tap) or on list rows by position (row), and
 * AppRunner.until polls while pages and streams arrive asynchronously. onScreen tells the
 * archive's sliding levels apart, offsets() reads back the paging offsets of every
 * ArchiveBrowserMainApp request, and network() moves the API address mid-test to make requests
 * fail.
 */
package sk.quavebex.tvklan.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.PicassoProvider;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import sk.quavebex.tvklan.AppRunner;
import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.data.GenreItem;
import sk.quavebex.tvklan.data.Programme;
import testserver.TestServer;

/** Programme detail and archive playback from the TV EPG (job 13), the archive browser (job 14) and its paging and levels. */
@RunWith(RobolectricTestRunner.class)
public class EpgArchiveTest {
    /**
     * Both are created anew in start, so no request log or app state carries over from one test to
     * the next.
     */
    private TestServer server;
    private AppRunner app;

    @Before
    public void start() throws Exception {
        server = TestServer.start(0);
        // A device creates the manifest's providers at process start; Robolectric only on first use.
        Robolectric.setupContentProvider(PicassoProvider.class, "sk.quavebex.tvklan.com.squareup.picasso");
        app = new AppRunner(server);
        // Every test begins at the channel list; openArchive and the EPG test navigate on from
        // there.
        app.startToChannelList();
    }

    @After
    public void stop() {
        // Stopping the server after each test frees it before the next test starts its own.
        server.stop();
    }

    @Test
    public void epgRowShowsItsDetailAndAnArchivedOneIsWatchedThenBackReturnsToLive() throws Exception {
        // tap finds the view showing the channel's name inside the main content and clicks its
        // list row, which opens the TV screen.
        tap(app.activity.findViewById(R.id.main_content), "TV Klan");
        AppRunner.until("the TV screen", () -> app.activity.tvFragment != null && app.activity.tvFragment.getView() != null);
        TabLayout days = app.activity.tvFragment.getView().findViewById(R.id.tablayout);
        days.getTabAt(19).select(); // yesterday, inside the archive
        // Tab 19 and archiveFragments index 19 refer to the same day, so this is the fragment the
        // selected tab shows; its adapter exists only once its programmes have loaded, hence the
        // wait.
        SmallEpgFragment yesterday = MainActivity.channelsTv.get(0).archiveFragments.get(19);
        AppRunner.until("yesterday's programmes", () -> yesterday.adapter != null);
        Programme first = yesterday.adapter.getItem(0);
        // Clicks the first row of yesterday's list, which opens the detail of the programme read
        // into first.
        row(yesterday.getView().findViewById(R.id.channel_epg_listView), 0);

        // The detail fields are compared with the programme the adapter holds, and the date with
        // the device-locale dd.MM.yyyy form of its start.
        assertEquals(first.title, text(R.id.title_textView));
        assertEquals("00:00", text(R.id.time_start_textView));
        assertEquals(new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(first.start), text(R.id.date_textView));
        assertEquals("Filmy", text(R.id.genres_textView));
        assertEquals("Celovečerný film.", text(R.id.description_textView));
        AppRunner.until("the programme's image", () -> server.requests().contains("/img/programme/film.png"));
        assertFalse(app.shown(R.id.reminder_button)); // ended: nothing to remind of

        // R.id.button on the detail screen is the watch action; it sends GetContentArchive and
        // then loads a stream under /archive/klan/.
        app.click(R.id.button); // watch
        AppRunner.until("the archive stream", () -> server.requests().stream().anyMatch(r -> r.startsWith("/archive/klan/")));
        JSONObject request = server.received("GetContentArchive").get(0);
        // The request's from and to must match the programme's start and stop in this pattern, a
        // time with a numeric zone offset, so any other format sent by the app fails these
        // assertions.
        SimpleDateFormat api = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
        assertEquals("klan", request.getString("channel_id"));
        assertEquals(api.format(first.start), request.getString("from"));
        assertEquals(api.format(first.stop), request.getString("to"));
        assertTrue(app.shown(R.id.controls_archive_include) && app.shown(R.id.seekBar));
        assertFalse(app.shown(R.id.controls_live_tv_include));
        assertEquals(first.title, text(R.id.actual_archive_textView));
        // The stream starts a minute early (pre-roll); playback starts at the programme's start.
        AppRunner.until("playback at the start", () -> "00:00:00".equals(text(R.id.programme_archive_start_textView)));
        // 60_000 is the one-minute pre-roll in milliseconds, so playback position zero lies one
        // minute into the stream.
        assertEquals(60_000, app.activity.tvFragment.fromStart);
        assertSeekRowFits(R.id.programme_archive_start_textView, R.id.seekBar, R.id.programme_archive_end_textView);

        // Back leaves the archive controls for the live ones on the same TV screen, so present
        // stays 1.
        app.activity.onBackPressed();
        AppRunner.until("live again", () -> app.shown(R.id.controls_live_tv_include));
        assertFalse(app.shown(R.id.controls_archive_include));
        assertFalse(app.activity.tvFragment.isArchivePlaying);
        assertEquals(1, app.activity.present);
    }

    @Test
    public void archiveBrowsesGenreSeriesSeasonAndEpisodePlaysItAndBackUnwindsOneLevelAtATime() throws Exception {
        // openArchive returns only once the genre grid has drawn its items, so the grid's texts
        // can be read at once.
        BigArchiveFragment archive = openArchive();
        assertTrue(text(archive.genreGridView).containsAll(List.of("Filmy", "Seriály", "Dokumenty")));

        tap(archive.genreGridView, "Seriály");
        AppRunner.until("the series genre", () -> onScreen(archive.listBrowserMain) && archive.listBrowserMain.getCount() > 0);
        // last picks the newest request of the function; genre "2" is the id sent for the tapped
        // genre, and offset 0 with limit 20 asks for the first page.
        JSONObject main = last("ArchiveBrowserMainApp");
        assertEquals("2", main.getString("genre"));
        assertEquals(0, main.getInt("offset"));
        assertEquals(20, main.getInt("limit"));
        assertEquals("[\"klan\",\"klan-sport\"]", main.getJSONArray("channels").toString());
        // text() collects only shown non-empty texts in order, so the row's title and its two
        // count lines make up the whole list.
        assertEquals(List.of("Detektív Novák", "Série: nedostupné", "Epizódy: nedostupné"), text(archive.listBrowserMain));

        row(archive.listBrowserMain, 0);
        AppRunner.until("the seasons", () -> onScreen(archive.listBrowserSeries) && archive.listBrowserSeries.getCount() > 0);
        assertEquals(1, last("ArchiveBrowserSeriesApp").getInt("series"));
        assertEquals("episode_desc", last("ArchiveBrowserSeriesApp").getString("sort"));
        // The season is read from the adapter item so the following request's season number can be
        // compared with it.
        GenreItem season = (GenreItem) archive.listBrowserSeries.getItemAtPosition(0);

        row(archive.listBrowserSeries, 0);
        AppRunner.until("the episodes", () -> onScreen(archive.listBrowserSeasons) && archive.listBrowserSeasons.getCount() > 0);
        assertEquals(season.seasonNumber, last("ArchiveBrowserSeasonApp").getInt("season"));
        GenreItem episode = (GenreItem) archive.listBrowserSeasons.getItemAtPosition(0);
        // An episode title is the series title followed by S, the season number and E; for season
        // 3 it begins with "Detektív Novák S3E".
        assertTrue(episode.title, episode.title.startsWith("Detektív Novák S" + season.seasonNumber + "E"));
        assertTrue(text(archive.listBrowserSeasons).containsAll(List.of(episode.title, "TV Klan", "60min.")));

        row(archive.listBrowserSeasons, 0);
        AppRunner.until("the episode's stream", () -> server.requests().stream().anyMatch(r -> r.startsWith("/archive/klan/")));
        assertEquals("klan", last("GetContentArchive").getString("channel_id"));
        assertEquals("TV Klan", archive.channelNameTextView.getText().toString());
        assertEquals(episode.title, archive.actualProgrammeTextView.getText().toString());
        // The archive fragment applies the same one-minute pre-roll as the TV screen's archive
        // playback.
        assertEquals(60_000, archive.fromStart);
        AppRunner.until("the player", () -> archive.playerPresent);
        assertSeekRowFits(R.id.program_start_textView, R.id.live_tv_progressBar, R.id.program_end_textView);

        // Each back press removes exactly one level: the player first, then episodes, seasons and
        // series, each checked by which level stands at X 0.
        app.activity.onBackPressed();
        AppRunner.until("the player closed", () -> !archive.playerPresent && onScreen(archive.listBrowserSeasons));
        app.activity.onBackPressed();
        AppRunner.until("back at the seasons", () -> onScreen(archive.listBrowserSeries) && !onScreen(archive.listBrowserSeasons));
        app.activity.onBackPressed();
        AppRunner.until("back at the series", () -> onScreen(archive.listBrowserMain) && !onScreen(archive.listBrowserSeries));
        app.activity.onBackPressed();
        AppRunner.until("back at the genres", () -> onScreen(archive.genreLayout) && !onScreen(archive.listBrowserMain));
        // present is 2 while the archive's genres show; one more back press returns to the channel
        // list, where it is 0.
        assertEquals(2, app.activity.present);
        app.activity.onBackPressed();
        AppRunner.until("the channel list", () -> app.activity.present == 0 && app.shown(R.id.tabLayout));
    }

    @Test
    public void archiveListPagesOnScrollUntilAllAreLoadedAndTheMenuItemUnwindsToTheGenres() throws Exception {
        BigArchiveFragment archive = openArchive();
        // The popular entry sends a request with no genre field, which the assertion below checks.
        app.click(R.id.archive_genre_popular_relativeLayout);
        // 20 rows are one page at the limit of 20.
        AppRunner.until("the popular items", () -> archive.listBrowserMain.getCount() == 20);
        assertFalse(last("ArchiveBrowserMainApp").has("genre"));

        // Two scrolls to the end arrive before the second page does; offsets() must still hold
        // only 0 and 20, so a scroll while a page is downloading may not request it again.
        archive.listBrowserMain.setSelection(19); // scrolled to the end, twice before the page arrives
        archive.listBrowserMain.setSelection(18);
        AppRunner.until("the second page", () -> archive.listBrowserMain.getCount() == 40);
        assertEquals(List.of(0, 20), offsets());

        // Each turn scrolls to the last row and waits for the list to grow, so the loop ends only
        // once the genre reports hasAllItems.
        while (!archive.genres.get(archive.selectedGenrePosition).hasAllItems) {
            int loaded = archive.listBrowserMain.getCount();
            archive.listBrowserMain.setSelection(loaded - 1);
            AppRunner.until("the next page", () -> archive.listBrowserMain.getCount() > loaded);
        }
        int pages = offsets().size();
        // Offsets must rise by 20 per page; with three pages they are 0, 20 and 40.
        for (int page = 0; page < pages; page++) {
            assertEquals(20 * page, (int) offsets().get(page));
        }
        // With three pages the list must hold more than 40 rows, so the last page brought at least
        // one.
        assertTrue(archive.listBrowserMain.getCount() > 20 * (pages - 1)); // the last page was not empty
        // A scroll to the end after everything is loaded must send no further request; idleTurns
        // gives the app time to act on it before counting.
        archive.listBrowserMain.setSelection(archive.listBrowserMain.getCount() - 1);
        idleTurns();
        assertEquals(pages, offsets().size()); // all loaded: no more requests

        // Choosing the archive menu item while inside the archive returns to the genres and clears
        // the loaded list.
        app.menu(R.id.archive); // the menu item again: back to the genres, the list forgotten
        AppRunner.until("the genres", () -> onScreen(archive.genreLayout) && !onScreen(archive.listBrowserMain));
        ((EditText) app.activity.findViewById(R.id.find_editText)).setText("Rozprávky");
        app.click(R.id.find_imageButton);
        AppRunner.until("the search results", () -> onScreen(archive.listBrowserMain) && last("ArchiveBrowserMainApp").has("search_fulltext"));
        AppRunner.until("the results listed", () -> archive.listBrowserMain.getCount() > 0);
        assertEquals(0, last("ArchiveBrowserMainApp").getInt("offset"));
        int found = archive.listBrowserMain.getCount();
        // Fewer than 20 results means a single page held them, so the later scroll to the end must
        // not request a second one.
        assertTrue(found < 20);
        for (int i = 0; i < found; i++) {
            assertEquals("Rozprávky", ((GenreItem) archive.listBrowserMain.getItemAtPosition(i)).title);
        }
        int requests = offsets().size();
        archive.listBrowserMain.setSelection(found - 1);
        idleTurns();
        assertEquals(requests, offsets().size()); // one page held them all
    }

    @Test
    public void afterAFailedSeriesOrSeasonPageTheNextPageMayLoad() throws Exception {
        BigArchiveFragment archive = openArchive();
        tap(archive.genreGridView, "Seriály");
        AppRunner.until("the series genre", () -> onScreen(archive.listBrowserMain) && archive.listBrowserMain.getCount() > 0);
        // The working address is saved so it can be restored between the failing requests.
        String api = app.activity.apiIp;

        // Port 1 on the loopback address has nothing listening, so the series request fails.
        network("http://127.0.0.1:1"); // nothing answers there
        row(archive.listBrowserMain, 0);
        // downloadingItems must fall back to false after the failure; the next row tap, with the
        // working address again, then loads the seasons.
        AppRunner.until("the series page failed", () -> !archive.downloadingItems);

        network(api);
        row(archive.listBrowserMain, 0);
        AppRunner.until("the seasons", () -> onScreen(archive.listBrowserSeries) && archive.listBrowserSeries.getCount() > 0);
        network("http://127.0.0.1:1");
        row(archive.listBrowserSeries, 0);
        AppRunner.until("the season page failed", () -> !archive.downloadingItems);
    }

    /** Points the app's next requests at the address. */
    private void network(String api) {
        // requestHandler is cleared together with apiIp; the tests rely on the next request then
        // going to the new address.
        app.activity.apiIp = api;
        app.activity.requestHandler = null;
    }

    private BigArchiveFragment openArchive() {
        app.menu(R.id.archive);
        // The archive fragment replaces the content asynchronously, so the wait is for
        // main_content to host it before it is cast.
        AppRunner.until("the archive", () -> app.activity.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof BigArchiveFragment);
        BigArchiveFragment archive = (BigArchiveFragment) app.activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
        AppRunner.until("the genres", () -> archive.genreGridView.getChildCount() > 0);
        return archive;
    }


    private List<Integer> offsets() {
        List<Integer> offsets = new java.util.ArrayList<>();
        for (JSONObject request : server.received("ArchiveBrowserMainApp")) {
            // optInt yields 0 for a request that has no offset field.
            offsets.add(request.optInt("offset"));
        }
        return offsets;
    }

    private JSONObject last(String function) {
        List<JSONObject> received = server.received(function);
        // Fails with an index error if the function was never received, which also fails the test.
        return received.get(received.size() - 1);
    }

    private static void idleTurns() {
        // Five calls of until with a condition already true; the tests use them to let the app act
        // on a scroll before requests are counted.
        for (int i = 0; i < 5; i++) {
            AppRunner.until("a turn", () -> true);
        }
    }

    /** Whether the level's view stands on the screen (the others are slid out to the sides). */
    private static boolean onScreen(View level) {
        // Levels slid aside keep a nonzero X, and isShown also rejects a level hidden by itself or
        // by an ancestor.
        return level.getX() == 0 && level.isShown();
    }

    /** Taps the item of a list or the clickable view that shows the text. */
    private static void tap(View root, String text) {
        View view = AppRunner.find(root, text);
        assertNotNull("nothing shows " + text, view);
        // Climbs from the matching text view until it reaches a row of an AdapterView or a view
        // with a click listener.
        while (!(view.getParent() instanceof AdapterView) && !view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            // performItemClick with the row's position and id calls the list's item listener as a
            // user tap would.
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        // Runs the work the click posted to the main looper before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void row(ListView list, int position) {
        // getChildAt takes an index among the visible children, so the position is shifted by the
        // first visible one; a row scrolled out of view gives a null child.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The times and the seek bar lie apart inside the player, the seek bar over at least half its width. */
    private void assertSeekRowFits(int start, int seekBar, int end) {
        View seek = app.activity.findViewById(seekBar);
        // With the seek bar's parent 1000 px wide, the end time must end by 1000 and the seek bar
        // must be at least 500 wide, after the start time and before the end time.
        int width = ((View) seek.getParent()).getWidth();
        assertTrue(app.activity.findViewById(start).getRight() <= seek.getLeft() && seek.getRight() <= app.activity.findViewById(end).getLeft());
        assertTrue(app.activity.findViewById(end).getRight() <= width && seek.getWidth() >= width / 2);
    }

    private String text(int id) {
        return ((TextView) app.activity.findViewById(id)).getText().toString();
    }

    /** The texts shown inside the view, in order. */
    private static List<String> text(View view) {
        // A shown non-empty TextView counts as one text; hidden or empty ones add nothing, and a
        // ViewGroup contributes its children's texts in child order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            return Collections.singletonList(((TextView) view).getText().toString());
        }
        List<String> texts = new java.util.ArrayList<>();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(text(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
