/*
 * Drives the app through AppRunner against a local TestServer to check the now-and-next programme
 * overview and the multi-channel EPG grid. Each test opens a screen from the menu and waits with
 * AppRunner.until for the server's reply to be drawn. It then checks both the request bodies the
 * server received and the laid-out views. The row, offset and cell helpers turn a channel's
 * horizontal RecyclerView into a pixel offset from midnight, using the minute_width dimension and
 * each programme's widthDuration; this is how the tests show that rows and the time line scroll
 * together. holdTasks blocks the serial AsyncTask executor so a test can act before a reply
 * arrives.
 */
package sk.quavebex.tvklan.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import sk.quavebex.tvklan.AppRunner;
import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.data.Channel;
import sk.quavebex.tvklan.data.MultiEpg;
import sk.quavebex.tvklan.data.Programme;
import testserver.TestServer;

/** The programme overview (job 15) and the multi-channel EPG grid (job 16). */
@RunWith(RobolectricTestRunner.class)
public class ProgrammeTest {
    /**
     * A new server and app are built for every test, so request logs and scroll positions never
     * carry over between tests.
     */
    private TestServer server;
    private AppRunner app;

    @Before
    public void start() throws Exception {
        server = TestServer.start(0);
        app = new AppRunner(server);
        // Every test starts from the channel list, so the menu taps below land in the running main
        // activity.
        app.startToChannelList();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void programmeOverviewShowsEveryTvChannelNowAndNextAndRefreshesWhenAProgrammeEnds() throws Exception {
        app.menu(R.id.programme);
        // Both the adapter count and the laid-out child count must reach 2, because the loop below
        // reads rows through getChildAt, which only sees drawn views.
        AppRunner.until("the programme overview", () -> list().getCount() == 2 && list().getChildCount() == 2);
        // Several ActualEpg requests can be sent; the overview's request is the one asking for
        // four next programmes, and get() fails the test if none matched.
        JSONObject request = server.received("ActualEpg").stream().filter(r -> r.optInt("next") == 4).findFirst().get();
        String ids = request.getJSONArray("channels").toString();
        assertTrue(ids, ids.contains("\"klan\"") && ids.contains("\"klan-sport\"")); // the TV channels
        for (int i = 0; i < 2; i++) {
            Channel channel = (Channel) list().getItemAtPosition(i);
            ListView programmes = list().getChildAt(i).findViewById(R.id.programme_listView);
            assertEquals(channel.name, ((TextView) list().getChildAt(i).findViewById(R.id.channel_name_textView)).getText().toString());
            // Five rows are the current programme plus the four asked for by next=4 in the
            // request.
            assertEquals(5, programmes.getCount()); // now and the next four
            assertEquals(channel.actual.title, ((Programme) programmes.getItemAtPosition(0)).title);
            assertEquals(channel.actual.getStartTime(), ((TextView) programmes.getChildAt(0).findViewById(R.id.start_time_textView)).getText().toString());
        }
        assertEquals(List.of("TV Klan", "Klan Šport"), List.of(((Channel) list().getItemAtPosition(0)).name, ((Channel) list().getItemAtPosition(1)).name));

        // Counting the ActualEpg requests first lets skip(before) look only at requests sent after
        // the refresh is triggered.
        int before = Collections.frequency(server.requests(), "ActualEpg");
        // Passing the current time as the end makes the scheduled refresh fire at once, which
        // should send a new overview request.
        app.activity.scheduleUpdateEpg(System.currentTimeMillis(), "klan"); // TV Klan's programme ends now
        AppRunner.until("the overview reloaded", () -> server.received("ActualEpg").stream().skip(before).anyMatch(r -> r.optInt("next") == 4));
    }

    @Test
    public void epgGridLaysTodayOutOnTheTimeLineMarksTheCurrentProgrammeAndScrollsRowsTogether() throws Exception {
        app.menu(R.id.new_programme);
        NewProgrammeFragment grid = (NewProgrammeFragment) app.activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
        // The wait needs both rows bound and the second row holding cells, since row(grid, 1) is
        // read right after.
        AppRunner.until("the grid", () -> grid.programmeRecyclerView.getChildCount() == 2 && row(grid, 1).getChildCount() > 0);
        assertFalse(app.shown(R.id.loading_layout));

        JSONObject request = server.received("Epg").get(0);
        // Midnight today in the default time zone; the request's from value must equal it
        // formatted with the API pattern below.
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        SimpleDateFormat api = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
        assertEquals(api.format(midnight.getTime()), request.getString("from"));
        assertEquals("[\"klan\",\"klan-sport\"]", request.getJSONArray("channels").toString());

        // Pixels per minute; a cell is widthDuration times this wide, so with 3 px per minute a
        // 90-minute programme is 270 px.
        int minute = app.activity.getResources().getDimensionPixelSize(R.dimen.minute_width);
        for (int i = 0; i < 2; i++) {
            MultiEpg channel = grid.multiEpgs.get(i);
            assertEquals(channel.channelName, ((TextView) grid.programmeRecyclerView.getChildAt(i).findViewById(R.id.channel_name_textView)).getText().toString());
            assertEquals(midnight.getTime(), channel.programmes.get(0).start); // the row starts at midnight
            View first = row(grid, i).getChildAt(0);
            assertEquals(channel.programmes.get(0).widthDuration * minute, first.getWidth());
            assertEquals("00:00", ((TextView) first.findViewById(R.id.time_start_textView)).getText().toString());
        }

        // Drag the first row to the current time: the second row follows.
        int now = (int) ((System.currentTimeMillis() - midnight.getTimeInMillis()) / 60_000);
        row(grid, 0).scrollBy(Math.max(0, now - 20) * minute, 0);
        // Idling the main looper runs whatever the scroll posted, so the second row has synced
        // before its offset is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(offset(grid, 0, minute) > 0);
        assertEquals(offset(grid, 0, minute), offset(grid, 1, minute));
        for (int i = 0; i < 2; i++) {
            // In every row, the cell showing the current programme's title carries the highlight
            // background colour.
            assertEquals(Color.parseColor("#8455F7"), ((ColorDrawable) cell(row(grid, i), grid.multiEpgs.get(i).actual.title).getBackground()).getColor());
        }
    }

    @Test
    public void epgGridTimeLineHoldsTheHoursAndTheNowLineSitsAtTheCurrentTime() throws Exception {
        app.menu(R.id.new_programme);
        NewProgrammeFragment grid = (NewProgrammeFragment) app.activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
        AppRunner.until("the grid", () -> grid.programmeRecyclerView.getChildCount() == 2 && row(grid, 1).getChildCount() > 0);
        int minute = app.activity.getResources().getDimensionPixelSize(R.dimen.minute_width);
        MultiEpg channel = grid.multiEpgs.get(0);
        ViewGroup timeline = app.activity.findViewById(R.id.timeline_layout);
        assertEquals("00:00", ((TextView) timeline.getChildAt(0)).getText().toString());
        // The second hour label starts 60 minutes of cell width from the left, so labels and cells
        // share one scale.
        assertEquals(60 * minute, timeline.getChildAt(1).getLeft()); // an hour of the rows' cells
        // The time line is as wide as a whole row, i.e. the sum of every programme's width in
        // pixels.
        assertEquals(channel.programmes.stream().mapToInt(p -> p.widthDuration).sum() * minute, timeline.getWidth());

        // Drag the row to the current time in two moves: the time line and the now line follow, and the
        // line crosses the current programme's cell where the time is.
        int drag = Math.max(0, (int) ((System.currentTimeMillis() - channel.programmes.get(0).start.getTime()) / 60_000) - 20) * minute;
        row(grid, 0).scrollBy(drag / 2, 0);
        row(grid, 0).scrollBy(drag - drag / 2, 0);
        shadowOf(Looper.getMainLooper()).idle();
        int[] line = new int[2];
        int[] cell = new int[2];
        app.activity.findViewById(R.id.timeline_view).getLocationInWindow(line);
        cell(row(grid, 0), channel.actual.title).getLocationInWindow(cell);
        // The now line should sit at the current cell's left edge plus the minutes elapsed since
        // that programme began times the minute width, within one minute's width.
        assertEquals(cell[0] + (System.currentTimeMillis() - channel.actual.start.getTime()) / 60_000 * minute, line[0], minute);
    }

    @Test
    public void programmeOverviewRedrawsOnlyWhileItIsShown() throws Exception {
        // The executor is blocked before the menu tap, so the overview's request waits until the
        // latch is released.
        CountDownLatch reply = holdTasks();
        app.menu(R.id.programme);
        ProgrammeFragment overview = (ProgrammeFragment) app.activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
        // The app goes to the background while the reply is held; once released, the reply must
        // still set the adapter.
        app.controller.pause(); // the reply comes while the app is in the background
        reply.countDown();
        AppRunner.until("the reply", () -> ReflectionHelpers.getField(overview, "adapter") != null);
        // While paused, no updateProgress callback may be queued; resume must queue it.
        assertFalse(redrawPending(overview));
        app.controller.resume();
        assertTrue(redrawPending(overview));

        app.menu(R.id.new_programme);
        // The second round leaves the overview before its reply arrives, so the reply reaches a
        // fragment that is no longer shown and must not queue a redraw.
        reply = holdTasks();
        app.menu(R.id.programme);
        ProgrammeFragment again = (ProgrammeFragment) app.activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
        app.menu(R.id.new_programme); // left before the reply
        reply.countDown();
        AppRunner.until("the second reply", () -> ReflectionHelpers.getField(again, "adapter") != null);
        assertFalse(redrawPending(again));
    }

    @Test
    public void epgGridRowsBoundAfterTheTimeLineWasScrolledLineUpWithIt() throws Exception {
        CountDownLatch reply = holdTasks();
        app.menu(R.id.new_programme);
        NewProgrammeFragment grid = (NewProgrammeFragment) app.activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
        int minute = app.activity.getResources().getDimensionPixelSize(R.dimen.minute_width);
        // The time line is scrolled two hours before any row exists; rows bound later must open at
        // that same offset.
        grid.horizontalScrollView.scrollTo(120 * minute, 0); // two hours on while the grid loads
        reply.countDown();
        AppRunner.until("the grid", () -> grid.programmeRecyclerView.getChildCount() == 2 && row(grid, 1).getChildCount() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(120 * minute, grid.horizontalScrollView.getScrollX());
        assertEquals(120 * minute, offset(grid, 0, minute));
        assertEquals(120 * minute, offset(grid, 1, minute));
    }

    /** Holds the app's requests (one task after another) until the latch is counted down. */
    private static CountDownLatch holdTasks() {
        CountDownLatch latch = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                latch.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        return latch;
    }

    private static boolean redrawPending(ProgrammeFragment overview) {
        // Both fields are private, so they are read by reflection; a redraw is pending when the
        // handler still holds the updateProgress runnable.
        Handler handler = ReflectionHelpers.getField(overview, "handler");
        return handler.hasCallbacks(ReflectionHelpers.getField(overview, "updateProgress"));
    }

    private ListView list() {
        return app.activity.findViewById(R.id.programme_listView);
    }

    private static RecyclerView row(NewProgrammeFragment grid, int i) {
        return grid.programmeRecyclerView.getChildAt(i).findViewById(R.id.programme_recyclerView);
    }

    /** How far the row is scrolled, in pixels from midnight. */
    private static int offset(NewProgrammeFragment grid, int i, int minute) {
        RecyclerView row = row(grid, i);
        int first = ((LinearLayoutManager) row.getLayoutManager()).findFirstVisibleItemPosition();
        int before = 0;
        for (Programme programme : grid.multiEpgs.get(i).programmes.subList(0, first)) {
            before += programme.widthDuration * minute;
        }
        return before - row.getLayoutManager().findViewByPosition(first).getLeft();
    }

    /** The title view of the row's visible cell that shows the title. */
    private static TextView cell(RecyclerView row, String title) {
        for (int i = 0; i < row.getChildCount(); i++) {
            TextView text = row.getChildAt(i).findViewById(R.id.textView);
            if (title.contentEquals(text.getText())) {
                return text;
            }
        }
        throw new AssertionError("no cell shows " + title);
    }

}
