package sk.quavebex.tvklan.fragments;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;


import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import sk.quavebex.tvklan.AppRunner;
import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.R;
import testserver.TestServer;

/**
 * Shared steps of the account and side-screen tests (not a test): a fresh test server and app per
 * test, a guest or a stored sign-in, the drawer items and the screen's views.
 */
abstract class AppScreens {
    TestServer server;
    AppRunner app;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start(0);
        app = new AppRunner(server);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts the app as a guest and continues from the intro to the channel lists. */
    MainActivity guest() {
        return app.startToChannelList();
    }

    /** Starts the app with a user's stored sign-in (as after a sign-in and a restart). */
    MainActivity signedIn(String login, String password) {
        AppRunner.prefs().edit().putBoolean("user_registration", true)
                .putString("username", login).putString("password", password).commit();
        return app.startToChannelList();
    }

    void menu(int id) {
        app.menu(id);
    }

    void until(String what, BooleanSupplier condition) {
        AppRunner.until(what, condition);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    <T extends View> T view(int id) {
        return app.activity.findViewById(id);
    }

    void click(int id) {
        app.click(id);
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    void type(int id, String text) {
        ((TextView) view(id)).setText(text);
        idle();
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    boolean shown(int id) {
        return app.shown(id);
    }

    String string(int id) {
        return app.activity.getString(id);
    }

    Fragment content() {
        return app.activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    int count(String request) {
        return Collections.frequency(server.requests(), request);
    }

    /** Waits for one more request of the function than given. */
    void untilRequest(String function, int before) {
        until(function, () -> count(function) > before);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The latest dialog, once one of the class is shown. */
    <D extends Dialog> D untilDialog(Class<D> type) {
        until(type.getSimpleName(), () -> type.isInstance(dialog()) && dialog().isShowing());
        return type.cast(dialog());
    }

    /** Taps the channel in the list of its kind (0 TV, 1 radio, 2 cameras, 3 own), which opens the player. */
    void openChannel(String idContent, int mode) {
        for (Fragment list : app.activity.channelFragment.getChildFragmentManager().getFragments()) {
            if (list instanceof ChannelListFragment && list.getArguments().getInt("mode") == mode) {
                ((ChannelListFragment) list).itemClick(idContent);
                idle();
                return;
            }
        }
        throw new AssertionError("no channel list of mode " + mode);
    }

    static void clickIn(Dialog dialog, int id) {
        click(dialog.findViewById(id));
    }
}
