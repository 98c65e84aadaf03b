/*
 * Registers this device with the server, using its device id as the username. On success it marks
 * the registration in preferences and fetches settings through TvNetworking. doInBackground builds
 * a "Register" request and sends it through the handler given to the constructor, returning
 * ResponseData, or null on a JSON or I/O error. onPostExecute handles the outcomes in turn. A
 * missing ResponseData shows the connect-failure UI. A non-200 code is reported to Crashlytics
 * when Constants.HAS_FIREBASE is set. A null response body shows the failure UI, is reported, and
 * sends a diagnostic ping with the same fields.
 */
package sk.quavebex.tvklan.networking.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.data.Constants;
import sk.quavebex.tvklan.data.Device;
import sk.quavebex.tvklan.data.ResponseData;
import sk.quavebex.tvklan.io.PingCoroutine;
import sk.quavebex.tvklan.io.RequestHandler;
import sk.quavebex.tvklan.networking.TvNetworking;

public class RegisterAsyncTask extends AsyncTask<Void, Void, ResponseData> {

    private WeakReference<MainActivity> activityReference;
    /**
     * Supplied by the caller; doInBackground uses it directly instead of asking the activity for
     * its handler.
     */
    private RequestHandler requestHandler;

    // only retain a weak reference to the activity
    public RegisterAsyncTask(MainActivity context, RequestHandler requestHandler) {
        activityReference = new WeakReference<>(context);
        this.requestHandler = requestHandler;

    }

    @Override
    protected ResponseData doInBackground(Void... voids) {
        JSONObject json = new JSONObject();
        try {
            json.put("function", "Register");
            // The device id doubles as the username, so the server account is tied to this device.
            json.put("username", Device.getDeviceId(activityReference.get()));
            json.put("device", Device.getDevice(activityReference.get()));

            return requestHandler.handleRequestResponseData(json);

        } catch (JSONException | IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(ResponseData responseData) {
        if (activityReference.get() == null) {
            return;
        }
        // Null ResponseData means the request threw before any code or URL was known, so only the
        // failure message and dialog are shown and no report is built.
        if (responseData == null) {
            activityReference.get().channelFragment.hideProgressBar();
            activityReference.get().showMessage(
                    activityReference.get().getString(R.string.message_fail_connect)
            );
            activityReference.get().showNoConnectDialog();
            return;
        }
        JSONObject json = responseData.getResponseJSONObject();

        SharedPreferences sharedPreferences = activityReference.get()
                .getSharedPreferences("sk.quavebex.tvklan.preferences", Context.MODE_PRIVATE);

        // "error" stays as the country code if the locale lookup throws, so both reports always
        // carry a value.
        String countryCode = "error";
        try {
            countryCode = Locale.getDefault().getCountry();
        } catch (Exception ignored) {

        }

        // The non-200 report does not stop processing: a reply with, say, code 500 and a non-null
        // body still reaches the branch below and marks the device as registered.
        if(responseData.getResponseCode() != 200) {
            CustomKeysAndValues data = new CustomKeysAndValues.Builder()
                    .putString("app_name", activityReference.get().getString(R.string.app_name))
                    .putString("id_error", "register_http_code_error")
                    .putString("url", responseData.getUrlApi())
                    .putInt("http_code", responseData.getResponseCode())
                    .putBoolean("is_response_null", json == null)
                    .putString("country_code", countryCode)
                    .putString("device_id", Device.getDeviceId(activityReference.get()))
                    .putBoolean("is_user_logged",
                    sharedPreferences.getBoolean("user_registration", false))
                    .build();

            if (Constants.HAS_FIREBASE) {
                FirebaseCrashlytics.getInstance()
                        .recordException(new Exception(
                                "Register AsyncTask Response HTTP code is not 200"
                        ), data);
            }
        }

        // Both flags are stored before the settings fetch is started.
        if (json != null) {
            activityReference.get()
                    .getSharedPreferences("sk.quavebex.tvklan.preferences", Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("registered", true)
                    .putBoolean("tryRegister", true).apply();
            TvNetworking.getSetting(activityReference.get());
        } else {
            activityReference.get().channelFragment.hideProgressBar();
            activityReference.get().showMessage(
                    activityReference.get().getString(R.string.message_fail_connect)
            );
            activityReference.get().showNoConnectDialog();

            // Same keys as the non-200 report but with id_error "register_null"; is_response_null
            // is always true in this branch.
            CustomKeysAndValues data = new CustomKeysAndValues.Builder()
                    .putString("app_name",
                            activityReference.get().getString(R.string.app_name))
                    .putString("id_error", "register_null")
                    .putString("url", responseData.getUrlApi())
                    .putInt("http_code", responseData.getResponseCode())
                    .putBoolean("is_response_null", json == null)
                    .putString("country_code", countryCode)
                    .putString("device_id", Device.getDeviceId(activityReference.get()))
                    .putBoolean("is_user_logged",
                            sharedPreferences.getBoolean("user_registration",
                                    false))
                    .build();

            if (Constants.HAS_FIREBASE) {
                FirebaseCrashlytics.getInstance().recordException(
                        new Exception("Register AsyncTask Response is null"), data);
            }

            // The same diagnostics are also sent through PingCoroutine whatever HAS_FIREBASE is.
            // It uses the stored "apiIp" preference, or an empty string when none is saved.
            PingCoroutine.Companion.ping(
                    sharedPreferences.getString("apiIp", ""),
                    activityReference.get().getString(R.string.app_name),
                    "register_null",
                    responseData.getUrlApi(),
                    responseData.getResponseCode(),
                    json == null,
                    countryCode,
                    Device.getDeviceId(activityReference.get()),
                    sharedPreferences.getBoolean("user_registration", false)
            );
        }

    }
}
