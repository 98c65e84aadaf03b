/*
 * Registers a customer off the UI thread. The constructor keeps the fragment, its activity (held
 * weakly) and the form values. doInBackground hashes the password, builds the registration request
 * through the JSON handler factory and sends it with the activity's request handler. It then turns
 * the reply into a RegistrationResponse whose message depends on the reply's code and zone code.
 * onPostExecute hands that result, or null when no reply was obtained, back to the fragment.
 */
package sk.quavebex.tvklan.networking.task;

import android.os.AsyncTask;

import quavebex.sk.apicomunication.hash.SHA_256;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.data.GDPRData;
import sk.quavebex.tvklan.data.RegistrationResponse;
import sk.quavebex.tvklan.factory.JsonHandlerFactory;
import sk.quavebex.tvklan.fragments.RegistrationFragment;

public class CustomerRegistrationAsyncTask extends AsyncTask<Void, Void, RegistrationResponse> {
    /**
     * Held weakly so the task does not keep the activity alive; the fragment below is held
     * strongly.
     */
    private WeakReference<MainActivity> activityReference;
    private String email;
    private String password;
    private RegistrationFragment fragment;
    private String phone;
    private ArrayList<GDPRData> gdprDataArrayList;

    public CustomerRegistrationAsyncTask(RegistrationFragment registrationFragment, String email, String password, String phone, ArrayList<GDPRData> gdprDataArrayList) {
        // The fragment's activity is cast to MainActivity, so the fragment must be attached to one
        // when the task is created.
        this.activityReference = new WeakReference<>((MainActivity) registrationFragment.getActivity());
        this.fragment = registrationFragment;
        this.email = email;
        this.password = password;
        this.phone = phone;
        this.gdprDataArrayList = gdprDataArrayList;
    }

    @Override
    protected RegistrationResponse doInBackground(Void... params) {
        // The field is overwritten with the hash of the plain password wrapped in fixed text
        // before and after it, so only the hash goes into the request.
        this.password = SHA_256.getHashString("PASSWORD_SALT_PREFIX" + this.password + "PASSWORD_SALT_SUFFIX");
        JSONObject object = null;

        // A JSON or IO failure is dropped and leaves object null.
        try {
            JSONObject request = JsonHandlerFactory.getJsonHandler().createCustomerRegistrationJsonRequest(this.activityReference.get(), this.email, this.password, this.phone, this.gdprDataArrayList);
            object = this.activityReference.get().getRequestHandler().handleRequest(request);
        } catch (JSONException e) {
        } catch (IOException e) {
        }

        // The null reaches onPostExecute unchanged, so the fragment must accept a null response.
        if (object == null) {
            return null;
        }

        RegistrationResponse registrationResponse = new RegistrationResponse();
        registrationResponse.code = object.optInt("code");
        // A missing zone_code becomes -1, which under code 401 falls through to the last branch
        // and gives registration_email_exist.
        registrationResponse.zoneCode = object.optInt("zone_code", -1);
        int code = registrationResponse.code;
        // Codes 200 and 500 take the server's status text. Under 401, zone 2000 or 2001 gives
        // registration_device_used, 1000 or 1001 text_account_exist, and 2002
        // text_device_not_registred. Any other code leaves message unset.
        if (code != 200) {
            if (code != 401) {
                if (code == 500) {
                    registrationResponse.message = object.optString("status");
                }
            } else if (registrationResponse.zoneCode == 2000 || registrationResponse.zoneCode == 2001) {
                registrationResponse.message = this.activityReference.get().getString(R.string.registration_device_used);
            } else if (registrationResponse.zoneCode == 1000 || registrationResponse.zoneCode == 1001) {
                registrationResponse.message = this.activityReference.get().getString(R.string.text_account_exist);
            } else if (registrationResponse.zoneCode == 2002) {
                registrationResponse.message = this.activityReference.get().getString(R.string.text_device_not_registred);
            } else {
                registrationResponse.message = this.activityReference.get().getString(R.string.registration_email_exist);
            }
        } else {
            registrationResponse.message = object.optString("status");
        }
        return registrationResponse;
    }

    @Override
    protected void onPostExecute(RegistrationResponse registrationResponse) {
        // Runs on the UI thread, so the fragment can update its views directly.
        this.fragment.handleRegistrationResponse(registrationResponse);
    }
}
