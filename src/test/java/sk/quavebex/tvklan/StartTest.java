/*
 * Runs the whole app under Robolectric against a fresh TestServer for each test, with AppRunner
 * driving the activity and its main looper. The tests follow start-up to the channel lists, then
 * search, reordering and the view switch surviving a restart. They then cover the failure paths:
 * no network, a server stopped after start-up, and a server that is never up. Results are read
 * from the screen text, from the adapters and lists that MainActivity holds statically, and from
 * the request names the server records in order.
 */
package sk.quavebex.tvklan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.woxthebox.draglistview.DragListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import sk.quavebex.tvklan.adapters.ChannelGridAdapter;
import sk.quavebex.tvklan.data.Channel;
import sk.quavebex.tvklan.fragments.ChannelFragment;
import sk.quavebex.tvklan.fragments.ChannelListFragment;
import sk.quavebex.tvklan.fragments.HelpResetAppFragment;
import testserver.TestServer;

/** Jobs 1-3: start to the channel lists, the list actions, and the way without network or server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private TestServer server;
    private AppRunner app;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take any free port. AppRunner's constructor then stores its base
        // URL as the app's addresses, which has to happen before launch.
        server = TestServer.start(0);
        app = new AppRunner(server);
    }

    @After
    public void tearDown() {
        // Runs after every test, including those that already stopped the server themselves.
        server.stop();
    }

    /**
     * Reduces adapter items to channel names in their order, so whole lists compare as
     * List<String>.
     */
    private static List<String> names(List<Pair<Long, Channel>> items) {
        List<String> names = new ArrayList<>();
        for (Pair<Long, Channel> item : items) {
            names.add(item.second.name);
        }
        return names;
    }

    /** The channel list of a tab: 0 TV, 1 radio, 2 cameras, 3 own. */
    private ChannelListFragment list(int tab) {
        ChannelFragment channels = (ChannelFragment) app.activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
        return (ChannelListFragment) channels.pagerAdapter.getItem(tab);
    }

    private DragListView dragListView() {
        // The drag list of tab 0. Its adapter's class tells the grid view (ChannelGridAdapter)
        // from the list view.
        return list(0).getView().findViewById(R.id.dragListView);
    }

    @Test
    public void startShowsTheIntroThenTheChannelsAsGridAndList() {
        app.launch();
        AppRunner.until("the intro", () -> app.shown(R.id.continue_textView));
        assertTrue(AppRunner.screenText(app.activity).contains("Vitajte v TV Klan"));
        // The app registers the device and fetches settings, in that order, as its first two
        // requests, before the intro is shown.
        assertEquals(List.of("Register", "MwGetSettings"), server.requests().subList(0, 2));

        app.startToChannelList();
        // containsAll ignores order and repeats, so each request only has to have happened at
        // least once.
        assertTrue(server.requests().containsAll(List.of("MwGetMyAccountInfo", "ChannelList", "ActualEpg")));
        assertTrue(dragListView().getAdapter() instanceof ChannelGridAdapter);
        Channel first = MainActivity.tvGridAdapter.getItemList().get(0).second;
        assertEquals("TV Klan", first.name);
        // The current programme comes with ActualEpg after the grid is filled, so it is waited for
        // before the screen is read.
        AppRunner.until("the current programme", () -> first.actual != null && first.actual.title != null);
        String screen = AppRunner.screenText(app.activity);
        // screenText writes one text view per line, so this expects the programme title on the
        // line right after the channel name.
        assertTrue(screen, screen.contains("TV Klan\n" + first.actual.title));
        assertTrue(names(MainActivity.radioGridAdapter.getItemList()).contains("Rádio Klan"));
        assertTrue(names(MainActivity.camGridAdapter.getItemList()).contains("Kamera Tatry"));
        assertEquals(List.of("Klan Štúdio"), names(MainActivity.channelListOwn));

        // action_change_view swaps the tab's adapter from the grid to the list, which the next
        // wait watches for.
        shadowOf(app.activity).clickMenuItem(R.id.action_change_view);
        AppRunner.until("the list", () -> !(dragListView().getAdapter() instanceof ChannelGridAdapter));
        assertEquals("TV Klan", MainActivity.tvListAdapter.getItemList().get(0).second.name);
    }

    @Test
    public void searchFiltersAndTheOrderAndViewAreKeptAfterARestart() throws Exception {
        app.startToChannelList();
        EditText search = list(0).getView().findViewById(R.id.find_editText);
        // Lowercase "šport" finds "Klan Šport", so the filter is expected to ignore case.
        search.setText("šport");
        AppRunner.until("the filtered list", () -> names(MainActivity.tvGridAdapter.getItemList()).equals(List.of("Klan Šport")));
        search.setText("");
        // Clearing the text is expected to bring back the whole list; more than one channel is the
        // sign of it.
        AppRunner.until("the whole list", () -> MainActivity.tvGridAdapter.getItemList().size() > 1);

        // dragListListener is private, so reflection reaches it. Calling onItemDragEnded(0, 1) on
        // the cameras tab acts like a drag of the first camera to position 1, which reverses the
        // two-camera list.
        Field listener = ChannelListFragment.class.getDeclaredField("dragListListener");
        listener.setAccessible(true);
        assertEquals(List.of("Kamera Tatry", "Kamera Dunaj"), names(MainActivity.camGridAdapter.getItemList()));
        ((DragListView.DragListListener) listener.get(list(2))).onItemDragEnded(0, 1);
        // The view is switched too, so the restart has to keep both the order and the list view.
        shadowOf(app.activity).clickMenuItem(R.id.action_change_view);
        // The ChannelList count is taken before the refresh. The wait then asks for at least four
        // more, so the refresh has been through the server before the activity is destroyed.
        int channelLists = countChannelLists();
        list(0).onRefresh();
        AppRunner.until("the lists loaded again", () -> countChannelLists() >= channelLists + 4);
        // Destroys the first activity so a second one starts from scratch; the server and the
        // shared preferences stay.
        app.controller.pause().stop().destroy();

        // A new AppRunner writes the same addresses again and has no activity yet, so
        // startToChannelList launches a new one.
        app = new AppRunner(server);
        app.startToChannelList();
        AppRunner.until("the list view", () -> !(dragListView().getAdapter() instanceof ChannelGridAdapter));
        // Read from the list adapter, because the list view was kept. The cameras are in the
        // dragged order.
        assertEquals(List.of("Kamera Dunaj", "Kamera Tatry"), names(MainActivity.camListAdapter.getItemList()));
    }

    /**
     * Counts how many ChannelList requests the server has recorded in total.
     */
    private int countChannelLists() {
        int count = 0;
        for (String request : server.requests()) {
            count += request.equals("ChannelList") ? 1 : 0;
        }
        return count;
    }

    @Test
    public void withoutNetworkTheBannerShows() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, NetworkUtils.isOnline returns false. The app is then
        // expected to show the banner without sending a single request.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.launch();
        AppRunner.until("the banner", () -> app.shown(R.id.message_textView));
        assertTrue(AppRunner.screenText(app.activity).contains(app.activity.getString(R.string.message_no_connection)));
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void aChannelListThatFailsEndsTheLoadingWithTheConnectionMessage() {
        app.startToChannelList();
        // The server stops only after the lists have loaded, so only the refresh's requests fail.
        server.stop();
        list(0).onRefresh();
        AppRunner.until("the connection message", () -> app.shown(R.id.message_textView));
        assertEquals(app.activity.getString(R.string.message_fail_connect),
                ((TextView) app.activity.findViewById(R.id.message_textView)).getText().toString());
        // Besides the message, the failure is expected to hide the channel fragment's progress
        // bar.
        assertEquals(View.GONE, app.activity.channelFragment.progressBar.getVisibility());
    }

    @Test
    public void withoutServerTheDialogOffersHelpAndReset() {
        // The server is down before launch, so the first requests fail and the no-connection
        // dialog appears.
        server.stop();
        app.launch();
        AppRunner.until("the no-connection dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.helpButton).performClick();
        AppRunner.until("the help", () -> app.activity.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof HelpResetAppFragment);

        // Back from the help screen is expected to show the channel fragment, not to finish the
        // activity.
        app.activity.onBackPressed();
        AppRunner.until("the channel list", () -> app.activity.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof ChannelFragment);
        assertFalse(app.activity.isFinishing());

        // A new dialog is built on the activity to reach the reset button.
        new sk.quavebex.tvklan.dialogs.NoConnectDataDialog(app.activity).show();
        ShadowDialog.getLatestDialog().findViewById(R.id.resetButton).performClick();
        // Confirming the reset is expected to remove the stored API address and start an activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.yesButton).performClick();
        assertFalse(AppRunner.prefs().contains("apiIp"));
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
