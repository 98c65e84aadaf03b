/*
 * Fetches the intro screen setup. It uses its own RequestHandler, built from the activity's apiIp
 * with debug off, instead of the activity's handler. If the response code is not 200, the result
 * is null, though the auth and ad flags are still read when a screen object is present. On a 200
 * response, each data entry with a text object becomes the main IntroScreenData, and the other
 * entries become ad screens. Settings add registration options and GDPR consents to the main
 * screen. The auth flag is saved to shared preferences. Both flags go to the fragment's setIntro
 * together with the result, which is null on failure.
 */
package sk.quavebex.tvklan.networking.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.data.GDPRData;
import sk.quavebex.tvklan.data.IntroScreenAdsData;
import sk.quavebex.tvklan.data.IntroScreenData;
import sk.quavebex.tvklan.data.IntroScreens;
import sk.quavebex.tvklan.factory.JsonHandlerFactory;
import sk.quavebex.tvklan.fragments.IntroFragment;
import sk.quavebex.tvklan.io.RequestHandler;

public class GetIntroScreenAsyncTask  extends AsyncTask<Void, Void, IntroScreens> {

    private WeakReference<MainActivity> activityReference;
    private IntroFragment fragment;
    /**
     * These are set in doInBackground and read in onPostExecute. They stay false when the response
     * has no screen object.
     */
    private boolean auth = false;
    private boolean ad = false;

    public GetIntroScreenAsyncTask(IntroFragment fragment) {
        this.activityReference = new WeakReference<>((MainActivity) fragment.getActivity());
        this.fragment = fragment;
    }

    @Override
    protected IntroScreens doInBackground(Void... params) {
        JSONObject json = null;
        RequestHandler requestHandler = new RequestHandler(activityReference.get().apiIp, "TVKlan");
        requestHandler.setDebug(false);

        IntroScreenData introScreenData = null;

        try {
            // The request body comes from JsonHandlerFactory. An exception leaves json null, which
            // makes the result null.
            json = requestHandler.handleRequest(JsonHandlerFactory.getJsonHandler().createGetIntroScreenJsonRequest(activityReference.get()));
        }
        catch (JSONException | IOException ignored) { }

        if(json != null && fragment != null) {

            // optInt returns 0 when code is missing, so a response without a code takes the same
            // early-return path as an error code.
            if(json.optInt("code") != 200) {
                if (json.has("screen")) {
                    // auth is stored under "auth" in the app's private preferences file. apply
                    // writes it without blocking this thread.
                    SharedPreferences sp = activityReference.get().getSharedPreferences("sk.quavebex.tvklan.preferences", Context.MODE_PRIVATE);
                    auth = json.optJSONObject("screen").optBoolean("auth", false);
                    sp.edit().putBoolean("auth", auth).apply();

                    ad = json.optJSONObject("screen").optBoolean("ad", false);
                }
                return null;
            }
            // The capacity is the number of data entries minus one, with a floor of 0. With 4
            // entries it is 3, leaving room for one text entry. It is only a starting size, since
            // the list grows as needed.
            List<IntroScreenAdsData> list = new ArrayList<>(Math.max(0, json.optJSONArray("data").length()-1));
            JSONObject jsonObject;
            for(int i = 0; i < json.optJSONArray("data").length(); i++) {
                jsonObject = json.optJSONArray("data").optJSONObject(i);
                // An entry with text describes the main intro screen. If several entries have
                // text, the last one replaces the earlier ones.
                if(jsonObject.has("text")) {
                    introScreenData = new IntroScreenData(
                            jsonObject.optString("logo"),
                            jsonObject.optString("background"),
                            jsonObject.optJSONObject("button").optBoolean("REGISTER"),
                            jsonObject.optJSONObject("button").optBoolean("LOGIN"),
                            jsonObject.optJSONObject("button").optBoolean("TRIAL"),
                            jsonObject.optJSONObject("text").optString("HEADER_1"),
                            jsonObject.optJSONObject("text").optString("SUBTITLE_1"),
                            jsonObject.optJSONObject("text").optString("REGISTRATION_AFTER_FORM"));
                }
                else {
                    // The ad screen's countdown comes from the button's SCREEN_COUNTDOWN value. It
                    // is 10 when that key is absent or the entry has no button.
                    if (jsonObject.optJSONObject("button") != null)
                        list.add(new IntroScreenAdsData(jsonObject.optString("logo"), jsonObject.optString("background"), jsonObject.optJSONObject("button").optInt("SCREEN_COUNTDOWN", 10)));
                    else
                        list.add(new IntroScreenAdsData(jsonObject.optString("logo"), jsonObject.optString("background"), 10));
                }

                // Settings change the introScreenData built so far, so they belong on the text
                // entry or on one after it.
                if (jsonObject.has("settings")) {
                    if (jsonObject.optJSONObject("settings").has("registration")) {
                        introScreenData.setIsEmail(jsonObject.optJSONObject("settings").optJSONObject("registration").optBoolean("email", false));
                        introScreenData.setIsPhoneNumber(jsonObject.optJSONObject("settings").optJSONObject("registration").optBoolean("phone_number", false));
                    }

                    if (jsonObject.optJSONObject("settings").has("gdpr")) {

                        // Each consent is tagged with its type, registration or marketing. Missing
                        // id, name and url become empty strings, and a missing required flag
                        // becomes false.
                        if (jsonObject.optJSONObject("settings").optJSONObject("gdpr").has("registration")) {
                            JSONObject gdprJo = jsonObject.optJSONObject("settings").optJSONObject("gdpr").optJSONObject("registration");
                            introScreenData.setGDPR(new GDPRData(
                                    "registration",
                                    gdprJo.optString("id", ""),
                                    gdprJo.optString("name", ""),
                                    gdprJo.optString("url", ""),
                                    gdprJo.optBoolean("required", false)
                            ));
                        }

                        if (jsonObject.optJSONObject("settings").optJSONObject("gdpr").has("marketing")) {
                            JSONObject gdprJo = jsonObject.optJSONObject("settings").optJSONObject("gdpr").optJSONObject("marketing");
                            introScreenData.setGDPR(new GDPRData(
                                    "marketing",
                                    gdprJo.optString("id", ""),
                                    gdprJo.optString("name", ""),
                                    gdprJo.optString("url", ""),
                                    gdprJo.optBoolean("required", false)
                            ));
                        }
                    }

                }
            }
            // On a 200 response the screen flags are read after the loop, in the same way as on
            // the error path.
            if(json.has("screen")) {
                SharedPreferences sp = activityReference.get().getSharedPreferences("sk.quavebex.tvklan.preferences", Context.MODE_PRIVATE);
                auth = json.optJSONObject("screen").optBoolean("auth", false);
                sp.edit().putBoolean("auth", auth).apply();

                ad = json.optJSONObject("screen").optBoolean("ad", false);
            }
            // Ad screens and the main screen are returned together. The main screen is null if no
            // entry had text.
            return new IntroScreens(list,introScreenData);
        }

        return null;
    }

    @Override
    protected void onPostExecute(IntroScreens introScreens) {
        // Called on the UI thread with the result and both flags, even when the result is null.
        fragment.setIntro(introScreens, auth, ad);
    }

}
