/*
 * Launches the app from scratch and walks the intro, sign-in, password-reset and registration
 * flows of the running app under Robolectric. It checks dialogs, toasts, saved preferences and the
 * requests the test server logs. Each test waits for server replies with until(...) or
 * untilDialog(...) before checking the next step. Shared helpers open the sign-in form, submit a
 * login and open the registration screen with consents built in the test. Activity starts that
 * leave the app are read from Robolectric's shadow application.
 */
package sk.quavebex.tvklan.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import sk.quavebex.tvklan.AppRunner;
import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.data.GDPRData;
import sk.quavebex.tvklan.dialogs.ResetPasswordDialog;
import sk.quavebex.tvklan.dialogs.ResetPasswordResponseDialog;
import sk.quavebex.tvklan.dialogs.SignInDialog;
import sk.quavebex.tvklan.dialogs.WrongPasswordDialog;

/** Intro (job 18), sign-in (job 19) and registration (job 20) against the test server. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppScreens {

    @Test
    public void introShowsItsAdsOnceADayAndContinuesAsGuestOrHandsSignUpToTheSystem() {
        app.launch();
        // The two ads are told apart by the countdown bar's maximum: 50 for the first, and 80 once
        // the countdown has moved on to the second.
        until("the first ad", () -> shown(R.id.ads_include) && app.activity.present == 25);
        assertEquals(50, ((ProgressBar) view(R.id.countdown_progressBar)).getMax());
        until("the second ad after the countdown", () -> ((ProgressBar) view(R.id.countdown_progressBar)).getMax() == 80);
        click(R.id.close_imageView);
        assertTrue(shown(R.id.intro_include));
        assertEquals("Vitajte v TV Klan", text(R.id.title_textView));
        // Closing the ad must save when the ads were last shown, which decides whether the intro
        // shows them again.
        assertNotEquals(0L, AppRunner.prefs().getLong("lastAddsShow", 0));

        click(R.id.sign_up_button);
        // Sign-up starts an outside ACTION_VIEW activity with the account web page instead of an
        // in-app screen.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://crm.portal.example/client/auth", web.getDataString());

        // Going on as a guest reaches present 0 and requests the account info.
        app.startToChannelList();
        assertEquals(0, app.activity.present);
        assertTrue(server.requests().contains("MwGetMyAccountInfo"));

        // The same day the intro comes without its ads (here from the drawer's login item).
        assertTrue(((NavigationView) view(R.id.nav_view)).getMenu().findItem(R.id.login).isVisible());
        menu(R.id.login);
        until("the intro page again", () -> shown(R.id.intro_include));
        assertFalse(shown(R.id.ads_include));
        assertEquals(22, app.activity.present);
    }

    @Test
    public void signInWaitsForTheEmailConfirmationAndReloadsAsTheUser() {
        app.launch();
        until("the intro", () -> shown(R.id.sign_in_button));
        click(R.id.sign_in_button);
        // The intro's sign-in button opens the form; pressing it there with empty fields gives a
        // toast and sends nothing.
        assertEquals(23, app.activity.present);
        click(R.id.sign_in_button);
        assertEquals(string(R.string.type_login_information), toast());

        type(R.id.username_editText, "peter@tvklan.example");
        type(R.id.password_editText, "peter123");
        click(R.id.sign_in_button);
        // The sign-in counts as confirmed only after two MwSyncCallbackPing requests and the
        // return to present 0.
        until("the confirmed sign-in", () -> count("MwSyncCallbackPing") == 2 && app.activity.present == 0);
        until("the user's account", () -> "Peter Horák".equals(text(R.id.user_textView)));
        // ChannelList is counted over the whole run, so the check uses at least four to tolerate
        // earlier loads.
        until("the user's channel lists", () -> count("ChannelList") >= 4);
        assertEquals("peter@tvklan.example", AppRunner.prefs().getString("username", null));
        assertTrue(AppRunner.prefs().getBoolean("user_registration", false));
        assertFalse(AppRunner.prefs().getBoolean("isAnonymous", true));
    }

    @Test
    public void aWrongPasswordOffersRetryOrAPasswordResetAndTheOtherRepliesAreShown() throws Exception {
        openSignIn();
        signIn("jana@tvklan.example", "wrong");
        WrongPasswordDialog wrong = untilDialog(WrongPasswordDialog.class);
        // Retry closes the dialog and empties the password field.
        clickIn(wrong, R.id.repeat_password_button);
        assertEquals("", text(R.id.password_editText));

        signIn("jana@tvklan.example", "wrong again");
        // The wait needs a new dialog instance, so the first dialog left open cannot satisfy it.
        until("a second wrong-password dialog", () -> dialog() != wrong && dialog() instanceof WrongPasswordDialog);
        clickIn(dialog(), R.id.forget_password_button);
        ResetPasswordDialog reset = untilDialog(ResetPasswordDialog.class);
        // OK with no address gives a toast and keeps the reset dialog open.
        clickIn(reset, R.id.ok_button);
        assertEquals(string(R.string.type_username), toast());
        ((EditText) reset.findViewById(R.id.email_editText)).setText("nobody@tvklan.example");
        clickIn(reset, R.id.ok_button);
        ResetPasswordResponseDialog error = untilDialog(ResetPasswordResponseDialog.class);
        // The server's error text is shown as it arrives.
        assertEquals("No account with this e-mail.", ((TextView) error.findViewById(R.id.textView)).getText().toString());
        clickIn(error, R.id.cancel_button); // asks again
        ResetPasswordDialog again = untilDialog(ResetPasswordDialog.class);
        ((EditText) again.findViewById(R.id.email_editText)).setText("jana@tvklan.example");
        clickIn(again, R.id.ok_button);
        // A new response-dialog instance marks the second reply, not the error dialog from before.
        until("the reset confirmation", () -> dialog() != error && dialog() instanceof ResetPasswordResponseDialog);
        assertEquals("jana@tvklan.example", ((TextView) dialog().findViewById(R.id.email_textView)).getText().toString());
        // Index 1 is the second ChangePassword request; the first was for the unknown address.
        assertEquals("jana@tvklan.example", server.received("ChangePassword").get(1).getJSONObject("data").getString("customer_login"));

        // An account that is not registered yet (3003) gets its message in the sign-in dialog.
        clickIn(dialog(), R.id.ok_button);
        signIn("nova@tvklan.example", "nova1234");
        SignInDialog noAccount = untilDialog(SignInDialog.class);
        until("the reply", () -> string(R.string.text_account_not_exist).equals(
                ((TextView) noAccount.findViewById(R.id.message_textView)).getText().toString()));
        // A refused sign-in leaves user_registration false.
        assertFalse(AppRunner.prefs().getBoolean("user_registration", false));
    }

    @Test
    public void registrationByEmailChecksAddressConsentAndPasswordsThenSignsInWithTheNewPassword() throws Exception {
        openRegistration();
        // An address without a full domain is refused locally, and the consent box is checked
        // next, before the password step is reached.
        type(R.id.username_editText, "nova@tvklan");
        click(R.id.sign_up_button);
        assertEquals(string(R.string.wrong_username), toast());
        type(R.id.username_editText, "nova@tvklan.example");
        click(R.id.sign_up_button);
        assertEquals(string(R.string.registration_checkbox_missing), toast());
        ((CheckBox) view(R.id.registrationCheckBox)).setChecked(true);
        click(R.id.sign_up_button);
        assertEquals(string(R.string.registration_mail_password), text(R.id.sub_title_textView));
        type(R.id.password_editText, "nova1234");
        type(R.id.repeat_password_editText, "nova4321");
        click(R.id.sign_up_button);
        assertEquals(string(R.string.wrong_password_entered), toast());
        // Mismatched passwords are caught locally, so no registration request is sent.
        assertEquals(0, count("MwRegisterCustomerLogin"));

        type(R.id.repeat_password_editText, "nova1234");
        click(R.id.sign_up_button);
        // Success is seen when the main button switches to sign in, with the new address shown.
        until("the registration", () -> string(R.string.sign_in).equals(text(R.id.sign_up_button)));
        assertEquals("nova@tvklan.example", text(R.id.email_textView));
        JSONObject sent = server.received("MwRegisterCustomerLogin").get(0);
        // Only the first consent's id is sent in the gdpr array; the second consent is left out.
        assertEquals("[\"10\"]", sent.getJSONArray("gdpr").toString());

        click(R.id.sign_up_button); // now "sign in", with the address filled in
        // The switched button opens the sign-in form (present 23, as in the intro's sign-in) with
        // the address already filled in.
        assertEquals(23, app.activity.present);
        assertEquals("nova@tvklan.example", text(R.id.username_editText));
        type(R.id.password_editText, "nova1234");
        click(R.id.sign_in_button);
        until("the new user's account", () -> "Nová Zákazníčka".equals(text(R.id.user_textView)));
        assertEquals(0, app.activity.present);
    }

    @Test
    public void registrationByPhoneSignsInWithTheSmsCodeAndAnExistingAccountIsRefused() {
        openRegistration();
        ((CheckBox) view(R.id.registrationCheckBox)).setChecked(true);
        type(R.id.username_editText, "jana@tvklan.example");
        click(R.id.sign_up_button);
        type(R.id.password_editText, "jana123");
        type(R.id.repeat_password_editText, "jana123");
        click(R.id.sign_up_button);
        // A login that already exists is refused in the sign-in dialog, and the form goes back to
        // the name step.
        SignInDialog exists = untilDialog(SignInDialog.class);
        assertEquals(string(R.string.text_account_exist), ((TextView) exists.findViewById(R.id.message_textView)).getText().toString());
        assertEquals(string(R.string.registration_sub_title), text(R.id.sub_title_textView)); // back to the name

        clickIn(exists, R.id.ok_button);
        type(R.id.username_editText, "+421900333444");
        // A phone number leads to the SMS-code step instead of the password pair.
        click(R.id.sign_up_button);
        until("the SMS code step", () -> string(R.string.registration_number_password).equals(text(R.id.sub_title_textView)));
        // An empty code gives a toast and does not continue.
        click(R.id.sign_up_button);
        assertEquals(string(R.string.type_password), toast());
        type(R.id.sms_password_editText, "4711");
        click(R.id.sign_up_button);
        until("the phone user's account", () -> app.activity.present == 0 && "+421900333444".equals(text(R.id.user_textView)));
        // The SMS code is saved as the password, and the sign-in goes through MwLogOnCustomer.
        assertEquals("4711", AppRunner.prefs().getString("password", null));
        assertTrue(server.requests().contains("MwLogOnCustomer"));
    }

    /**
     * Launches the app and waits for the intro before opening the sign-in form.
     */
    private void openSignIn() {
        app.launch();
        until("the intro", () -> shown(R.id.sign_in_button));
        click(R.id.sign_in_button);
    }

    /**
     * Fills in the login and password and presses sign in; callers wait for the dialog or screen
     * that follows.
     */
    private void signIn(String login, String password) {
        type(R.id.username_editText, login);
        type(R.id.password_editText, password);
        click(R.id.sign_in_button);
    }

    /** The registration screen with the intro's settings of the test server (e-mail, phone, two consents). */
    private void openRegistration() {
        app.launch();
        until("the intro", () -> shown(R.id.sign_in_button));
        // The consents are built here and passed to showRegistration directly, so the screen
        // starts without any UI path leading to it.
        ArrayList<GDPRData> consents = new ArrayList<>();
        consents.add(new GDPRData("registration", "10", "Súhlas so spracovaním údajov", server.getBaseUrl() + "/page/gdpr", true));
        consents.add(new GDPRData("marketing", "11", "Súhlas s marketingom", server.getBaseUrl() + "/page/marketing", false));
        app.activity.showRegistration("Registráciou súhlasíte s podmienkami.", true, true, consents);
        // Runs the posted work so the registration screen is built before present is checked.
        idle();
        assertEquals(24, app.activity.present);
    }
}
