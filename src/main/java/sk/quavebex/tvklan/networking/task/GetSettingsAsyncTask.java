/*
 * Requests the device settings in the background and applies them on the main thread, or handles
 * the failure. Before looking at the result, it builds a DeviceInfo from build, app and network
 * details and passes it to ADSModul. A code of 200, or no code at all, resets the channel limits
 * and static channel lists, stores several flags and hands the channel-stats settings to the
 * activity. Codes 403 and 416 show limit messages. With no response at all, the task either
 * retries through registration or shows a connection failure and reports it.
 */
package sk.quavebex.tvklan.networking.task;

import static android.content.Context.MODE_PRIVATE;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Build;

import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import sk.quavebex.networkapi.ADSModul;
import sk.quavebex.networkapi.data.DeviceInfo;
import sk.quavebex.networkapi.enums.DrmOptionsEnum;
import sk.quavebex.networkapi.enums.ServiceEnum;
import sk.quavebex.networkapi.enums.TypeDeviceEnum;
import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.data.ChannelLimitList;
import sk.quavebex.tvklan.data.Constants;
import sk.quavebex.tvklan.data.Device;
import sk.quavebex.tvklan.data.ResponseData;
import sk.quavebex.tvklan.data.Utils;
import sk.quavebex.tvklan.io.PingCoroutine;
import sk.quavebex.tvklan.networking.TvNetworking;

public class GetSettingsAsyncTask extends AsyncTask<Void, Void, ResponseData> {

    /**
     * Held weakly; onPostExecute returns early when the activity is gone.
     */
    private WeakReference<MainActivity> activityReference;

    public GetSettingsAsyncTask(MainActivity context) {
        activityReference = new WeakReference<>(context);
    }

    @Override
    protected ResponseData doInBackground(Void... params) {

        JSONObject json = null;

        try {
            json = new JSONObject();
            json.put("function", "MwGetSettings");
            json.put("mac_address", Device.getDeviceId(activityReference.get()));
            json.put("ip_address", "");
            json.put("device", Device.getDevice(activityReference.get()));

            // ResponseData carries the request URL and HTTP code with the body; onPostExecute uses
            // them in failure reports.
            ResponseData data = activityReference.get().getRequestHandler().handleRequestResponseData(json);

            return data;


        } catch (JSONException | IOException e1) {
        }

        // Reached only when building or sending the request threw.
        return null;
    }

    @Override
    protected final void onPostExecute(final ResponseData data) {
        if (activityReference.get() == null) {
            return;
        }
        JSONObject result = data != null ? data.getResponseJSONObject() : null;
        // A failed request has no ResponseData; it is reported with an empty URL and code -1.
        String urlApi = data != null ? data.getUrlApi() : "";
        int httpCode = data != null ? data.getResponseCode() : -1;

        PackageInfo pinfo;
        // Any failure while gathering package or device details is swallowed, so the ad update can
        // never stop the settings handling below.
        try {
            pinfo = activityReference.get().getApplicationContext().getPackageManager().getPackageInfo(activityReference.get().getApplicationContext().getPackageName(), 0);
            String versionName = pinfo.versionName;

            boolean isTablet = activityReference.get().getResources().getBoolean(R.bool.isTablet);
            // The device type comes from the isTablet resource, so it follows the resource set the
            // device loads.
            TypeDeviceEnum deviceType = isTablet ? TypeDeviceEnum.TABLET : TypeDeviceEnum.MOBILE;
            DeviceInfo deviceInfo = new DeviceInfo(Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE, versionName, activityReference.get().getString(R.string.app_name),  Device.getDeviceId(activityReference.get().getApplicationContext()), Utils.getIPAddress(true), deviceType, "Android", ServiceEnum.MOBILE, activityReference.get().getString(R.string.device_lang), DrmOptionsEnum.NONE);
            ADSModul.Companion.updateAllChannelsADS(deviceInfo);
        } catch (Exception e) {
        }

        SharedPreferences prefs = activityReference.get().getSharedPreferences("sk.quavebex.tvklan.preferences", MODE_PRIVATE);
        // Stays "error" if the locale lookup throws; this value is what both failure reports send
        // as country code.
        String countryCode = "error";
        try {
            countryCode = Locale.getDefault().getCountry();
        } catch (Exception er) {
        }

        if (result != null) {
            // Set for any non-null response, including ones whose code is an error.
            activityReference.get().registered = true;

            // A missing "code" counts as success: a response with only a "setting" object takes
            // the 200 branch.
            int responseCode = result.optInt("code", HttpURLConnection.HTTP_OK);

            if (responseCode == HttpURLConnection.HTTP_OK) {
                activityReference.get().limitList = new ChannelLimitList();


                // The static lists are replaced with new empty ones, so channel data from earlier
                // settings is dropped before the new settings apply.
                MainActivity.channelsTv = new ArrayList<>();
                MainActivity.channelsTvOrder = new ArrayList<>();


                // One editor writes all three flags in a single apply; "is_anonymous" and
                // "debug_mode" default to false when absent.
                prefs.edit()
                        .putBoolean("maximReg", true)
                        .putBoolean("isAnonymous", result.optJSONObject("setting").optJSONObject("data").optBoolean("is_anonymous"))
                        .putBoolean("maximDebugMode", result.optJSONObject("setting").optJSONObject("data").optBoolean("debug_mode", false))
                        .apply();

                String channelStatsUrl = result.optJSONObject("setting").optJSONObject("data").optString("channel_stats_url", null);
                // Defaults to 60 when the server omits the collection time; a missing stats URL is
                // passed on as null.
                int channelStatsCollectDataTime = result.optJSONObject("setting").optJSONObject("data").optInt("channel_stats_collect_data_time", 60);

                activityReference.get().setSettings(channelStatsUrl, channelStatsCollectDataTime);
            } else {
                // Any non-200 code hides the progress bar, but only 403 and 416 show a message.
                activityReference.get().channelFragment.hideProgressBar();
                if (responseCode == HttpURLConnection.HTTP_FORBIDDEN) {
                    activityReference.get().showMessage(activityReference.get().getString(R.string.message_limit_error));
                } else if (responseCode == 416) {
                    activityReference.get().showMessage(activityReference.get().getString(R.string.message_limit_exceeded));
                }
            }


        } else {


            // Retry only when "tryRegister" is false and "registered" is true. Example: a device
            // registered earlier with no retry flag gets re-registered instead of the error
            // dialog.
            if (!prefs.getBoolean("tryRegister", false) && prefs.getBoolean("registered", false)) {

                CustomKeysAndValues customKeysAndValues = new CustomKeysAndValues.Builder()
                        .putString("app_name", activityReference.get().getString(R.string.app_name))
                        .putString("id_error", "get_settings_null_try_again")
                        .putString("url", urlApi)
                        .putInt("http_code", httpCode)
                        .putBoolean("is_response_null", result == null)
                        .putString("country_code", countryCode)
                        .putString("device_id", Device.getDeviceId(activityReference.get()))
                        .putBoolean("is_user_logged", prefs.getBoolean("user_registration", false))
                        .build();

                // The crash report is recorded only when the build constant enables Firebase.
                if (Constants.HAS_FIREBASE) {
                    FirebaseCrashlytics.getInstance().recordException(new Exception("Settings AsyncTask Response is null, try again"), customKeysAndValues);
                }

                // The failed settings request is retried by registering again.
                TvNetworking.register(activityReference.get());


            } else {



                // This failure path both informs the user and opens the no-connection dialog
                // before reporting.
                activityReference.get().channelFragment.hideProgressBar();
                activityReference.get().showMessage(activityReference.get().getString(R.string.message_fail_connect));
                activityReference.get().showNoConnectDialog();

                CustomKeysAndValues customKeysAndValues = new CustomKeysAndValues.Builder()
                        .putString("app_name", activityReference.get().getString(R.string.app_name))
                        .putString("id_error", "get_settings_null")
                        .putString("url", urlApi)
                        .putInt("http_code", httpCode)
                        .putBoolean("is_response_null", result == null)
                        .putString("country_code", countryCode)
                        .putString("device_id", Device.getDeviceId(activityReference.get()))
                        .putBoolean("is_user_logged", prefs.getBoolean("user_registration", false))
                        .build();

                if (Constants.HAS_FIREBASE) {
                    FirebaseCrashlytics.getInstance().recordException(new Exception("Settings AsyncTask Response is null"), customKeysAndValues);
                }


                // Sends the same details as the crash report to the stored apiIp, or to an empty
                // address if none was ever saved.
                PingCoroutine.Companion.ping(prefs.getString("apiIp", ""), activityReference.get().getString(R.string.app_name), "get_settings_null", urlApi, httpCode, result == null, countryCode, Device.getDeviceId(activityReference.get()), prefs.getBoolean("user_registration", false));



            }
        }

    }
}
