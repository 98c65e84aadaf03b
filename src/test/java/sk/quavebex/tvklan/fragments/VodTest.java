/*
 * Drives the app's video-on-demand screens end to end under Robolectric against a TestServer
 * started anew for each test, with an AppRunner bound to it and the VOD preference set to true.
 * Tests reach a screen through the step helpers at the bottom (openDetail calls openGenre, which
 * calls openDashboard; tap calls untilItem) and wait on a condition at each step rather than
 * sleeping. Assertions read two sources: the server's request log, through vodRequests and last
 * (the JSON body of the latest call to a function), and the items of the VODMoviesAdapter on
 * screen, through movies and titles. Time moves only when idle or the waits advance the main
 * looper in 100 ms steps, so delayed work such as the watch heartbeat runs on that clock. setUp
 * clears the URL handlers before the server, providers and AppRunner are created, and tearDown
 * clears them again after stopping the server.
 */
package sk.quavebex.tvklan.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sk.quavebex.tvklan.AppRunner;
import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.adapters.VODMoviesAdapter;
import sk.quavebex.tvklan.data.VODMovie;
import sk.quavebex.tvklan.dialogs.VodDialog;
import testserver.TestServer;

/**
 * Video on demand (jobs 29-33) against the test server's VOD part, with the preference
 * apiIpFeatureVod on. The detail fragment is instrumented so that its wall clock (the 30 s watch
 * heartbeat) follows the looper's clock as the framework's does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sk.quavebex.tvklan.fragments.VODMovieDetailFragment")
public class VodTest {
    /**
     * A new server per test, started in setUp and stopped in tearDown; its requests() and
     * received() logs are what the assertions inspect.
     */
    private TestServer server;
    private AppRunner app;

    @Before
    public void setUp() throws Exception {
        // Runs before anything can open a URL, so this test's MainActivity finds no handler
        // factory left from an earlier test in the same JVM.
        freshUrlHandlers();
        server = TestServer.start(0);
        installProviders();
        app = new AppRunner(server);
        AppRunner.prefs().edit().putBoolean("apiIpFeatureVod", true).commit();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        freshUrlHandlers();
    }

    /**
     * MainActivity installs the encrypted-file handler factory once per process, bound to the first
     * activity, and java.net.URL keeps the handler it makes. A device starts each run in a new
     * process; one JVM runs every test, so each test starts with none, as a new process would.
     */
    private static void freshUrlHandlers() throws Exception {
        Field factory = URL.class.getDeclaredField("factory");
        factory.setAccessible(true);
        // URL.setURLStreamHandlerFactory throws an Error once the static factory is set, so it is
        // nulled here to let MainActivity install its own again.
        factory.set(null, null);
        // URL caches one handler per protocol, so a cached encrypted-file handler would outlive
        // the factory reset and stay bound to an earlier test's activity; only that entry is
        // removed.
        Field handlers = URL.class.getDeclaredField("handlers");
        handlers.setAccessible(true);
        ((java.util.Map<?, ?>) handlers.get(null)).remove("encrypted-file");
    }

    /** Creates the manifest's content providers (Picasso's among them), as a device does at process start. */
    private static void installProviders() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        for (ProviderInfo provider : context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            // asSubclass throws ClassCastException for a name that is not a ContentProvider, so a
            // bad entry fails setUp instead of a later step.
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
    }

    @Test
    public void dashboardFromTheMoviesTab() throws Exception {
        MainActivity activity = app.startToChannelList();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // The tab is found by its label rather than its index; when no label matches, nothing is
        // selected and the wait below fails with its own message.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (activity.getString(R.string.action_vod).contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
            }
        }
        untilItem(R.id.vod_genre_gridView, 0);
        // An exact, ordered list, so any extra or reordered Vod* call during dashboard load fails
        // the test.
        assertEquals(List.of("VodGetUser", "VodTopMovies", "VodGenres", "VodPackages"), vodRequests());
        assertEquals(1, last("VodTopMovies").getInt("limit"));
        // Positions 0 and 1 are the packages "Filmy" and "Seriály" that the package tests tap.
        assertEquals(2 + 5, list(R.id.vod_genre_gridView).getAdapter().getItemCount()); // packages, "all" and 4 genres
        assertTrue(app.shown(R.id.search_editText) && app.shown(R.id.vod_genre_popular_relativeLayout));
        String screen = AppRunner.screenText(activity);
        assertTrue(screen, screen.contains("Populárne") && screen.contains("Všetky") && screen.contains("Akčné"));
    }

    @Test
    public void listsOfAPackagePopularAndAGenreAndSearch() throws Exception {
        app.startToChannelList();
        openDashboard();
        tap(R.id.vod_genre_gridView, 0); // the package "Filmy"
        // 45 is one page; the paging tests show the next page is requested with offset 45.
        AppRunner.until("the package", () -> movies().size() == 45);
        assertEquals(1, last("VodPackageMovies").getInt("package_id"));
        // The posters only load if installProviders created the image loader's provider.
        AppRunner.until("the posters", () -> server.requests().containsAll(List.of("/img/poster/101.png", "/img/poster/102.png")));

        back();
        AppRunner.until("the dashboard", () -> app.shown(R.id.vod_genre_popular_relativeLayout));
        app.click(R.id.vod_genre_popular_relativeLayout);
        AppRunner.until("the popular movies", () -> movies().size() == 21 && titles().get(0).equals("Dedinka"));
        // The dashboard asked for the top movies with limit 1; the full popular list asks for 21.
        assertEquals(21, last("VodTopMovies").getInt("limit"));

        filter("Akčné");
        AppRunner.until("the genre", () -> titles().equals(List.of("Rýchla jazda", "Úder z výšky")));
        assertEquals(1, last("VodGenreMovies").getInt("genre_id"));
        tap(R.id.moviesRecyclerView, "Rýchla jazda");
        untilDetail("Rýchla jazda");
        back(); // the chosen genre, not the popular list kept before it
        AppRunner.until("the genre again", () -> titles().equals(List.of("Rýchla jazda", "Úder z výšky")));

        // The search field only appears after the options menu item is clicked, so setText before
        // this would find no view.
        shadowOf(app.activity).clickMenuItem(R.id.action_search);
        ((TextView) app.activity.findViewById(R.id.search_editText)).setText("jazda");
        app.click(R.id.search_imageButton);
        AppRunner.until("the matches", () -> titles().equals(List.of("Rýchla jazda")));
        assertEquals("jazda", last("VodSearch").getString("request"));
    }

    @Test
    public void seriesSeasonsAndEpisodesAndBackOneLevelAtATime() throws Exception {
        openGenre("Komédie");
        tap(R.id.moviesRecyclerView, "Dedinka");
        AppRunner.until("the seasons", () -> titles().equals(List.of("1. séria", "2. séria")));
        // Rows for a series open its seasons (VodSeriesSeasons) rather than a detail; series 200
        // is "Dedinka".
        assertEquals(200, last("VodSeriesSeasons").getInt("series_id"));
        tap(R.id.moviesRecyclerView, "2. séria");
        AppRunner.until("the episodes", () -> titles().equals(List.of("Návrat", "Svadba")));
        assertEquals(200, last("VodSeasonParts").getInt("series_id"));
        assertEquals(2, last("VodSeasonParts").getInt("season_id"));

        // Each back pops exactly one level: episodes to seasons, seasons to genre, genre to
        // dashboard.
        back();
        AppRunner.until("the seasons again", () -> titles().equals(List.of("1. séria", "2. séria")));
        back();
        AppRunner.until("the genre", () -> titles().contains("Dedinka") && titles().contains("Veselá rodinka"));
        back();
        AppRunner.until("the dashboard", () -> app.shown(R.id.vod_genre_gridView));
    }

    @Test
    public void detailWithRelatedMovies() throws Exception {
        openDetail("Úder z výšky");
        // Ids used throughout: 104 is "Úder z výšky", 101 is "Rýchla jazda".
        assertEquals(104, last("VodMovieDetail").getInt("movie_id"));
        String screen = AppRunner.screenText(app.activity);
        // The price is matched in its Slovak form with a decimal comma, "2,99 €".
        for (String shown : new String[]{"Úder z výšky", "104 min", "Ján Kováč", "Igor Veľký", "Akčné, Drámy", "2021", "2,99 €"}) {
            assertTrue(shown + " in\n" + screen, screen.contains(shown));
        }
        AppRunner.until("the poster", () -> server.requests().contains("/img/poster/104.png"));

        tap(R.id.relatedMoviesRecyclerView, "Rýchla jazda");
        untilDetail("Rýchla jazda");
        // A related movie opens a new detail with its own VodMovieDetail call, not a screen reused
        // from the list.
        assertEquals(101, last("VodMovieDetail").getInt("movie_id"));
    }

    @Test
    public void playWatchesEvery30SecondsAndStopsOnLeaving() throws Exception {
        openDetail("Rýchla jazda");
        app.click(R.id.playTextView);
        // Both the playlist and a segment must be fetched, not just the playlist; the heartbeat
        // below counts only while playback runs.
        AppRunner.until("the playlist and a segment", () -> server.requests().contains("/vod/101/index.m3u8")
                && server.requests().contains("/vod/101/seg0.ts"));
        JSONObject play = last("VodPlay");
        assertEquals(101, play.getInt("movie_id"));
        assertEquals("ott", play.getString("network_mode"));
        // The heartbeat counts only while the player plays: the segment was read as a stream.
        AppRunner.until("the watch heartbeat", () -> {
            idle(4); // 500 ms a turn: 30 counted seconds take 45 s of the clock
            return server.requests().contains("VodWatch");
        });
        assertEquals(1, last("VodWatch").getInt("order_id"));
        assertEquals(30, last("VodWatch").getInt("seconds"));

        back();
        // Leaving the detail ends the watch with VodStop, carrying the same order id as the
        // heartbeat.
        AppRunner.until("the stop", () -> server.requests().contains("VodStop"));
        JSONObject stop = last("VodStop");
        assertEquals(1, stop.getInt("order_id"));
        // Under 30 because the stop comes before another full 30 s has been counted.
        assertTrue(stop.getInt("seconds") < 30);
        // storage_ip is the host and port of the server's base URL, without the scheme.
        assertEquals(server.getBaseUrl().substring("http://".length()), stop.getString("storage_ip"));
        assertFalse(stop.getString("key").isEmpty());
    }

    @Test
    public void aMovieWithAPriceIsNotPlayed() throws Exception {
        openDetail("Úder z výšky"); // 2,99 €, which the app has no way to pay
        app.click(R.id.playTextView);
        AppRunner.until("the play answer", () -> AppRunner.screenText(app.activity).contains(app.activity.getString(R.string.message_not_play)));
        // The refusal must also leave the stream unrequested, not just show the message.
        assertFalse(server.requests().contains("/vod/104/index.m3u8"));
    }

    @Test
    public void pagingLoadsTheNextPageAndStopsAtTheTotal() throws Exception {
        openGenre("Dokumentárne");
        assertEquals(45, movies().size());
        scrollToEnd();
        // One more page brings the 45 up to the 47 the server holds for this genre.
        AppRunner.until("the next page", () -> movies().size() == 47);
        assertEquals(45, last("VodGenreMovies").getInt("offset"));
        // A second scroll to the end must not request a third page, since the 47 already listed
        // are all there is.
        scrollToEnd();
        tap(R.id.moviesRecyclerView, "Dokument 47");
        untilDetail("Dokument 47"); // tasks run one after another: a further page would have come first
        // Exactly two VodGenreMovies calls: the first page and the offset-45 page.
        assertEquals(2, Collections.frequency(server.requests(), "VodGenreMovies"));
    }

    @Test
    public void aLongSeasonPagesOnThroughItsEpisodes() throws Exception {
        openGenre("Drámy");
        tap(R.id.moviesRecyclerView, "Kronika");
        AppRunner.until("the season", () -> titles().equals(List.of("1. séria")));
        tap(R.id.moviesRecyclerView, "1. séria");
        AppRunner.until("the first page", () -> movies().size() == 45);
        scrollToEnd();
        AppRunner.until("the last episode", () -> titles().contains("Diel 46"));
        assertEquals(45, last("VodSeasonParts").getInt("offset"));
        // 46 episodes: a page of 45 plus one more at offset 45.
        assertEquals(46, movies().size());
    }

    @Test
    public void twoQuickTapsOpenOneDetail() throws Exception {
        openGenre("Akčné");
        // Both holders are taken before either click, so the second click lands while the first
        // tap's detail is still pending.
        RecyclerView.ViewHolder second = untilItem(R.id.moviesRecyclerView, 1);
        RecyclerView.ViewHolder first = untilItem(R.id.moviesRecyclerView, 0);
        String title = titles().get(0);
        first.itemView.performClick();
        second.itemView.performClick(); // before the first tap's screen is shown
        // Only the first row's title is accepted, so a detail opened by the second tap fails the
        // wait.
        untilDetail(title);
    }

    @Test
    public void seasonRowsOfAPackageOpenTheirEpisodes() throws Exception {
        app.startToChannelList();
        openDashboard();
        tap(R.id.vod_genre_gridView, 1); // the package "Seriály"
        // The package lists "Dedinka" twice; position 1 is the season row, which is opened by
        // holder rather than by title because tap(String) would pick position 0.
        AppRunner.until("the package", () -> titles().equals(List.of("Dedinka", "Dedinka")));
        RecyclerView.ViewHolder season = untilItem(R.id.moviesRecyclerView, 1);
        assertEquals(View.VISIBLE, season.itemView.findViewById(R.id.top1).getVisibility()); // marked as a series level
        season.itemView.performClick();
        AppRunner.until("the episodes", () -> titles().equals(List.of("Návrat", "Svadba")));
        assertEquals(2, last("VodSeasonParts").getInt("season_id"));
        // A season row goes straight to its episodes with VodSeasonParts, with no detail request.
        assertFalse(server.requests().contains("VodMovieDetail"));

        tap(R.id.moviesRecyclerView, "Svadba");
        untilDetail("Svadba");
        // 222 is the episode "Svadba".
        assertEquals(222, last("VodMovieDetail").getInt("movie_id"));
    }

    @Test
    public void anAccountWithoutVodGetsTheNotAvailableDialog() throws Exception {
        // Registration on with these credentials makes the app play as this account, which has no
        // VOD.
        AppRunner.prefs().edit().putBoolean("user_registration", true)
                .putString("username", "peter@tvklan.example").putString("password", "peter123").commit();
        openDetail("Rýchla jazda");
        app.click(R.id.playTextView);
        // The dialog is read straight after the click, without a wait.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof VodDialog && dialog.isShowing());
        assertEquals(app.activity.getString(R.string.vod_not_available_title),
                ((TextView) dialog.findViewById(R.id.title_textView)).getText().toString());
        AppRunner.until("the play answer", () -> AppRunner.screenText(app.activity).contains(app.activity.getString(R.string.message_not_play)));
        // As with a priced movie, no playlist is fetched.
        assertFalse(server.requests().contains("/vod/101/index.m3u8"));
    }

    // --- steps ---

    private void openDashboard() {
        // Opens the dashboard from the menu item, unlike dashboardFromTheMoviesTab, which uses the
        // tab.
        app.menu(R.id.vod);
        untilItem(R.id.vod_genre_gridView, 0);
    }

    private void openGenre(String name) {
        app.startToChannelList();
        openDashboard();
        tap(R.id.vod_genre_gridView, name);
        // Returns once any movie is listed; tests that need a full page check the count
        // themselves.
        AppRunner.until("the movies of " + name, () -> !movies().isEmpty());
    }

    private void openDetail(String title) {
        openGenre("Akčné");
        tap(R.id.moviesRecyclerView, title);
        untilDetail(title);
    }

    private void untilDetail(String title) {
        // The title must match too, so a detail already shown for another movie, such as the one a
        // related movie is opened from, does not end the wait.
        AppRunner.until("the detail of " + title, () -> app.shown(R.id.titleTextView) && app.shown(R.id.playTextView)
                && title.equals(((TextView) app.activity.findViewById(R.id.titleTextView)).getText().toString()));
    }

    private void filter(String name) {
        app.click(R.id.filterConstraintLayout);
        tap(R.id.filterRecyclerView, name);
    }

    private void back() {
        app.activity.onBackPressed();
        // One 100 ms turn so work posted by the back press runs before the next check.
        idle(1);
    }

    private static void idle(int turns) {
        for (int i = 0; i < turns; i++) {
            // idleFor moves the looper clock forward and runs every task due by then; the
            // instrumented detail fragment reads this same clock.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    private RecyclerView list(int id) {
        // null when the current screen has no view with that id.
        return app.activity.findViewById(id);
    }

    /** Scrolls the item into view and waits until it is bound. */
    private RecyclerView.ViewHolder untilItem(int listId, int position) {
        // Waits until the list exists, is on screen and has more than position items, so a list
        // still loading is waited on.
        AppRunner.until("item " + position, () -> list(listId) != null && list(listId).isShown()
                && list(listId).getAdapter() != null && list(listId).getAdapter().getItemCount() > position);
        // Rows off screen have no holder; scrolling first lets the RecyclerView bind the row that
        // findViewHolderForAdapterPosition then returns.
        list(listId).scrollToPosition(position);
        AppRunner.until("item " + position + " bound", () -> list(listId).findViewHolderForAdapterPosition(position) != null);
        return list(listId).findViewHolderForAdapterPosition(position);
    }

    private void tap(int listId, int position) {
        untilItem(listId, position).itemView.performClick();
        idle(1);
    }

    /** Taps the item whose title (any text view in it) is the text. */
    private void tap(int listId, String text) {
        AppRunner.until("a list", () -> list(listId) != null && list(listId).getAdapter() != null);
        // Rows are checked from position 0, scrolling each into view; the first match wins, so for
        // repeated titles the lowest position is tapped. The item count is read each turn, so rows
        // added by paging during the scan are also checked.
        for (int i = 0; i < list(listId).getAdapter().getItemCount(); i++) {
            if (texts(untilItem(listId, i).itemView).contains(text)) {
                tap(listId, i);
                return;
            }
        }
        // Thrown once every row has been checked without a match.
        throw new AssertionError(text + " not in the list");
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Buttons and edit texts extend TextView, so their text is collected too; other views add
        // nothing.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private List<VODMovie> movies() {
        RecyclerView movies = list(R.id.moviesRecyclerView);
        // An empty list while the movie list is missing, hidden or has another adapter, so waits
        // on sizes or titles stay false during screen changes instead of failing.
        return movies == null || !movies.isShown() || !(movies.getAdapter() instanceof VODMoviesAdapter)
                ? List.of() : ((VODMoviesAdapter) movies.getAdapter()).getItems();
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (VODMovie movie : movies()) {
            titles.add(movie.title);
        }
        return titles;
    }

    private void scrollToEnd() {
        // Binding the last row is what triggers the next page; idle(5) gives 500 ms for the
        // request to go out.
        untilItem(R.id.moviesRecyclerView, movies().size() - 1);
        idle(5);
    }

    private List<String> vodRequests() {
        List<String> vod = new ArrayList<>();
        for (String request : server.requests()) {
            // Only function names start with "Vod"; file paths such as "/vod/101/seg0.ts" start
            // with "/" and are left out.
            if (request.startsWith("Vod")) {
                vod.add(request);
            }
        }
        return vod;
    }

    private JSONObject last(String function) {
        List<JSONObject> received = server.received(function);
        // A function never called leaves received empty, so get throws IndexOutOfBoundsException
        // and the test fails there.
        return received.get(received.size() - 1);
    }
}
