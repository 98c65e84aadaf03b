/*
 * Chooses the API address for a login attempt as an Android AsyncTask, then hands control back to
 * MainActivity. The background step yields a balancer result object. On the main thread,
 * onPostExecute takes the first entry of its "api" array, prefers an "app_api_2" URL over
 * "app_api_1", and saves that address with its name, country and VOD flag in the app preferences.
 * The stored address, or a built-in default, then becomes the activity's apiIp. Registration and
 * the login settings step follow, in that order.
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

public class GetLoginIpBalancerAsyncTask extends AsyncTask<Void, Void, JSONObject> {

    /**
     * Held weakly so a destroyed activity can be collected while the task is pending;
     * onPostExecute returns early when get() yields null.
     */
    private WeakReference<MainActivity> activityReference;

    private String account = "";
    private String password = "";

    /**
     * Passed unchanged to setLoginIpBalancerSettings at the end; this task never inspects it.
     */
    private Object fragment = null;


    /**
     * The credentials are kept only so they can be forwarded after the API address is settled.
     */
    public GetLoginIpBalancerAsyncTask(MainActivity context, Object fragment, String account, String password) {
        activityReference = new WeakReference<>(context);

        this.fragment = fragment;

        this.account = account;
        this.password = password;

    }


    @Override
    protected JSONObject doInBackground(Void... params) {
        JSONObject json = new JSONObject();


        try {
            json.put("account", this.account);
            json.put("device", Device.getDevice(activityReference.get()));
        } catch (JSONException e1) {
        }

        // No balancer request is sent; the stored or default API address is used
        JSONObject balancerResult = null;

        return balancerResult;
    }

    @Override
    protected final void onPostExecute(final JSONObject jsonObject) {

        // The activity may have been destroyed while the task ran; returning here skips every
        // preference write and follow-up call.
        if (activityReference.get() == null) {
            return;
        }
        SharedPreferences prefs = activityReference.get().getSharedPreferences("sk.quavebex.tvklan.preferences", MODE_PRIVATE);

        if (jsonObject != null && jsonObject.has("api") && jsonObject.opt("api") instanceof JSONArray && jsonObject.optJSONArray("api").length() > 0) {
            JSONObject jsonObjectTemp = jsonObject.optJSONArray("api").optJSONObject(0);
            if (jsonObjectTemp.has("app_api_2")) {
                String tempStr = jsonObjectTemp.optJSONObject("app_api_2").optJSONObject("url").optString("scheme")
                        + "://"
                        + jsonObjectTemp.optJSONObject("app_api_2").optJSONObject("url").optString("host");
                if (!tempStr.equals("")) {
                    prefs.edit().putString("apiIpName", jsonObjectTemp.optString("name", "")).apply();
                    prefs.edit().putString("apiIpCountry", jsonObjectTemp.optString("country", "")).apply();
                    // When "features" exists but has no "vod", the flag defaults to true; without
                    // "features", the previously stored flag is left as it was.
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


        // Reading back from preferences means a value saved by an earlier run is used when nothing
        // new was stored; the default applies only if none was ever saved.
        activityReference.get().apiIp = prefs.getString("apiIp", "https://ottapi.example");

        // Reset after apiIp changes and before register and the login settings step issue further
        // requests.
        activityReference.get().requestHandler = null;
        activityReference.get().updateVODVisible();

        // Written before register starts, so the flag is already in place when registration runs.
        activityReference.get().getSharedPreferences("sk.quavebex.tvklan.preferences", MODE_PRIVATE).edit().putBoolean("useLoginInSettings", true).apply();

        // Registration is started first; the captured fragment and credentials are then passed to
        // the activity's login settings step.
        TvNetworking.register(activityReference.get());
        activityReference.get().setLoginIpBalancerSettings(fragment,account,password);


    }


}
