/*
 * Logs in with a username and password and, on success, switches the app over to that account.
 * doInBackground builds its own RequestHandler from the activity's apiIp and the entered
 * credentials, then sends the login request the shared JSON handler creates. Any non-null reply
 * counts as success, because its content is not inspected. The success path hides the keyboard,
 * saves the credentials and flags, closes the calling screen, reloads settings and channels, and
 * shows a toast. A null reply shows the wrong-credentials toast.
 */
package sk.quavebex.tvklan.networking.task;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.dialogs.LoginDialog;
import sk.quavebex.tvklan.factory.JsonHandlerFactory;
import sk.quavebex.tvklan.fragments.LoginFragment;
import sk.quavebex.tvklan.io.RequestHandler;
import sk.quavebex.tvklan.networking.TvNetworking;

public class LoginAsyncTask extends AsyncTask<Void, Void, JSONObject> {

    private WeakReference<MainActivity> activityReference;
    private LoginFragment fragment;
    /**
     * Only one of fragment and dialog is set, depending on the constructor, and this choice
     * decides how the screen is closed.
     */
    private LoginDialog dialog;

    private String username;
    private String password;


    public LoginAsyncTask(MainActivity activity, LoginFragment fragment, String username, String password) {
        activityReference = new WeakReference<>(activity);
        this.fragment = fragment;
        this.username = username;
        this.password = password;
    }

    public LoginAsyncTask(MainActivity activity, LoginDialog dialog, String username, String password) {
        activityReference = new WeakReference<>(activity);
        this.dialog = dialog;
        this.username = username;
        this.password = password;
    }


    @Override
    protected JSONObject doInBackground(Void... params) {
        // A handler built for this call carries the entered credentials, separate from the one the
        // activity holds.
        RequestHandler requestHandler = new RequestHandler(activityReference.get().apiIp, username, password, "TVKlan");
        try {
            JSONObject response = requestHandler.handleRequest(JsonHandlerFactory.getJsonHandler().createLoginJsonRequest(activityReference.get()));
            return response;
        } catch (JSONException | IOException e) {
        }
        // Every caught JSONException or IOException ends here, so a connection failure reaches
        // onPostExecute as null.
        return null;
    }

    protected void onPostExecute(JSONObject response) {
        // When the activity has been collected, nothing is saved and no toast is shown.
        if (activityReference.get() == null) {
            return;
        }
        if (response != null) {
            View v = activityReference.get().getCurrentFocus();
            if (v != null) {
                InputMethodManager inputManager = (InputMethodManager) activityReference.get().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard from whichever view currently has focus.
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            activityReference.get().requestHandler = null;
            // Stores the username and the plain password, marks the user as registered, and resets
            // lastAddsShow to 0. Two separate edits of the same preferences file are applied
            // asynchronously.
            activityReference.get().getSharedPreferences("sk.quavebex.tvklan.preferences", Context.MODE_PRIVATE).edit().putString("username", username).putString("password", password).putBoolean("user_registration", true).putLong("lastAddsShow", 0).apply();
            activityReference.get().getSharedPreferences("sk.quavebex.tvklan.preferences", Context.MODE_PRIVATE).edit().putBoolean("apiIpSaved", true).apply();
            // The fragment route closes through onBackPressed and the dialog route dismisses the
            // dialog; with neither set, no screen closes.
            if (fragment != null)
                activityReference.get().onBackPressed();
            else if (dialog != null)
                dialog.dismiss();
            TvNetworking.getSetting(activityReference.get()); // ziska nastavenia
             activityReference.get().refreshChannels(); //refresh all channels incl. signed
            Toast.makeText(activityReference.get(), activityReference.get().getString(R.string.login_success), Toast.LENGTH_LONG).show();
        } else {
            // Also reached when the request failed on the network, so that case shows the same
            // wrong-credentials message.
            Toast.makeText(activityReference.get(), activityReference.get().getString(R.string.wrong_credentials), Toast.LENGTH_LONG).show();
        }
    }

}
