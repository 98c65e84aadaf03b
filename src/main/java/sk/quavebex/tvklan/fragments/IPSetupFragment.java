/*
 * Lets the user see the current API server address and replace it with a new one. onCreate reads
 * the stored address from the app's shared preferences, and onCreateView shows it, so onCreate
 * must run first. On activation the typed address gets a default port if needed and is written
 * both to MainActivity and to preferences. The same step resets the registration flags and the
 * last-ads timestamp, empties MainActivity's static channel order lists and asks the activity to
 * reload its sources. onResume and onPause open and close the soft keyboard for the new-address
 * field.
 */
package sk.quavebex.tvklan.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.R;

public class IPSetupFragment extends Fragment implements View.OnClickListener {
    // ============================== Variables ==========================================================//

    public TextView actualIpTextView;
    public EditText newIpEditText;
    /**
     * Holds the stored address until a new one is activated, then the normalised new one. It stays
     * null if onCreate ran without a context.
     */
    private String apiIp;
    // ============================== Fragment life cycle functions ======================================//

    /**
     * This function is invoked when fragment created.
     *
     * @param savedInstanceState Previously saved state.
     */
    // ...................................................................................................//
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        if (getContext() != null) {
            SharedPreferences sharedPreferences = getContext().getSharedPreferences("sk.quavebex.tvklan.preferences", Context.MODE_PRIVATE);
            // The default address is used only when no "apiIp" key has been saved yet.
            apiIp = sharedPreferences.getString("apiIp", "https://ottapi.streaming.example");
        }
    }

    /**
     * This function is invoked when fragment view created.
     *
     * @param layoutInflater     Inflater for inflating views.
     * @param container          Parent container for fragment.
     * @param savedInstanceState Previously saved state.
     */
    // ...................................................................................................//
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = layoutInflater.inflate(R.layout.fragment_ipsetup, container, false);

        /* ACTUAL IP TEXT VIEW */
        actualIpTextView = rootView.findViewById(R.id.actual_ip_textView);
        // If apiIp is still null because onCreate had no context, the view shows empty text.
        actualIpTextView.setText(apiIp);

        /* NEW IP EDIT TEXT */
        newIpEditText = rootView.findViewById(R.id.ip_editText);

        /* ACTIVATE BUTTON */
        Button activateButton = rootView.findViewById(R.id.activate_button);
        activateButton.setOnClickListener(this);

        return rootView;
    }

    /**
     * This function is invoked when fragment resumed.
     */
    // ...................................................................................................//
    @Override
    public void onResume() {

        super.onResume();

        if (getActivity() != null) {
            // The field takes focus before the keyboard is forced open, so typed text goes into
            // it. SHOW_FORCED keeps the keyboard up until it is hidden explicitly, which onPause
            // does.
            newIpEditText.requestFocus();
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        }

        // The field is cleared on every resume, so text typed before the fragment was paused is
        // not kept.
        newIpEditText.setText("");
    }

    /**
     * This function is invoked when fragment paused.
     */
    // ...................................................................................................//
    @Override
    public void onPause() {

        super.onPause();

        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // The keyboard is hidden through the field's window token, which closes the
                // keyboard opened in onResume.
                imm.hideSoftInputFromWindow(newIpEditText.getWindowToken(), 0);
            }
        }
    }

    // ============================= Open private help functions =========================================//

    /**
     * This function is invoked at on click event.
     */
    // ...................................................................................................//
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.activate_button:

                // Without both an activity and a context, the click is ignored silently.
                if ((getActivity() != null) && (getContext() != null)) {

                    // Whitespace-only input counts as empty, and nothing is saved and no toast is
                    // shown. The trim only serves this check; the stored value is the text as
                    // typed.
                    if (newIpEditText.getText().toString().trim().isEmpty())
                        break;

                    /* SHOW TOAST AND SAVE PARAMETERS */
                    Toast.makeText(getContext(), R.string.server_address_saved, Toast.LENGTH_SHORT).show();
                    apiIp = newIpEditText.getText().toString();
                    if ((!apiIp.contains(":")) && (!apiIp.contains("https://")))
                        apiIp = apiIp + ":180";

                    ((MainActivity) getActivity()).apiIp = apiIp;
                    SharedPreferences sharedPreferences = getContext().getSharedPreferences("sk.quavebex.tvklan.preferences", Context.MODE_PRIVATE);
                    // Setting lastAddsShow to 0 makes IntroFragment treat ads as never shown, so
                    // they appear again on its next view. Both registration flags are also cleared
                    // for the new server.
                    sharedPreferences.edit().putString("apiIp", apiIp)
                            .putBoolean("registered", false)
                            .putBoolean("user_registration", false)
                            .putLong("lastAddsShow", 0)
                            .apply();

                    /* SAVE ON DISK */
                    sharedPreferences.edit().putBoolean("apiIpSaved", true).apply();

                    /* CLEAR PREVIOUS CHANNEL ORDER LISTS */
                    if (MainActivity.channelsTvOrder != null)
                        MainActivity.channelsTvOrder.clear();
                    // Each static order list is emptied only if it exists; a null list is left as
                    // it is.
                    if (MainActivity.channelsRadioOrder != null)
                        MainActivity.channelsRadioOrder.clear();
                    if (MainActivity.channelsCamOrder != null)
                        MainActivity.channelsCamOrder.clear();
                    if (MainActivity.channelsOwnOrder != null)
                        MainActivity.channelsOwnOrder.clear();

                    /* RELOAD SOURCES */
                    ((MainActivity) getActivity()).reloadSources(true);
                }

                break;
        }
    }
}
