/*
 * Drives the settings, parental-control, plugin, about and feedback screens of the running app
 * under Robolectric through helpers inherited from AppScreens. It checks each action's effect in
 * shared preferences, in fields of the activity, in the static channel lists on MainActivity and
 * in the requests the test server logs. Each test starts as a guest or a signed-in account and
 * opens a screen through the menu helper. It then alternates UI actions with until(...) waits for
 * the asynchronous server replies to land. The private helpers at the end find player and
 * plugin-tab fragments among child fragments, type a PIN box by box and tap list rows.
 */
package sk.quavebex.tvklan.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import sk.quavebex.tvklan.AppRunner;
import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.data.Channel;
import sk.quavebex.tvklan.data.Plugin;
import sk.quavebex.tvklan.dialogs.PluginDialog;
import sk.quavebex.tvklan.dialogs.ResetAppDialog;
import sk.quavebex.tvklan.networking.TvNetworking;
import testserver.TestServer;

/** Settings (job 24), parental control (25), plugins (26), about (27) and feedback (28) against the test server. */
@RunWith(RobolectricTestRunner.class)
public class SideScreensTest extends AppScreens {

    @Test
    public void settingsAreSavedAndReadBackTheDeviceIsIdentifiedAndIpSetupMovesToAnotherServer() throws Exception {
        guest();
        menu(R.id.settings);
        // Opening the menu item must set the activity's present field to this screen's value; the
        // later checks of present after each navigation rely on the same field.
        assertEquals(18, app.activity.present);
        // Tapping the row flips the autoplay switch; the stored value is read below with a default
        // of true, so only a real write of false passes.
        click(R.id.autoplay_layout);
        ((Spinner) view(R.id.quality_spinner)).setSelection(1);
        ((Spinner) view(R.id.format_spinner)).setSelection(2);
        // Runs the posted work so the spinners' selection listeners fire before the preferences
        // are read.
        idle();
        assertFalse(AppRunner.prefs().getBoolean("autoplay", true));
        // The default of -1 makes a missing key fail; the spinner position is stored as it is, so
        // position 1 reads back as 1.
        assertEquals(1, AppRunner.prefs().getInt("DefaultStreamQuality", -1));
        assertEquals(2, AppRunner.prefs().getInt("DefaultAspectRatio", -1));
        // The activity keeps its own copy of the chosen quality, and it must follow the preference
        // without a restart.
        assertEquals(1, app.activity.defaultStreamQuality);

        click(R.id.identify_button);
        // The button disables itself once the server's code is shown, so its enabled state marks
        // the reply's arrival.
        until("the device code", () -> !view(R.id.identify_button).isEnabled());
        assertTrue(text(R.id.identify_button).matches("\\d{4}"));
        click(R.id.identify_layout);
        // A second tap on the row only toasts that a code exists; the request count of one proves
        // it did not ask the server again.
        assertEquals(string(R.string.has_ping_code), toast());
        assertEquals(1, count("MwGetPingDevice"));

        // Leaving for live TV and coming back rebuilds the settings views, so the checks below
        // read the saved preferences and not the views' old state.
        menu(R.id.live_tv);
        menu(R.id.settings); // read back
        assertFalse(((Switch) view(R.id.auto_play_switch)).isChecked());
        assertEquals(1, ((Spinner) view(R.id.quality_spinner)).getSelectedItemPosition());
        assertEquals(2, ((Spinner) view(R.id.format_spinner)).getSelectedItemPosition());

        // The server's debug mode shows the IP setup; a new address reconnects the app there.
        TestServer other = TestServer.start(0);
        // The second server is stopped in finally, so a failed assertion does not leave it running
        // for later tests.
        try {
            assertTrue(shown(R.id.ip_address_layout));
            click(R.id.ip_address_layout);
            assertEquals(4, app.activity.present);
            // The IP screen first shows the address the app currently uses.
            assertEquals(server.getBaseUrl(), text(R.id.actual_ip_textView));
            // The app stores the address without its scheme, as the apiIp check below shows, so
            // the scheme is cut off before typing.
            String address = other.getBaseUrl().substring("http://".length());
            type(R.id.ip_editText, address);
            click(R.id.activate_button);
            assertEquals(string(R.string.server_address_saved), toast());
            until("the other server's channels", () -> other.requests().contains("ChannelList"));
            assertEquals(address, AppRunner.prefs().getString("apiIp", null));
            // The switch counts only once the new server's first request is Register, followed by
            // a channel list.
            assertEquals("Register", other.requests().get(0));
            assertEquals(0, app.activity.present);
        } finally {
            other.stop();
        }
    }

    @Test
    public void settingsReloadTheSourcesDeleteTheCacheAndResetTheAppThroughItsDialog() throws Exception {
        guest();
        menu(R.id.settings);
        // The current ChannelList count is taken first, so untilRequest waits for a request made
        // after the reload.
        int lists = count("ChannelList");
        click(R.id.reload_sources_button);
        assertEquals(string(R.string.reload_sources), toast());
        // Reloading the sources also returns the activity to present 0, the value it holds after
        // the channel list starts.
        assertEquals(0, app.activity.present);
        untilRequest("ChannelList", lists);

        menu(R.id.settings);
        // A file created in the cache directory must be removed by the delete-cache row.
        File cached = new File(app.activity.getCacheDir(), "cached.bin");
        assertTrue(cached.createNewFile());
        click(R.id.delete_cache_layout);
        assertEquals(string(R.string.toast_delete_cache), toast());
        assertFalse(cached.exists());

        // This button opens the reset dialog, not the cache deletion; No must close it and leave
        // apiIp in place.
        click(R.id.delete_cache_button);
        ResetAppDialog reset = untilDialog(ResetAppDialog.class);
        clickIn(reset, R.id.noButton);
        assertFalse(reset.isShowing());
        assertTrue(AppRunner.prefs().contains("apiIp"));
        click(R.id.delete_cache_button);
        // Yes clears the saved server address and starts MainActivity again, which the shadow
        // application records as the next started activity.
        clickIn(untilDialog(ResetAppDialog.class), R.id.yesButton);
        assertFalse(AppRunner.prefs().contains("apiIp"));
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void parentalControlSavesTheLockAndANewPinThatThenUnlocksAnAdultChannel() {
        signedIn("jana@tvklan.example", "jana123");
        menu(R.id.pin); // hidden by the settings, opened through its item
        assertEquals(8, app.activity.present);
        Switch lock = view(R.id.active_lock_switch);
        // The lock starts on for this account; each click must change both the preference and the
        // activity's activeLock field, and each default is the opposite of the expected value.
        assertTrue(lock.isChecked());
        click(lock);
        assertFalse(AppRunner.prefs().getBoolean("activeLock", true));
        assertFalse(app.activity.activeLock);
        click(lock);
        assertTrue(AppRunner.prefs().getBoolean("activeLock", false));

        // The order matters: a wrong current PIN is refused first, then a mismatched repeat, and
        // only then is the new PIN saved; 0000 is the current PIN these steps accept.
        changePin("1234", "5678", "5678");
        assertEquals(string(R.string.toast_wrong_pin), toast());
        changePin("0000", "5678", "5679");
        assertEquals(string(R.string.toast_wrong_new_pin), toast());
        changePin("0000", "5678", "5678");
        assertEquals(string(R.string.toast_pin_save), toast());
        assertEquals("5678", AppRunner.prefs().getString("lockPin", null));

        menu(R.id.live_tv);
        // The adult channel is opened only after the PIN change, so its prompt must accept the new
        // PIN.
        openChannel("klan-noc", 0);
        until("the PIN request", () -> player("klan-noc") != null && shownIn(player("klan-noc"), R.id.parental_pin_layout));
        // The old PIN 0000 is now refused and playAdult stays false; the new one sets it and hides
        // the prompt.
        enterPin(player("klan-noc"), "0000");
        assertEquals(string(R.string.toast_wrong_pin), toast());
        assertFalse(app.activity.playAdult);
        enterPin(player("klan-noc"), "5678");
        assertTrue(app.activity.playAdult);
        assertFalse(shownIn(player("klan-noc"), R.id.parental_pin_layout));
    }

    @Test
    public void pluginsInstallAndUninstallAPublicOneAddAPrivateOneByCodeAndShowTheirChannels() {
        guest();
        menu(R.id.plugin);
        assertEquals(10, app.activity.present);
        ListView publicList = pluginList(0);
        // The adapter is filled after the server replies, so the wait holds until it exists and
        // has the two public rows.
        until("the public plugins", () -> publicList.getAdapter() != null && publicList.getAdapter().getCount() == 2);
        assertEquals("Klan Plus", plugin(publicList, 1).name);
        // With no private plugin, the private tab shows its empty-state text instead of a list.
        assertTrue(shownIn(pluginTab(1), R.id.no_plugin_textView)); // no private plugin yet
        assertEquals(string(R.string.text_plugin_no_private), ((TextView) pluginTab(1).getView().findViewById(R.id.no_plugin_textView)).getText().toString());

        tapPlugin(publicList, 1);
        PluginDialog install = untilDialog(PluginDialog.class);
        // For a plugin not yet installed, the dialog's button reads as install and the
        // channel-count layout is shown.
        assertEquals(string(R.string.button_plugin_dialog_private_install), ((Button) install.findViewById(R.id.add_plugin_button)).getText().toString());
        assertTrue(install.findViewById(R.id.tv_layout).isShown()); // its channel count
        // The ActualEpg count is taken before installing, so untilRequest later waits for a
        // programme request made after the install.
        int epg = count("ActualEpg");
        clickIn(install, R.id.add_plugin_button);
        // After the install the public list has three rows: row 0 carries the installed heading as
        // its name, and the plugin at row 1 has assigned set to 1.
        until("the installed plugin", () -> publicList.getAdapter() != null && publicList.getAdapter().getCount() == 3);
        assertEquals(string(R.string.text_plugin_installed), plugin(publicList, 0).name);
        assertEquals(1, plugin(publicList, 1).assigned);

        // Its channel plays with the plugin's info tab, also when its programme is updated.
        until("the plugin's channel", () -> MainActivity.channelsTv.stream().anyMatch(c -> "plus-kino".equals(c.content_id)));
        Channel kino = MainActivity.channelsTv.stream().filter(c -> "plus-kino".equals(c.content_id)).findFirst().get();
        menu(R.id.live_tv);
        openChannel("plus-kino", 0);
        // The player shows the plugin's name and description in its info tab once the channel's
        // plugin data has loaded.
        until("the plugin tab", () -> view(R.id.addon_name_textView) != null && "Klan Plus".equals(text(R.id.addon_name_textView)));
        assertEquals("Filmový kanál Klan Plus.", text(R.id.addon_description_textView));
        untilRequest("ActualEpg", epg);
        until("the reload's programmes", () -> kino.actual != null);
        // Calling getActualEpg directly repeats the programme update that happens at a programme's
        // end; the channel's isActualEqaul flag then has to turn true.
        TvNetworking.getActualEpg(app.activity, new String[]{"plus-kino"}); // as the EPG timer at the programme's end
        until("the timer's reply", () -> kino.isActualEqaul);
        // While the player is open, present reads 1.
        assertEquals(1, app.activity.present);

        // A private plugin is added by its code; an unknown code is refused.
        app.activity.onBackPressed();
        menu(R.id.plugin);
        ListView privateList = pluginList(1);
        // The private tab may show either a list or its empty text, so the wait accepts both.
        until("the lists", () -> privateList.getAdapter() != null || shownIn(pluginTab(1), R.id.no_plugin_textView));
        click(pluginTab(1).getView().findViewById(R.id.add_private_button));
        PluginDialog refused = untilDialog(PluginDialog.class);
        ((EditText) refused.findViewById(R.id.id_editText)).setText("0000");
        clickIn(refused, R.id.add_plugin_button);
        until("the refusal", () -> string(R.string.text_plugin_invalid_id).equals(toast()));
        click(pluginTab(1).getView().findViewById(R.id.add_private_button));
        PluginDialog add = untilDialog(PluginDialog.class);
        ((EditText) add.findViewById(R.id.id_editText)).setText("2468");
        clickIn(add, R.id.add_plugin_button);
        // A known code adds the private plugin at row 1 of the private list, and its camera then
        // appears in the static channelsCam list.
        until("the private plugin", () -> privateList.getAdapter() != null && privateList.getAdapter().getCount() == 2);
        assertEquals("Domáce kamery", plugin(privateList, 1).name);
        until("its camera", () -> MainActivity.channelsCam != null && MainActivity.channelsCam.stream().anyMatch(c -> "cam-dvor".equals(c.content_id)));

        // The public tab now shows the installed plugin at row 1; tapping it offers uninstall.
        ListView installed = pluginList(0);
        tapPlugin(installed, 1);
        PluginDialog uninstall = untilDialog(PluginDialog.class);
        assertEquals(string(R.string.button_plugin_dialog_private_uninstall), ((Button) uninstall.findViewById(R.id.add_plugin_button)).getText().toString());
        clickIn(uninstall, R.id.add_plugin_button);
        // Uninstalling returns the list to two rows with assigned back at 0, removes the plugin's
        // channel and sends exactly one MwUnregisterAddon request.
        until("the uninstalled plugin", () -> installed.getAdapter().getCount() == 2 && plugin(installed, 1).assigned == 0);
        until("the channel gone", () -> MainActivity.channelsTv.stream().noneMatch(c -> "plus-kino".equals(c.content_id)));
        assertEquals(1, count("MwUnregisterAddon"));
    }

    @Test
    public void aboutShowsTheServersPageAndTheAppVersionOrTheConnectionFailure() {
        guest();
        menu(R.id.about);
        assertEquals(11, app.activity.present);
        // The about text is loaded from the server's page, so the wait holds until its content
        // arrives; the version comes from the app itself.
        until("the about page", () -> text(R.id.content_textView).contains("Support: podpora@tvklan.example"));
        assertEquals("1.0", text(R.id.version_value_textView));

        // With the server stopped, reopening the screen must show the connection-failure text
        // instead of the page.
        server.stop();
        menu(R.id.live_tv);
        menu(R.id.about);
        until("the failure", () -> string(R.string.fail_to_connect_to_server).equals(text(R.id.textView)));
        assertTrue(shown(R.id.textView));
    }

    @Test
    public void anActivityShowingAnExternalPageIsRecreated() {
        guest();
        // An ExternalWebFragment is placed straight into the main content before the activity is
        // recreated.
        app.activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_content, new ExternalWebFragment(server.getBaseUrl() + "/about.html")).commitNow();
        app.controller.recreate(); // as on a rotation: the framework builds the page's fragment again
        // After recreation the main content holds an IntroFragment, not the web fragment.
        assertTrue(app.controller.get().getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof IntroFragment);
    }

    @Test
    public void feedbackNeedsAnEmailSubjectAndMessageAndClearsItsFieldsOnceSent() throws Exception {
        signedIn("jana@tvklan.example", "jana123");
        menu(R.id.feedback);
        assertEquals(14, app.activity.present);
        // The form starts with the signed-in account's address.
        assertEquals("jana@tvklan.example", text(R.id.email_editText));
        // The local checks run in order (missing address, bad address format, missing subject,
        // missing message), and no MwSetFeedback request is sent until all of them pass.
        type(R.id.email_editText, "");
        click(R.id.send_button);
        assertEquals(string(R.string.type_email_address), toast());
        type(R.id.email_editText, "jana@tvklan");
        click(R.id.send_button);
        assertEquals(string(R.string.incorrect_email_address_format), toast());
        type(R.id.email_editText, "jana@tvklan.example");
        click(R.id.send_button);
        assertEquals(string(R.string.type_subject), toast());
        type(R.id.subject_editText, "Obraz");
        click(R.id.send_button);
        assertEquals(string(R.string.type_feedback), toast());
        assertEquals(0, count("MwSetFeedback"));

        // A message of a single space passes the local check and reaches the server, which refuses
        // it; the subject is kept for another try.
        type(R.id.feedback_editText, " ");
        click(R.id.send_button);
        until("the server's refusal", () -> "E-mail and message are required.".equals(toast()));
        assertEquals("Obraz", text(R.id.subject_editText));

        type(R.id.feedback_editText, "Obraz seká.");
        click(R.id.send_button);
        // On success all three fields are cleared.
        until("the confirmation", () -> string(R.string.sent_successfully).equals(toast()));
        assertEquals("", text(R.id.email_editText) + text(R.id.subject_editText) + text(R.id.feedback_editText));
        // Index 1 is the second MwSetFeedback request; the first was the refused blank one.
        assertEquals("Obraz seká.", server.received("MwSetFeedback").get(1).getJSONObject("data").getString("message"));
    }

    /**
     * Types the current PIN, the new PIN and its repeat, then presses change; each test call then
     * reads the resulting toast.
     */
    private void changePin(String current, String pin, String repeat) {
        type(R.id.pin_editText, current);
        type(R.id.pin_new_editText, pin);
        type(R.id.pin_repeat_editText, repeat);
        click(R.id.change_button);
    }

    /** The player page of the channel in the open TV screen, or null. */
    private TVPlayerFragment player(String idContent) {
        // Returns null while the TV screen is missing or detached, so it can be polled inside
        // until(...) before the screen exists.
        if (app.activity.tvFragment == null || !app.activity.tvFragment.isAdded()) {
            return null;
        }
        for (Fragment page : app.activity.tvFragment.getChildFragmentManager().getFragments()) {
            // A page counts only if its channel matches and its view is built, so callers can read
            // its views without a null check.
            if (page instanceof TVPlayerFragment && ((TVPlayerFragment) page).channel != null
                    && idContent.equals(((TVPlayerFragment) page).channel.content_id) && page.getView() != null) {
                return (TVPlayerFragment) page;
            }
        }
        return null;
    }

    /**
     * Compares only the view's own visibility, unlike isShown, and expects the fragment's view and
     * the id to exist.
     */
    private static boolean shownIn(Fragment fragment, int id) {
        return fragment.getView().findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Clears all four boxes first, then puts one digit in each; the PIN needs at least four
     * characters.
     */
    private static void enterPin(TVPlayerFragment player, String pin) {
        int[] ids = {R.id.pin_1_editText, R.id.pin_2_editText, R.id.pin_3_editText, R.id.pin_4_editText};
        for (int id : ids) {
            ((EditText) player.getView().findViewById(id)).setText("");
        }
        for (int i = 0; i < 4; i++) {
            ((EditText) player.getView().findViewById(ids[i])).setText(pin.substring(i, i + 1));
        }
        // Runs the posted work so the fragment reacts to the typed PIN before the caller checks
        // the result.
        idle();
    }

    /** The public (0) or private (1) tab of the plugin screen, or null before it is built. */
    private PluginListFragment pluginTab(int category) {
        // Matches the tab by its pluginCategory field and requires a built view, returning null
        // until the tab exists.
        for (Fragment tab : content().getChildFragmentManager().getFragments()) {
            if (tab instanceof PluginListFragment && ((PluginListFragment) tab).pluginCategory == category && tab.getView() != null) {
                return (PluginListFragment) tab;
            }
        }
        return null;
    }

    private ListView pluginList(int category) {
        // Waits until the main content is the plugin screen and the requested tab has its view,
        // then returns that tab's list.
        until("plugin tab " + category, () -> content() instanceof PluginFragment && pluginTab(category) != null);
        return pluginTab(category).getView().findViewById(R.id.listView);
    }

    /**
     * Returns the adapter's item as a Plugin; the cast also covers the heading row, whose name
     * holds the heading text.
     */
    private static Plugin plugin(ListView list, int position) {
        return (Plugin) list.getAdapter().getItem(position);
    }

    private static void tapPlugin(ListView list, int position) {
        // Builds the row's view through the adapter and passes the position as the item id too,
        // then runs the posted work so the click's dialog can appear.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }
}
