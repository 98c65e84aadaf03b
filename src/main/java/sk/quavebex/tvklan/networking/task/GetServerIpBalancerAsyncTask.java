/*
 * Settles which API address the app talks to before registration or the settings request. The
 * background step produces a balancer result. onPostExecute takes the first "api" entry, prefers
 * "app_api_2" over "app_api_1", and stores the address, name, country and VOD flag in the app
 * preferences. The stored address or a built-in default becomes the activity's apiIp, the request
 * handler is reset and VOD visibility refreshed. Finally either registration or the settings
 * request runs, chosen by the flag given at construction.
 */
package sk.quavebex.tvklan.networking.task;

import static android.content.Context.MODE_PRIVATE;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.data.Device;
import sk.quavebex.tvklan.networking.TvNetworking;

public class GetServerIpBalancerAsyncTask extends AsyncTask<Void, Void, JSONObject> {

    private WeakReference<MainActivity> activityReference;

    /**
     * Selects the follow-up call: true starts TvNetworking.register, false starts
     * TvNetworking.getSetting.
     */
    private boolean isRegister = false;


    public GetServerIpBalancerAsyncTask(MainActivity context, boolean isRegister) {
        activityReference = new WeakReference<>(context);
        this.isRegister = isRegister;
    }


    @Override
    protected JSONObject doInBackground(Void... params) {



        JSONObject json = new JSONObject();

        try {
            json.put("device", Device.getDevice(activityReference.get()));
        } catch (JSONException e1) {
        }

        SharedPreferences prefs = activityReference.get().getSharedPreferences("sk.quavebex.tvklan.preferences", MODE_PRIVATE);

        boolean apiIpSaved = prefs.getBoolean("apiIpSaved", false);

        // No balancer request is sent; the stored or default API address is used
        JSONObject balancerResult = null;

        return balancerResult;
    }

    @Override
    protected final void onPostExecute(final JSONObject jsonObject) {

        MainActivity activity = activityReference.get();
        // With the activity gone, nothing is stored and neither follow-up starts.
        if (activity == null) {
            return;
        }

        SharedPreferences prefs = activity.getSharedPreferences("sk.quavebex.tvklan.preferences", MODE_PRIVATE);

        if (jsonObject != null && jsonObject.has("api") && jsonObject.opt("api") instanceof JSONArray && jsonObject.optJSONArray("api").length() > 0) {
            JSONObject jsonObjectTemp = jsonObject.optJSONArray("api").optJSONObject(0);
            if (jsonObjectTemp.has("app_api_2")) {
                String tempStr = jsonObjectTemp.optJSONObject("app_api_2").optJSONObject("url").optString("scheme")
                        + "://"
                        + jsonObjectTemp.optJSONObject("app_api_2").optJSONObject("url").optString("host");
                if (!tempStr.equals("")) {
                    prefs.edit().putString("apiIpName", jsonObjectTemp.optString("name", "")).apply();
                    prefs.edit().putString("apiIpCountry", jsonObjectTemp.optString("country", "")).apply();
                    // A present "features" object without "vod" stores true; without "features",
                    // the earlier stored flag stays.
                    if (jsonObjectTemp.has("features")) {
                        prefs.edit().putBoolean("apiIpFeatureVod", jsonObjectTemp.optJSONObject("features").optBoolean("vod", true)).apply();
                    }

                    prefs.edit().putString("apiIp", tempStr).apply();
                }
            } else if (jsonObjectTemp.has("app_api_1")) {
                String tempStr = jsonObjectTemp.optJSONObject("app_api_1").optJSONObject("url").optString("scheme")
                        + "://"
                        + jsonObjectTemp.optJSONObject("app_api_1").optJSONObject("url").optString("host");
                if (!tempStr.equals("")) {
                    prefs.edit().putString("apiIpName", jsonObjectTemp.optString("name", "")).apply();
                    prefs.edit().putString("apiIpCountry", jsonObjectTemp.optString("country", "")).apply();
                    if (jsonObjectTemp.has("features")) {
                        prefs.edit().putBoolean("apiIpFeatureVod", jsonObjectTemp.optJSONObject("features").optBoolean("vod", true)).apply();
                    }

                    prefs.edit().putString("apiIp", tempStr).apply();
                }
            }
        }


        // The read-back picks up either the value just written or one saved earlier; the default
        // applies only when neither exists.
        activity.apiIp = prefs.getString("apiIp", "https://ottapi.example");

        activity.requestHandler = null;
        // Refreshed after apiIp and the stored VOD feature flag may have changed.
        activity.updateVODVisible();

        // Both follow-ups run only after apiIp has been set and the handler reset, so they work
        // against the chosen address.
        if (isRegister) {
            TvNetworking.register(activity);

        } else {
            TvNetworking.getSetting(activity);
        }
    }


}
