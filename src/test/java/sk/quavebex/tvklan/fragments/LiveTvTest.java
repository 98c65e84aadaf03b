/*
 * Plays live channels through the whole app under Robolectric against a local TestServer, both
 * created afresh for each test. Each test signs in through stored preferences or stays a guest,
 * taps a channel in the list and checks the player fragment, the shown views and the requests or
 * JSON bodies the server recorded. Helpers swipe the channel pager with synthetic touch events and
 * draw frames until it settles, write time_limit rows through the content provider and wait until
 * the activity reloads them, and fire radio notification actions through their PendingIntents. The
 * statistics test runs its own HttpServer to capture posted lines.
 */
package sk.quavebex.tvklan.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sk.quavebex.tvklan.AppRunner.until;

import android.app.Dialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.tabs.TabLayout;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import sk.quavebex.tvklan.AppRunner;
import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.contentprovider.QuavebexContentProvider;
import sk.quavebex.tvklan.services.RadioService;
import testserver.TestServer;

/** Live TV from the channel list (jobs 4-12): watch, switch, controls, PIN, promo limit, ad, set-top box, radio, statistics. */
@RunWith(RobolectricTestRunner.class)
public class LiveTvTest {
    private TestServer server;
    private AppRunner app;

    @Before
    public void start() throws Exception {
        server = TestServer.start(0);
        app = new AppRunner(server);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aTappedChannelPlaysItsStreamAndShowsItsEpgDaysFromToday() {
        app.startToChannelList();
        tapChannel("TV Klan");
        waitRequest("/live/klan/hd.m3u8");

        assertEquals(1, app.activity.present);
        // playUri holds the full URL, the server's base URL plus the live path.
        assertEquals(server.getBaseUrl() + "/live/klan/hd.m3u8", player().playUri);
        assertEquals("TV Klan", text(R.id.channel_name_textView));
        // The EPG adapter marks the running programme with selected at zero or above; until then
        // the assertions below would read no row.
        until("the EPG of today", () -> today().adapter != null && today().adapter.selected >= 0);
        assertEquals("klan", server.received("ChannelEpg").get(0).optString("channel_id"));
        TabLayout tabs = app.activity.findViewById(R.id.tablayout);
        assertEquals("Dnes", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        // The highlighted EPG row must be the programme the channel list reports as currently
        // running.
        assertEquals(tv().channels.get(tv().channelPosition).actual.title, today().adapter.getItem(today().adapter.selected).title);
    }

    @Test
    public void aSwipeAndTheInPlayerListPlayTheOtherChannelAndMoveTheEpg() {
        app.startToChannelList();
        tapChannel("Klan Šport");
        waitRequest("/live/klan-sport/hd.m3u8");

        swipe(+1); // to the previous page: TV Klan, which starts with its ad
        until("TV Klan", () -> "TV Klan".equals(text(R.id.channel_name_textView)));
        waitRequest("/ads/ad");
        // The ad request names the channel it precedes in content_id.
        assertEquals("klan", server.received("/ads/ad").get(0).optString("content_id"));
        until("TV Klan's EPG", () -> server.received("ChannelEpg").stream().anyMatch(r -> "klan".equals(r.optString("channel_id"))));

        // Klan Šport's playlist was already requested once, so the wait is for the count to grow
        // past this value.
        long before = count("/live/klan-sport/hd.m3u8");
        app.click(R.id.channels_imageButton);
        ListView list = app.activity.findViewById(R.id.tv_channels_list);
        // Row 1 of the in-player list is Klan Šport; settle waits until the pager it moves comes
        // to rest.
        settle(tv().playerViewPager, () -> list.performItemClick(null, 1, 1));
        until("Klan Šport again", () -> count("/live/klan-sport/hd.m3u8") > before);
        assertEquals("Klan Šport", text(R.id.channel_name_textView));
    }

    @Test
    public void thePlayerControlsPauseSwitchQualityAudioAspectShowTheCacheAndGoFullscreen() {
        app.startToChannelList();
        tapChannel("Klan Šport");
        until("playback", () -> player().player != null && player().player.isPlaying());

        // A tap on the player area first brings up the controls before their buttons are used.
        click(player().getView().findViewById(R.id.tv_layout));
        app.click(R.id.play_pause_button);
        assertFalse(player().player.getPlayWhenReady());
        app.click(R.id.play_pause_button);
        until("playback again", () -> player().player.isPlaying());

        app.click(R.id.quality_button);
        // The quality switch makes the player load the sd playlist of the same channel.
        waitRequest("/live/klan-sport/sd.m3u8");
        assertEquals("SD", text(R.id.quality_textView));
        until("playback in SD", () -> player().player.isPlaying());

        app.click(R.id.language_button);
        assertEquals("0/0", text(R.id.audio_track_textView));

        PlayerView playerView = player().getView().findViewById(R.id.player_view);
        app.click(R.id.aspect_ratio_button);
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FILL, playerView.getResizeMode());
        // quality_textView also shows the name of the chosen aspect mode.
        assertEquals("Celá obrazovka", text(R.id.quality_textView));

        app.click(R.id.cache_imageButton);
        Dialog cache = ShadowDialog.getLatestDialog();
        assertTrue(cache.isShowing());
        assertEquals("cache-ba-1", ((TextView) cache.findViewById(R.id.name_textView)).getText().toString());
        assertEquals("OTT", ((TextView) cache.findViewById(R.id.service_textView)).getText().toString());
        // Closes the cache info dialog so the following clicks reach the player.
        cache.findViewById(R.id.button).performClick();

        app.click(R.id.fullscreen_button);
        DrawerLayout drawer = app.activity.findViewById(R.id.drawer_layout);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, app.activity.getRequestedOrientation());
        assertFalse(app.activity.getSupportActionBar().isShowing());
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(GravityCompat.START));
        // Back leaves fullscreen but stays on the player: the bar returns, the drawer unlocks and
        // present remains 1.
        app.activity.onBackPressed();
        idle();
        assertTrue(app.activity.getSupportActionBar().isShowing());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(GravityCompat.START));
        assertEquals(1, app.activity.present);
    }

    @Test
    public void theLivePlayerStartsInTheAspectRatioChosenInTheSettings() {
        app.startToChannelList();
        app.menu(R.id.settings);
        ((Spinner) app.activity.findViewById(R.id.format_spinner)).setSelection(1); // "Celá obrazovka"
        idle();
        app.menu(R.id.live_tv);
        tapChannel("Klan Šport");
        until("the player", () -> player().getView() != null);
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FILL, ((PlayerView) player().getView().findViewById(R.id.player_view)).getResizeMode());
    }

    @Test
    public void anAdultChannelAsksForThePinRefusesAWrongOneAndPlaysWithTheDefault() {
        // Signs in through stored preferences, since a guest is never given an adult channel.
        AppRunner.prefs().edit().putBoolean("user_registration", true)
                .putString("username", "jana@tvklan.example").putString("password", "jana123").commit();
        app.startToChannelList();
        tapChannel("Klan Noc");
        View pinPad = app.activity.findViewById(R.id.parental_pin_layout);
        until("the PIN pad", pinPad::isShown);

        typePin("1234");
        // A wrong PIN shows a toast and creates no player.
        assertEquals("Nesprávny PIN", ShadowToast.getTextOfLatestToast());
        assertNull(player().player);

        // 0000 is the PIN this signed-in account starts with; it plays the channel and hides the
        // pad.
        typePin("0000");
        waitRequest("/live/klan-noc/hd.m3u8");
        assertFalse(pinPad.isShown());
    }

    @Test
    public void aPromoChannelCountsDownKeepsItsTimeAndStopsAtTheLimitWithTheSignInAction() {
        app.startToChannelList();
        tapChannel("Klan Šport");
        // The promo limit is five minutes, so a text of 04:5x shows the countdown in its first ten
        // seconds.
        until("the countdown", () -> app.activity.limitTextView.isShown() && text(R.id.limit_textView).matches("Bez prihlásenia zostáva: 04:5\\d"));
        app.activity.onBackPressed();
        idle();
        // promo 0 is the guest's row; after leaving the player its elapsed time must have been
        // saved.
        long[] row = limitRow("klan-sport", 0);
        assertTrue("time kept in the time_limit table", row[1] > 0);

        // 299_000 of 300_000 ms leaves one second, so the next play stops at the limit.
        setLimit(row[0], 299_000, System.currentTimeMillis()); // as if nearly five minutes had been watched today
        tapChannel("Klan Šport");
        until("the stop at the limit", () -> player().getView().findViewById(R.id.action_layout).isShown());
        assertNull(player().player);
        TextView button = player().getView().findViewById(R.id.action_button);
        assertEquals("Prihlásiť / registrovať", button.getText().toString());
        click(button);
        // The action's effect is checked only by the activity's present becoming 22.
        assertEquals(22, app.activity.present);
    }

    @Test
    public void aSignedInUsersPromoTimeIsItsOwnResetsDailyAndRunsOutToThePackages() {
        AppRunner.prefs().edit().putBoolean("user_registration", true)
                .putString("username", "jana@tvklan.example").putString("password", "jana123").commit();
        app.startToChannelList();
        tapChannel("Klan Šport");
        until("the countdown", () -> app.activity.limitTextView.isShown() && text(R.id.limit_textView).matches("Zostávajúci čas: 04:5\\d"));
        app.activity.onBackPressed();
        idle();
        // promo 1 is the signed-in row, kept apart from the guest's.
        long[] row = limitRow("klan-sport", 1);
        assertTrue(row[1] > 0);

        // 86_400_000 ms is one day, so the used-up time dates from yesterday and today's allowance
        // is whole.
        setLimit(row[0], 300_000, System.currentTimeMillis() - 86_400_000L); // used up yesterday: today starts afresh
        long plays = count("/live/klan-sport/hd.m3u8");
        tapChannel("Klan Šport");
        until("Klan Šport playing", () -> count("/live/klan-sport/hd.m3u8") > plays);
        app.activity.onBackPressed();
        idle();

        // Used up with today's date, the channel shows 00:00 and the buy action instead of a
        // player.
        setLimit(row[0], 300_000, System.currentTimeMillis()); // used up today
        tapChannel("Klan Šport");
        assertNull(player().player);
        assertEquals("Zostávajúci čas: 00:00", text(R.id.limit_textView));
        TextView button = player().getView().findViewById(R.id.action_button);
        assertTrue(button.isShown());
        assertEquals("Kúpiť balík", button.getText().toString());
        click(button);
        assertEquals(19, app.activity.present);
    }

    @Test
    public void anAdPlaysBeforeItsChannelWithItsOverlayAndStatistics() {
        app.startToChannelList();
        tapChannel("TV Klan");
        // The ad playlist is requested before the channel's own stream, and the ad request names
        // the channel.
        waitRequest("/ads/video/ad-klan-1.m3u8");
        assertEquals("klan", server.received("/ads/ad").get(0).optString("content_id"));
        until("the ad playing", () -> player().isPlayingADS && player().player.isPlaying());
        assertEquals(server.getBaseUrl() + "/ads/video/ad-klan-1.m3u8", player().playUri);

        click(player().getView().findViewById(R.id.tv_layout));
        assertTrue(app.activity.findViewById(R.id.info_ad_include).isShown());
        // A drag toward the next channel during the ad leaves the pager on item 0.
        drag(tv().playerViewPager, -1); // the swipe is locked while the ad plays
        assertEquals(0, tv().playerViewPager.getCurrentItem());
        until("the ad's progress", () -> ((ProgressBar) app.activity.findViewById(R.id.progressAD)).getProgress() > 0);
        until("the ad statistics", () -> server.received("/ads/stats").stream().anyMatch(s -> "start".equals(s.optString("event")) && "ad-klan-1".equals(s.optString("ad_id"))));

        waitRequest("/live/klan/hd.m3u8");
        assertFalse(player().isPlayingADS);
        until("the ad's stop statistic", () -> server.received("/ads/stats").stream().anyMatch(s -> "stop".equals(s.optString("event")) && "ad-klan-1".equals(s.optString("ad_id"))));

        swipe(-1); // a channel without an ad plays at once
        waitRequest("/live/klan-sport/hd.m3u8");
        // Klan Šport plays without a second ad request, so the count stays at the single one made
        // for TV Klan.
        assertEquals(1, count("/ads/ad"));
    }

    @Test
    public void theShareActionSendsTheChannelToADeviceWithRemoteAccess() {
        app.startToChannelList();
        tapChannel("Klan Šport");
        waitRequest("/live/klan-sport/hd.m3u8");
        shadowOf(app.activity).clickMenuItem(R.id.action_share);
        until("the device list", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ListView devices = ShadowDialog.getLatestDialog().findViewById(R.id.device_listView);
        // The server offers one device, row 0, whose id the switch request must carry.
        assertEquals(1, devices.getAdapter().getCount());
        devices.performItemClick(null, 0, 0);
        until("the status", () -> ShadowToast.getTextOfLatestToast() != null);
        JSONObject request = server.received("MwSwitchChannel").get(0);
        assertEquals("klan-sport", request.optString("id_content"));
        assertEquals("STB-00A1B2", request.optString("switch_device_id"));
        assertEquals("Klan Šport → Obývačka", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRadioLeftPlayingGoesOnInTheServiceWhoseNotificationSwitchesStations() throws Exception {
        app.startToChannelList();
        TabLayout tabs = app.activity.findViewById(R.id.tabLayout);
        // Tab 1 of the channel list holds the radio stations.
        settle(app.activity.findViewById(R.id.viewPager), () -> tabs.getTabAt(1).select());
        tapChannel("Rádio Klan");
        until("the radio playing", () -> player().player != null && player().player.isPlaying());

        // Pausing and stopping the activity with radio playing starts RadioService; the test
        // builds that service from the recorded start intent.
        app.controller.pause().stop();
        Intent intent = shadowOf(app.activity.getApplication()).getNextStartedService();
        assertEquals(RadioService.class.getName(), intent.getComponent().getClassName());
        ServiceController<RadioService> service = Robolectric.buildService(RadioService.class, intent).create().startCommand(0, 1);
        until("the notification", () -> shadowOf(service.get()).getLastForegroundNotification() != null);
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("Rádio Klan", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // Each action is sent only once the notification offers it; next goes to Rádio Folk, prev
        // returns to Rádio Klan.
        action(service.get(), "com.google.android.exoplayer.next");
        waitRequest("/live/radio-folk/audio.m3u8");
        until("Rádio Folk in the notification", () -> "Rádio Folk".equals(title(service.get())));
        long klan = count("/live/radio-klan/audio.m3u8");
        action(service.get(), "com.google.android.exoplayer.prev");
        until("Rádio Klan again", () -> count("/live/radio-klan/audio.m3u8") > klan);
        action(service.get(), "com.google.android.exoplayer.next");
        until("Rádio Folk in the notification", () -> "Rádio Folk".equals(title(service.get())));

        // Returning to the activity stops the service, and the screen shows the station last
        // chosen from the notification.
        app.controller.restart().resume();
        idle();
        assertEquals(RadioService.class.getName(), shadowOf(app.activity.getApplication()).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        until("Rádio Folk on the screen", () -> "Rádio Folk".equals(text(R.id.channel_name_textView)));
    }

    @Test
    public void watchedSecondsArePostedToTheStatisticsUrlEveryFiveMinutesAndWhenTheScreenPauses() throws Exception {
        List<String> lines = new CopyOnWriteArrayList<>();
        // A local HttpServer on a free port records each posted body and answers 204 with no body.
        HttpServer stats = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        stats.createContext("/write", exchange -> {
            lines.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        stats.start();
        try {
            server.setStatsUrl("http://127.0.0.1:" + stats.getAddress().getPort() + "/write?db=tvklan");
            // The collect time is set to 1 through the test server's configuration before the app
            // starts.
            server.setStatsCollectTime(1);
            app.startToChannelList();
            tapChannel("Klan Šport");
            until("playback", () -> player().player != null && player().player.isPlaying());
            Thread.sleep(1200); // a second of wall-clock time watched (the app counts wall-clock seconds)
            // Advances the main looper's clock by five minutes, which triggers the periodic
            // report.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
            until("the five-minute report", () -> lines.size() == 1);
            // The report begins with the measurement, device, content and mobile tags and then
            // value=.
            assertTrue(lines.get(0), lines.get(0).startsWith("watch,device_id=0123456789abcdef,content_id=klan-sport,mobile=1 value="));

            Thread.sleep(1200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
            // Leaving the player sends a second report for the same channel.
            app.activity.onBackPressed();
            until("the report on leaving", () -> lines.size() == 2);
            assertTrue(lines.get(1), lines.get(1).contains("content_id=klan-sport"));
        } finally {
            stats.stop(0);
        }
    }

    /** Taps the action of the service's notification once the notification offers it. */
    private static void action(RadioService service, String action) throws Exception {
        // A one-element array lets the polling lambda hand back the matching intent.
        PendingIntent[] intent = {null};
        until(action + " in the notification", () -> {
            Notification notification = shadowOf(service).getLastForegroundNotification();
            for (Notification.Action a : notification.actions) {
                // An action matches when its PendingIntent's saved intent carries the wanted
                // action string.
                if (action.equals(shadowOf(a.actionIntent).getSavedIntent().getAction())) {
                    intent[0] = a.actionIntent;
                }
            }
            return intent[0] != null;
        });
        intent[0].send();
        idle();
    }

    private static String title(RadioService service) {
        Notification n = shadowOf(service).getLastForegroundNotification();
        // Returns null while the service has no foreground notification yet.
        return n == null ? null : String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    private TVFragment tv() {
        return app.activity.tvFragment;
    }

    private TVPlayerFragment player() {
        // The player fragment is the pager adapter's item at the current pager position.
        return (TVPlayerFragment) tv().adapter.getItem(tv().channelPagerPosition);
    }

    private SmallEpgFragment today() {
        // Index 0 of the channel's EPG fragments is today's.
        return tv().channels.get(tv().channelPosition).epgFragments.get(0);
    }

    private String text(int id) {
        return ((TextView) app.activity.findViewById(id)).getText().toString();
    }

    private long count(String path) {
        // Counts exact path matches, so repeated plays of the same playlist are told apart.
        return server.requests().stream().filter(path::equals).count();
    }

    private void waitRequest(String path) {
        until(path, () -> server.requests().contains(path));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    private void typePin(String pin) {
        int[] ids = {R.id.pin_1_editText, R.id.pin_2_editText, R.id.pin_3_editText, R.id.pin_4_editText};
        // All four fields are emptied, last to first, before the digits go in from first to last,
        // so no digit of an earlier PIN remains.
        for (int i = 3; i >= 0; i--) {
            ((EditText) player().getView().findViewById(ids[i])).setText("");
        }
        for (int i = 0; i < 4; i++) {
            ((EditText) player().getView().findViewById(ids[i])).setText(pin.substring(i, i + 1));
        }
        idle();
    }

    /** Writes a time_limit row as the app does and waits for the app to load it again. */
    private void setLimit(long id, long elapsed, long date) {
        // Updates the row by its _id under CONTENT_URI_LIMIT, then waits until the activity's
        // limitList holds the same id, elapsed time and date, so the next tap reads the new
        // values.
        ContentValues values = new ContentValues();
        values.put("elapsed_time", elapsed);
        values.put("date", date);
        app.activity.getContentResolver().update(Uri.withAppendedPath(QuavebexContentProvider.CONTENT_URI_LIMIT, String.valueOf(id)), values, null, null);
        until("the limits reloaded", () -> app.activity.limitList.limits.stream().anyMatch(l -> l.id == id && l.elapsedTime == elapsed && l.date == date));
    }

    /** _id and elapsed_time of the channel's row in the time_limit table (promo 0: guest, 1: signed in). */
    private long[] limitRow(String channelId, int promo) {
        // promo is joined into the selection as a number; ordering by _id makes the first matching
        // row the one returned.
        try (Cursor c = app.activity.getContentResolver().query(QuavebexContentProvider.CONTENT_URI_LIMIT,
                new String[]{"_id", "elapsed_time"}, "channel_id = ? and promo = " + promo, new String[]{channelId}, "_id")) {
            assertTrue(c.moveToFirst());
            return new long[]{c.getLong(0), c.getLong(1)};
        }
    }

    /** A finger swipe across the player: -1 to the next channel, +1 to the previous one. */
    private void swipe(int direction) {
        settle(tv().playerViewPager, () -> drag(tv().playerViewPager, direction));
    }

    /** Runs what moves the pager and draws frames (as the screen would) until the pager comes to rest. */
    private static void settle(ViewPager pager, Runnable move) {
        // The listener records whether the pager's last scroll state was idle.
        boolean[] settled = {false};
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                settled[0] = state == ViewPager.SCROLL_STATE_IDLE;
            }
        });
        move.run();
        // Drawing the parent onto a bitmap each poll runs the pager's scroll animation, as frames
        // on a screen would, until it reports idle.
        Canvas canvas = new Canvas(Bitmap.createBitmap(pager.getWidth(), pager.getHeight(), Bitmap.Config.ARGB_8888));
        until("the pager to settle", () -> {
            ((View) pager.getParent()).draw(canvas);
            return settled[0];
        });
    }

    private static void drag(View pager, int direction) {
        // For -1 the finger moves from 90% to 10% of the width; at 1000 px that is 900 to 100 in
        // ten moves of 80 px, 10 ms apart, lifted at 110 ms.
        float y = pager.getHeight() / 2f, from = pager.getWidth() * (direction < 0 ? 0.9f : 0.1f), to = pager.getWidth() * (direction < 0 ? 0.1f : 0.9f);
        long down = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, to, y, 0));
        idle();
    }

    private void tapChannel(String name) {
        View[] row = {null};
        // Polls until the list shows a row with the name, since the list fills asynchronously.
        until(name + " in the list", () -> (row[0] = row(app.activity.getWindow().getDecorView(), name)) != null);
        click(row[0]);
    }

    private static View row(View v, String text) {
        // Only shown RecyclerViews are searched, and the direct child holding the text is
        // returned, so the click lands on the whole row.
        if (v instanceof RecyclerView && v.isShown()) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (find(((ViewGroup) v).getChildAt(i), text)) {
                    return ((ViewGroup) v).getChildAt(i);
                }
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = row(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean find(View v, String text) {
        // contentEquals requires the whole text to match, not a part of it.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (find(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
