/*
 * Drives the account, voucher and package screens against the test server using AppScreens'
 * helpers for sign-in, clicks, waits, texts, toasts and request counts. Each step checks the
 * activity's present field against numbers such as 7, 19, 20, 21, 22 and 0. Results are read from
 * the screen, from toasts, from shared preferences after login and logout, and from the request
 * names and JSON bodies the server recorded.
 */
package sk.quavebex.tvklan.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import sk.quavebex.tvklan.AppRunner;
import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.data.Channel;
import sk.quavebex.tvklan.data.Package;
import sk.quavebex.tvklan.dialogs.PaymentSuccessfulDialog;

/** Account screen (job 21), voucher (job 22) and packages (job 23) against the test server. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest extends AppScreens {

    @Test
    public void theAccountScreenShowsTheUsersDataAndPackagesAndLogoutMakesAGuest() {
        // For a signed-in user the drawer footer opens the account screen; its data arrives from
        // the server, so the name is waited for.
        signedIn("jana@tvklan.example", "jana123");
        click(R.id.nav_footer_layout);
        until("the account data", () -> "Jana Nováková".equals(text(R.id.user_name_value_textView)));
        // The account screen is expected to set present to 7.
        assertEquals(7, app.activity.present);
        assertEquals("jana@tvklan.example", text(R.id.email_value_textView));
        ListView packages = view(R.id.package_listView);
        // The account holds two packages, listed in the server's order.
        assertEquals(2, packages.getAdapter().getCount());
        assertEquals("Základ", ((Package) packages.getAdapter().getItem(0)).name);
        assertEquals("Noc", ((Package) packages.getAdapter().getItem(1)).name);

        // Logout is expected to send MwUnregisterDevice once and turn the drawer's user text into
        // "unsigned". The preferences then mark the device as not registered and anonymous.
        click(R.id.logout_button);
        until("the guest", () -> count("MwUnregisterDevice") == 1 && string(R.string.unsigned).equals(text(R.id.user_textView)));
        assertEquals(0, app.activity.present);
        assertFalse(AppRunner.prefs().getBoolean("user_registration", true));
        assertTrue(AppRunner.prefs().getBoolean("isAnonymous", false));
        // After logout the same footer leads a guest to IntroFragment instead of the account
        // screen.
        click(R.id.nav_footer_layout); // a guest gets the intro
        assertTrue(content() instanceof IntroFragment);
    }

    @Test
    public void theLoginFormOfTheAccountScreenSignsInOnlyWithTheRightPassword() {
        guest();
        // A device its server does not mark anonymous has the account screen, with the login form
        // while the account is anonymous.
        AppRunner.prefs().edit().putBoolean("isAnonymous", false).commit();
        click(R.id.nav_footer_layout);
        until("the login form", () -> shown(R.id.login_include));
        // The first attempt has an empty name and password and is expected to give the
        // wrong-credentials toast.
        click(R.id.login_button); // an empty name and password, as the VOD identity has them
        until("the reply", () -> toast() != null);
        assertEquals(string(R.string.wrong_credentials), toast());
        type(R.id.username_editText, "jana@tvklan.example");
        type(R.id.password_editText, "wrong");
        click(R.id.login_button);
        // The second reply has the same text as the first, so the wait counts toasts instead.
        until("the second reply", () -> ShadowToast.shownToastCount() == 2);
        assertEquals(string(R.string.wrong_credentials), toast());
        // Failed sign-ins leave user_registration false.
        assertFalse(AppRunner.prefs().getBoolean("user_registration", false));

        type(R.id.password_editText, "jana123");
        click(R.id.login_button);
        until("the signed-in account", () -> "Jana Nováková".equals(text(R.id.user_textView)));
        assertEquals(string(R.string.login_success), toast());
        assertEquals(1, count("MwGetServerActualTime")); // the empty and wrong sign-ins' requests could not be read
        // A successful sign-in is expected to return present to 0 and set user_registration.
        assertEquals(0, app.activity.present);
        assertTrue(AppRunner.prefs().getBoolean("user_registration", false));
    }

    @Test
    public void aVoucherIsAcceptedOnceThenUsedAndAnUnknownOneIsWrong() throws Exception {
        signedIn("jana@tvklan.example", "jana123");
        // Before the voucher this account has Klan Šport only as a promo channel.
        assertTrue(tvChannel("klan-sport").isPromo);
        menu(R.id.voucher);
        assertEquals(string(R.string.activate), text(R.id.activate_button));
        // With the fourth field empty, the type-voucher toast shows and no MwGetVoucher request is
        // sent.
        voucher("AAAA", "1111", "BBBB", "");
        assertEquals(string(R.string.type_voucher), toast());
        assertEquals(0, count("MwGetVoucher"));

        // The server is expected to receive the four parts joined with no separator,
        // "AAAA1111BBBB2222".
        voucher("AAAA", "1111", "BBBB", "2222");
        until("the activation", () -> string(R.string.voucher_activated).equals(toast()));
        // Activation reloads the channels, after which the channel is no longer promo and present
        // is back to 0.
        until("the reloaded channels", () -> !tvChannel("klan-sport").isPromo);
        assertEquals(0, app.activity.present);
        assertEquals("AAAA1111BBBB2222", server.received("MwGetVoucher").get(0).getString("voucher"));

        // The voucher screen has to be opened again, since activation left it. The same code is
        // then expected to get the voucher-used reply.
        menu(R.id.voucher);
        voucher("AAAA", "1111", "BBBB", "2222");
        until("the second use", () -> string(R.string.voucher_used).equals(toast()));
        // A changed first part makes a voucher the server does not know.
        voucher("ZZZZ", "1111", "BBBB", "2222");
        until("the unknown voucher", () -> string(R.string.wrong_voucher).equals(toast()));
    }

    @Test
    public void packagesShowTheirLogosAPaidOrderOpensThePaymentPageAndAFreeOneIsGranted() throws Exception {
        signedIn("jana@tvklan.example", "jana123");
        menu(R.id.buy_package);
        RecyclerView list = view(R.id.recyclerView);
        until("the packages", () -> list.getAdapter() != null);
        // The server offers three packages; position 0 is Šport and position 2 is Rádio Jazz.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Šport", name(packageItem(list, 0)));
        assertEquals("Rádio Jazz", name(packageItem(list, 2)));
        // The first package is not held, so its interval row is gone; the second shows its
        // interval.
        assertEquals(View.GONE, packageItem(list, 0).findViewById(R.id.interval_layout).getVisibility()); // not held
        assertEquals(View.VISIBLE, packageItem(list, 1).findViewById(R.id.interval_layout).getVisibility());

        // The arrow opens the logo panel with present 20, and back closes it, returning to 19.
        click(packageItem(list, 0).findViewById(R.id.arrow_imageView));
        assertEquals(20, app.activity.present);
        assertTrue(shown(R.id.logo_layout));
        assertEquals(1, ((RecyclerView) view(R.id.logo_recyclerView)).getAdapter().getItemCount());
        app.activity.onBackPressed();
        assertEquals(19, app.activity.present);
        assertFalse(shown(R.id.logo_layout));

        // Pay opens the server's /pay/1 page in a WebView with present 21, and back returns to 19.
        click(packageItem(list, 0).findViewById(R.id.pay_button));
        until("the payment page", () -> app.activity.present == 21 && view(R.id.webView) != null);
        assertEquals(server.getBaseUrl() + "/pay/1", shadowOf((WebView) view(R.id.webView)).getLastLoadedUrl());
        app.activity.onBackPressed();
        assertEquals(19, app.activity.present);

        // Counted before the free order, so the wait below needs at least four more ChannelList
        // requests.
        int lists = count("ChannelList");
        until("the packages again", () -> view(R.id.recyclerView) != null && ((RecyclerView) view(R.id.recyclerView)).getAdapter() != null);
        // Rádio Jazz is the free package. Ordering it shows PaymentSuccessfulDialog, reloads the
        // channel lists and returns present to 0.
        click(packageItem(view(R.id.recyclerView), 2).findViewById(R.id.pay_button));
        untilDialog(PaymentSuccessfulDialog.class);
        until("the reloaded channels", () -> count("ChannelList") >= lists + 4 && app.activity.present == 0);
        until("the free package's radio", () -> MainActivity.channelsRadio.stream().anyMatch(c -> "radio-jazz".equals(c.content_id) && !c.isPromo));
        // Klan Šport stays promo, because its paid order never went past the payment page.
        assertTrue("the unpaid package was granted", tvChannel("klan-sport").isPromo);

        // From a channel's limit message only the packages holding that channel are offered.
        app.activity.showPackages("klan-sport");
        idle();
        RecyclerView channelList = view(R.id.recyclerView);
        until("the channel's packages", () -> channelList.getAdapter() != null);
        // Opened for a channel, the list holds only the one package with Klan Šport. It is the
        // third MwGetProductList request, after the two visits above, and it carries the channel's
        // content id.
        assertEquals(1, channelList.getAdapter().getItemCount());
        assertEquals("klan-sport", server.received("MwGetProductList").get(2).getString("channel"));
    }

    @Test
    public void aGuestIsSentToTheIntroToOrderAPackageOrToActivateAVoucher() {
        guest();
        menu(R.id.voucher);
        // A guest sees the sign-in/sign-up label instead of activate, and the button leads to the
        // intro (present 22).
        assertEquals(string(R.string.sign_in_sign_up), text(R.id.activate_button));
        click(R.id.activate_button);
        assertEquals(22, app.activity.present);
        // Continue leaves the intro, so the drawer can be used again.
        click(R.id.continue_textView);

        menu(R.id.buy_package);
        RecyclerView list = view(R.id.recyclerView);
        until("the packages", () -> list.getAdapter() != null);
        TextView pay = packageItem(list, 0).findViewById(R.id.pay_button);
        // The guest's pay button also reads sign-in/sign-up. Tapping it leads to the intro, and no
        // MwSetOrderProduct request is sent.
        assertEquals(string(R.string.sign_in_sign_up), pay.getText().toString());
        click(pay);
        assertEquals(22, app.activity.present);
        assertEquals(0, count("MwSetOrderProduct"));
    }

    private void voucher(String... parts) {
        // Fills the four fields in order from exactly four parts, then taps activate.
        int[] ids = {R.id.voucher_1_editText, R.id.voucher_2_editText, R.id.voucher_3_editText, R.id.voucher_4_editText};
        for (int i = 0; i < 4; i++) {
            type(ids[i], parts[i]);
        }
        click(R.id.activate_button);
    }

    private static Channel tvChannel(String idContent) {
        // Throws NoSuchElementException when no TV channel has that content id.
        return MainActivity.channelsTv.stream().filter(c -> idContent.equals(c.content_id)).findFirst().orElseThrow();
    }

    /** The card of the package at the position, scrolled into view. */
    private View packageItem(RecyclerView list, int position) {
        // RecyclerView binds only the rows near the visible area, so the list is scrolled and the
        // holder is waited for before its view is used.
        list.scrollToPosition(position);
        until("package " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String name(View packageItem) {
        // The package card's name text.
        return ((TextView) packageItem.findViewById(R.id.name_textView)).getText().toString();
    }
}
