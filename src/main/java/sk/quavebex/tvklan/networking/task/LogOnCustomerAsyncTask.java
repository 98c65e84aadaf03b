/*
 * Signs a customer in from either the sign-in or the registration screen and returns the server's
 * verdict to that screen. In the background it wraps the password in a fixed prefix and suffix,
 * hashes the result with SHA-256, and sends the username with the hash through the activity's
 * request handler. The reply's numeric code is mapped into a RegistrationResponse whose message is
 * either server text or a localized string. On code 200 it also sets the apiIpSaved preference
 * flag. onPostExecute hands the result, or null when no reply arrived, to whichever fragment the
 * constructor received.
 */
package sk.quavebex.tvklan.networking.task;

import android.content.Context;
import android.os.AsyncTask;

import quavebex.sk.apicomunication.hash.SHA_256;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.data.RegistrationResponse;
import sk.quavebex.tvklan.factory.JsonHandlerFactory;
import sk.quavebex.tvklan.fragments.RegistrationFragment;
import sk.quavebex.tvklan.fragments.SignInFragment;

public class LogOnCustomerAsyncTask extends AsyncTask<Void, Void, RegistrationResponse> {

    private WeakReference<MainActivity> activityReference;
    private SignInFragment signInFragment;
    /**
     * Only one of the two fragment fields is set, depending on the constructor used; onPostExecute
     * chooses its receiver by checking signInFragment for null.
     */
    private RegistrationFragment registrationFragment;

    private String username;
    /**
     * Overwritten by the hash in doInBackground, so after the task runs this field holds the hash,
     * not the typed password.
     */
    private String password;


    public LogOnCustomerAsyncTask(MainActivity activity, SignInFragment signInFragment, String username, String password) {
        this.activityReference = new WeakReference<>(activity);
        this.signInFragment = signInFragment;
        this.username = username;
        this.password = password;
    }

    public LogOnCustomerAsyncTask(MainActivity activity, RegistrationFragment registrationFragment, String username, String password) {
        this.activityReference = new WeakReference<>(activity);
        this.registrationFragment = registrationFragment;
        this.username = username;
        this.password = password;
    }


    @Override
    protected RegistrationResponse doInBackground(Void... params) {
        // prepend the salt prefix
        password = "PASSWORD_SALT_PREFIX" + password;
        // append the secret token
        final String secretToken = "PASSWORD_SALT_SUFFIX";
        // The hash covers prefix, password and suffix in that order. Changing either constant or
        // the order changes every hash sent.
        password = password + secretToken;
        // hash the password
        password = SHA_256.getHashString(password);


        // Stays null when the request throws, which makes the method return null below.
        JSONObject response = null;
        try {
            // The request receives the hashed password, never the plain one.
            response = this.activityReference.get().getRequestHandler().handleRequest(JsonHandlerFactory.getJsonHandler().createLogOnCustomerJsonRequest(activityReference.get(), username, password));
        } catch (JSONException | IOException e) {
        }
        if (response != null) {
            RegistrationResponse registrationResponse = new RegistrationResponse();
            // A missing code becomes 0. That value, like any code not listed below, matches no
            // case and leaves message and the other fields as RegistrationResponse sets them.
            registrationResponse.code = response.optInt("code");
            switch (registrationResponse.code) {
                case 200: //Registracia prebehla uspesne

                    registrationResponse.message = response.optString("status");
                    // Taken from the top level of the reply here, while code 601 reads it from the
                    // nested data object.
                    registrationResponse.ping = response.optJSONObject("ping");

                    activityReference.get().getSharedPreferences("sk.quavebex.tvklan.preferences", Context.MODE_PRIVATE).edit().putBoolean("apiIpSaved", true).apply(); // ulozi ze sme boli uspesne zaregistrovani a poznaina si aj posledne api
                    break;
                // Codes 401 and 406 both show the same username_does_not_exist message.
                case 401://Neautorizovany pristup. Pre TK mapovane ako "zle meno alebo heslo"
                    registrationResponse.message = activityReference.get().getString(R.string.username_does_not_exist);
                    break;
                case 406://Zadaný limit užívateľských mien bol prekročený
                    registrationResponse.message = activityReference.get().getString(R.string.username_does_not_exist);
                    break;
                case 403://limit skusieb vycerpany
                    registrationResponse.message = activityReference.get().getString(R.string.message_limit_error);
                    break;
                case 416://prihlasovanie vycerpane
                    registrationResponse.message = activityReference.get().getString(R.string.message_limit_exceeded);
                    break;
                // Reads skip_registration from the nested data object, and reads the nested ping
                // only when that flag is false.
                case 601:
                    registrationResponse.message = response.optString("status");
                    registrationResponse.skipRegistration = response.optJSONObject("data").optBoolean("skip_registration");
                    if (!registrationResponse.skipRegistration)
                        registrationResponse.ping = response.optJSONObject("data").optJSONObject("ping");
                    break;
                // For 500 the server's status text is shown as it arrives.
                case 500:
                    registrationResponse.message = response.optString("status");
                    break;
                // Codes 3001 to 3003 map to localized account-state messages.
                case 3001:
                    registrationResponse.message = activityReference.get().getString(R.string.text_account_inactive);
                    break;
                case 3002:
                    registrationResponse.message = activityReference.get().getString(R.string.text_account_inactive_check_email);
                    break;
                case 3003:
                    registrationResponse.message = activityReference.get().getString(R.string.text_account_not_exist);
                    break;

            }
            return registrationResponse;
        }
        return null;
    }

    protected void onPostExecute(RegistrationResponse registrationResponse) {
        // The registration fragment is used whenever signInFragment is null, so one of the two
        // fragments must have been given.
        if (signInFragment != null)
            signInFragment.handleSignInResponse(registrationResponse);
        else
            registrationFragment.handleSignInResponse(registrationResponse);
    }
}
