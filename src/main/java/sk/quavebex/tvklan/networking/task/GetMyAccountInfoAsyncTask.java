/*
 * Fetches the current user's account info in the background and delivers the parsed Account either
 * to a LoginFragment or to MainActivity, depending on which constructor built the task. The
 * request comes from the JSON handler and goes out through the activity's request handler. On a
 * parsed response, the account's VOD flag is also saved to preferences as "vodAvailable".
 */
package sk.quavebex.tvklan.networking.task;

import static android.content.Context.MODE_PRIVATE;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.data.Account;
import sk.quavebex.tvklan.factory.JsonHandlerFactory;
import sk.quavebex.tvklan.fragments.LoginFragment;

public class GetMyAccountInfoAsyncTask extends AsyncTask<Void, Void, Account> {

    private WeakReference<MainActivity> activityReference;

    /**
     * Set only by the LoginFragment constructor; whether it is null decides where onPostExecute
     * delivers the result.
     */
    private LoginFragment fragment = null;


    public GetMyAccountInfoAsyncTask(
            LoginFragment context) {
        activityReference = new WeakReference<>((MainActivity) context.getActivity());

        fragment = context;
    }

    public GetMyAccountInfoAsyncTask(
            MainActivity context) {
        activityReference = new WeakReference<>(context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Runs on the main thread before the request, showing the account progress text.
        activityReference.get().progressHandler.setTextProgress(R.string.progress_account);
    }

    @Override
    protected Account doInBackground(Void... params) {
        JSONObject json = null;
        try {


            json = activityReference.get().getRequestHandler().handleRequest(
                    JsonHandlerFactory.getJsonHandler()
                            .createGetMyAccountInfoJsonRequest(
                                    activityReference.get()));




        } catch (JSONException | IOException e1) {
        }

        // Stays null when the request threw, returned nothing or failed to parse; the null is
        // still delivered.
        Account account = null;

        if (json != null)
            try {
                account = JsonHandlerFactory.getJsonHandler().getAccountFromJson(json);

                SharedPreferences prefs = activityReference.get().getSharedPreferences("sk.quavebex.tvklan.preferences", MODE_PRIVATE);
                if (prefs != null) {
                    prefs.edit().putBoolean("vodAvailable", account.vod).apply();
                }
            } catch (JSONException e) {
            }
        return account;
    }

    @Override
    protected void onPostExecute(Account account) {

        // Delivery to the fragment happens even when account is null; the activity path is used
        // only without a fragment, and only if the activity still exists.
        if (fragment != null) {

            fragment.setAccount(account);

        } else {
            MainActivity activity = activityReference.get();
            if (activity != null)
                activity.setAccount(account);

        }
    }
}
