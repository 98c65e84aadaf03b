/*
 * Each method creates one new AsyncTask for the screen that asked and executes it immediately, so
 * the reply goes back to the activity, fragment or dialog passed in. Nothing is stored, so these
 * tasks cannot be cancelled from here. AsyncTask.execute has to run on the main thread, so callers
 * must be there too. Overloads with the same name pick their task from the caller's compile-time
 * type.
 */
package sk.quavebex.tvklan.networking;

import java.util.ArrayList;

import org.json.JSONObject;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.data.GDPRData;
import sk.quavebex.tvklan.dialogs.LoginDialog;
import sk.quavebex.tvklan.fragments.AboutFragment;
import sk.quavebex.tvklan.fragments.FeedbackFragment;
import sk.quavebex.tvklan.fragments.IntroFragment;
import sk.quavebex.tvklan.fragments.LoginFragment;
import sk.quavebex.tvklan.fragments.PackagesFragment;
import sk.quavebex.tvklan.fragments.PluginFragment;
import sk.quavebex.tvklan.fragments.RegistrationFragment;
import sk.quavebex.tvklan.fragments.SettingsFragment;
import sk.quavebex.tvklan.fragments.SignInFragment;
import sk.quavebex.tvklan.fragments.VoucherFragment;
import sk.quavebex.tvklan.networking.task.CustomerRegistrationAsyncTask;
import sk.quavebex.tvklan.networking.task.GetAboutAsyncTask;
import sk.quavebex.tvklan.networking.task.GetIntroScreenAsyncTask;
import sk.quavebex.tvklan.networking.task.GetLoginIpBalancerAsyncTask;
import sk.quavebex.tvklan.networking.task.GetMyAccountInfoAsyncTask;
import sk.quavebex.tvklan.networking.task.GetPingDeviceAsyncTask;
import sk.quavebex.tvklan.networking.task.GetPluginsAsyncTask;
import sk.quavebex.tvklan.networking.task.GetProductListAsyncTask;
import sk.quavebex.tvklan.networking.task.GetServerIpBalancerAsyncTask;
import sk.quavebex.tvklan.networking.task.GetVoucherAsyncTask;
import sk.quavebex.tvklan.networking.task.LogOnCustomerAsyncTask;
import sk.quavebex.tvklan.networking.task.LoginAsyncTask;
import sk.quavebex.tvklan.networking.task.LogoutAsyncTask;
import sk.quavebex.tvklan.networking.task.RegisterPluginsAsyncTask;
import sk.quavebex.tvklan.networking.task.ResetPasswordAsyncTask;
import sk.quavebex.tvklan.networking.task.SetFeedbackAsyncTask;
import sk.quavebex.tvklan.networking.task.SetProductListAsyncTask;
import sk.quavebex.tvklan.networking.task.SyncCallbackPingAsyncTask;
import sk.quavebex.tvklan.networking.task.UnregisterPluginsAsyncTask;

/** Starts the account, sign-in, plugin, product and side-screen requests: one task per call. */
public class Networking {

    /**
     * isRegister is handed to the task as given; the result goes to the activity passed in.
     */
    public static void getServerIpBalancer(MainActivity activity, boolean isRegister) {
        new GetServerIpBalancerAsyncTask(activity, isRegister).execute();
    }

    /** fragment is whatever asked for the login (a fragment, a dialog or a click listener). */
    public static void getLoginIpBalancer(MainActivity activity, Object fragment, String account, String password) {
        new GetLoginIpBalancerAsyncTask(activity, fragment, account, password).execute();
    }

    /**
     * Both overloads build the same task class; only the object that receives the result differs.
     */
    public static void getMyAccountInfo(MainActivity activity) {
        new GetMyAccountInfoAsyncTask(activity).execute();
    }

    public static void getMyAccountInfo(LoginFragment fragment) {
        new GetMyAccountInfoAsyncTask(fragment).execute();
    }

    /**
     * SignInFragment and RegistrationFragment go through LogOnCustomerAsyncTask, while LoginDialog
     * and LoginFragment use LoginAsyncTask; the compile-time type of the second argument decides
     * which one runs.
     */
    public static void login(MainActivity activity, SignInFragment fragment, String username, String password) {
        new LogOnCustomerAsyncTask(activity, fragment, username, password).execute();
    }

    public static void login(MainActivity activity, RegistrationFragment fragment, String username, String password) {
        new LogOnCustomerAsyncTask(activity, fragment, username, password).execute();
    }

    public static void login(MainActivity activity, LoginDialog dialog, String username, String password) {
        new LoginAsyncTask(activity, dialog, username, password).execute();
    }

    public static void login(MainActivity activity, LoginFragment fragment, String username, String password) {
        new LoginAsyncTask(activity, fragment, username, password).execute();
    }

    public static void logout(LoginFragment fragment) {
        new LogoutAsyncTask(fragment).execute();
    }

    public static void getIntroScreenRequest(IntroFragment fragment) {
        new GetIntroScreenAsyncTask(fragment).execute();
    }

    public static void resetPasswordRequest(SignInFragment fragment, String email) {
        new ResetPasswordAsyncTask(fragment, email).execute();
    }

    /**
     * Both sign-in paths use the same task class, and the ping object is handed over as given.
     */
    public static void syncCallbackPing(SignInFragment fragment, JSONObject ping) {
        new SyncCallbackPingAsyncTask(fragment, ping).execute();
    }

    public static void syncCallbackPing(RegistrationFragment fragment, JSONObject ping) {
        new SyncCallbackPingAsyncTask(fragment, ping).execute();
    }

    /**
     * No field is checked here; all of them go to the task as they are.
     */
    public static void customerRegistration(RegistrationFragment fragment, String email, String password, String phone, ArrayList<GDPRData> gdprDataArrayList) {
        new CustomerRegistrationAsyncTask(fragment, email, password, phone, gdprDataArrayList).execute();
    }

    /**
     * The voucher code is passed as typed, with no trimming or empty check here.
     */
    public static void getVoucher(VoucherFragment fragment, String voucherCode) {
        new GetVoucherAsyncTask(fragment, voucherCode).execute();
    }

    public static void setFeedback(FeedbackFragment fragment, String email, String subject, String message) {
        new SetFeedbackAsyncTask(fragment, email, subject, message).execute();
    }

    public static void getPlugins(PluginFragment fragment) {
        new GetPluginsAsyncTask(fragment).execute();
    }

    /**
     * Register takes a plugin id and a pin, while unregister takes a category and an id.
     */
    public static void registerPlugins(PluginFragment fragment, String id, String pin) {
        new RegisterPluginsAsyncTask(fragment, id, pin).execute();
    }

    public static void unregisterPlugins(PluginFragment fragment, int category, String id) {
        new UnregisterPluginsAsyncTask(fragment, category, id).execute();
    }

    public static void getAbout(AboutFragment fragment) {
        new GetAboutAsyncTask(fragment).execute();
    }

    public static void getPingDevice(SettingsFragment fragment) {
        new GetPingDeviceAsyncTask(fragment).execute();
    }

    /**
     * channelId is passed on as given, so the task decides what a null id means.
     */
    public static void getProductList(PackagesFragment fragment, String channelId) {
        new GetProductListAsyncTask(fragment, channelId).execute();
    }

    /**
     * This is the only product call that reports to MainActivity rather than a fragment. Its
     * productId, intervalId and processingType match the package id, time-interval id and
     * processing_type fields that parseProducts reads.
     */
    public static void setProductList(MainActivity activity, long productId, String intervalId, String processingType) {
        new SetProductListAsyncTask(activity, productId, intervalId, processingType).execute();
    }
}
