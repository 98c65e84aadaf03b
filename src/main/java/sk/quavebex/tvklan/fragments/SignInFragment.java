/*
 * Runs the sign-in screen: signInClick sends the typed username and password through Networking,
 * and handleSignInResponse either finishes sign-in at once or starts polling on a Handler until
 * success, an error or a retry limit. The polling state (ping payload, counter, limit and
 * pingPending) is kept in fields, so onPause can cancel a scheduled poll and onResume can schedule
 * it again. On success, the credentials are saved to preferences and MainActivity's normal UI is
 * restored. The fragment also runs the reset-password flow through dialogs and
 * Networking.resetPasswordRequest, and changes the sign-in button's look depending on whether both
 * fields are filled.
 */
package sk.quavebex.tvklan.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import org.json.JSONObject;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.data.RegistrationPingResponse;
import sk.quavebex.tvklan.data.RegistrationResponse;
import sk.quavebex.tvklan.dialogs.LoadingDialog;
import sk.quavebex.tvklan.dialogs.ResetPasswordDialog;
import sk.quavebex.tvklan.dialogs.ResetPasswordResponseDialog;
import sk.quavebex.tvklan.dialogs.SignInDialog;
import sk.quavebex.tvklan.dialogs.WrongPasswordDialog;
import sk.quavebex.tvklan.networking.Networking;
import sk.quavebex.tvklan.networking.TvNetworking;

public class SignInFragment extends Fragment implements View.OnClickListener {

    /**
     * These values are compared with the "status" field of the reset-password JSON response.
     */
    public static final String STATUS_OK = "ok";
    public static final String STATUS_ERROR = "error";
    /**
     * Each limit caps the number of ping requests. Email uses a 1 s interval, so 60 × 1 s is about
     * a minute; other usernames use 5 s, so 12 × 5 s is also about a minute. The request that
     * brings pingCounter to the limit ends the polling with a timeout.
     */
    public static final int COUNTER_LIMIT_SMS = 12;
    public static final int COUNTER_LIMIT_MAIL = 60;
    /**
     * These fields are set by the caller before the view is created and read only in onCreateView:
     * username prefills the field, and the two flags pick the hint. Both flags set, or neither,
     * gives the combined number-or-mail hint.
     */
    public boolean isEmail = false;
    public boolean isPhoneNumber = false;
    public String username;
    private int counterLimit;
    private int pingCounter;
    private EditText usernameEditText;
    private EditText passwordEditText;
    private Button signInButton;
    private Handler handler;
    private SignInDialog signInDialog;
    private LoadingDialog loadingDialog;
    private JSONObject ping;
    private boolean passwordVisible;
    /**
     * True while a poll is scheduled but not yet run; the runnable clears it when it fires, and
     * onResume uses it to decide whether to schedule again.
     */
    private boolean pingPending;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sign_in, container, false);

        // Created with no looper argument, so the posted polls run on the thread that created the
        // view.
        handler = new Handler();

        usernameEditText = rootView.findViewById(R.id.username_editText);
        passwordEditText = rootView.findViewById(R.id.password_editText);
        signInButton = rootView.findViewById(R.id.sign_in_button);
        usernameEditText.addTextChangedListener(usernameTextWatcher);
        passwordEditText.addTextChangedListener(passwordTextWatcher);

        signInButton.setOnClickListener(this);

        ImageButton passwordVisibilityImageButton = rootView.findViewById(R.id.password_visibility_imageButton);
        passwordVisibilityImageButton.setOnClickListener(this);
        passwordVisible = false;

        if (username != null) {
            usernameEditText.setText(username);
        }

        if (isEmail && !isPhoneNumber) {
            usernameEditText.setHint(R.string.hint_type_mail);
        } else if (!isEmail && isPhoneNumber) {
            usernameEditText.setHint(R.string.hint_type_number);
        } else {
            usernameEditText.setHint(R.string.hint_type_number_or_mail);
        }

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels a scheduled poll while paused; pingPending stays true, so onResume can restart
        // it.
        handler.removeCallbacks(pingRegistration);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pingPending) {
            handler.removeCallbacks(pingRegistration);
            // The delay is chosen from counterLimit, because the two are always set together:
            // COUNTER_LIMIT_MAIL goes with 1 s and COUNTER_LIMIT_SMS with 5 s.
            handler.postDelayed(pingRegistration, counterLimit == COUNTER_LIMIT_MAIL ? 1000 : 5000);
        }
    }

    public void signInClick() {
        // The progress dialog is created before the request is sent, because every handler of the
        // response reports through signInDialog.
        if (!"".equals(usernameEditText.getText().toString()) && !"".equals(passwordEditText.getText().toString())) {
            signInDialog = new SignInDialog((MainActivity) getActivity(), getString(R.string.title_sign_in), null);
            signInDialog.show();
            Networking.getLoginIpBalancer((MainActivity) getActivity(), this, usernameEditText.getText().toString(),passwordEditText.getText().toString());
        } else {
            Toast.makeText(getContext(), R.string.type_login_information, Toast.LENGTH_LONG).show();
        }
    }

    public void handleSignInResponse(RegistrationResponse registrationResponse) {
        if (registrationResponse != null) {
            // Codes above 999 (3001 to 3003) are application codes carried in the same field as
            // the HTTP-style codes.
            switch (registrationResponse.code) {
                case 200:
                    if (registrationResponse.ping == null) {
                        registrationSuccess();
                    } else {
                        // Poll the server until the registration is confirmed
                        ping = registrationResponse.ping;
                        pingCounter = 0;
                        pingPending = true;
                        // The interval is picked from the current username text, and it is paired
                        // with the retry limit that onResume later uses to choose its delay.
                        if (Patterns.EMAIL_ADDRESS.matcher(usernameEditText.getText().toString()).matches()) {
                            handler.postDelayed(pingRegistration, 1000);
                            counterLimit = COUNTER_LIMIT_MAIL;
                        } else {
                            handler.postDelayed(pingRegistration, 5000);
                            counterLimit = COUNTER_LIMIT_SMS;
                        }
                    }
                    break;
                case 401:
                    // The progress dialog is closed first, so only the wrong-password dialog is
                    // left on screen.
                    signInDialog.dismiss();
                    if (getContext() != null) {
                        new WrongPasswordDialog(getContext(), this).show();
                    }
                    break;
                // These codes display the server's own message instead of a fixed string.
                case 403:
                case 416:
                case 3001:
                case 3002:
                case 3003:
                    signInDialog.registrationError(registrationResponse.message);
                    break;
                case 406:
                    signInDialog.registrationError(getString(R.string.text_activate_email));
                    break;
                default:
                    signInDialog.registrationError(getString(R.string.error_sign_in));
                    break;
            }
        } else {
            // A null response is treated as a failure to reach the server.
            signInDialog.registrationError(getString(R.string.message_fail_connect));
        }
    }

    public void handlePingResponse(RegistrationPingResponse registrationPingResponse) {
        if (registrationPingResponse != null) {
            if (registrationPingResponse.code == 301) {
                // Each 301 counts one unconfirmed poll. With the SMS limit of 12, the responses
                // that bring the counter to 1 through 11 schedule another poll, and the one that
                // brings it to 12 shows the timeout.
                pingCounter++;
                if (pingCounter < counterLimit) {
                    pingPending = true;
                    if (Patterns.EMAIL_ADDRESS.matcher(usernameEditText.getText().toString()).matches()) {
                        handler.postDelayed(pingRegistration, 1000);
                    } else {
                        handler.postDelayed(pingRegistration, 5000);
                    }
                } else {
                    signInDialog.registrationError(getString(R.string.message_ping_timeout));
                }
            } else if (registrationPingResponse.code == 200) {
                registrationSuccess();
            } else if (registrationPingResponse.code == 500) {
                signInDialog.registrationError(getString(R.string.message_fail_registration));
            }
        } else {
            signInDialog.registrationError(getString(R.string.message_fail_connect));
        }
    }

    /**
     * Saves the credentials and the registration flag, and resets lastAddsShow to 0. If an
     * activity is attached, it then closes the intro screen, shows the action bar, unlocks the
     * drawer, clears requestHandler, refreshes the channels and requests settings, in that order.
     */
    public void registrationSuccess() {
        signInDialog.dismiss();

        if (getContext() != null) {
            Toast.makeText(getContext(), R.string.login_success, Toast.LENGTH_LONG).show();
            getContext().getSharedPreferences("sk.quavebex.tvklan.preferences", Context.MODE_PRIVATE)
                    .edit()
                    .putString("username", usernameEditText.getText().toString())
                    .putString("password", passwordEditText.getText().toString())
                    .putBoolean("user_registration", true)
                    .putLong("lastAddsShow", 0L)
                    .apply();

            if (getActivity() != null) {
                ((MainActivity) getActivity()).closeIntroScreen();
                ((MainActivity) getActivity()).getSupportActionBar().show();
                // 0 unlocks the drawer
                ((MainActivity) getActivity()).drawer.setDrawerLockMode(0, Gravity.START);
                ((MainActivity) getActivity()).requestHandler = null;
                ((MainActivity) getActivity()).channelFragment.refreshChannels();
                TvNetworking.getSetting((MainActivity) getActivity());
            }
        }
    }

    public void repeatPassword() {
        // Emptying the field also fires passwordTextWatcher, which turns the sign-in button back
        // to its inactive look.
        passwordEditText.setText("");
    }

    public void resetPassword() {
        if (getContext() != null) {
            new ResetPasswordDialog(getContext(), this).show();
        }
    }

    /**
     * The request is sent before the loading dialog exists; handleResetPasswordRequest dismisses
     * that dialog, so the two must run in this order.
     */
    public void initializeResetPassword(String username) {
        if (getContext() != null) {
            Networking.resetPasswordRequest(this, username);
            loadingDialog = new LoadingDialog(getContext(), getString(R.string.resetting_password));
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }
    }

    /**
     * An "ok" status opens the response dialog with the username, and "error" opens it with the
     * server's message. Any other status shows nothing, though the loading dialog is still
     * dismissed.
     */
    public void handleResetPasswordRequest(JSONObject response, String username) {
        loadingDialog.dismiss();
        if (response != null) {
            if (getContext() != null) {
                ResetPasswordResponseDialog resetPasswordResponseDialog = null;
                if (STATUS_OK.equals(response.optString("status"))) {
                    resetPasswordResponseDialog = new ResetPasswordResponseDialog(getContext(), this, username, null);
                } else if (STATUS_ERROR.equals(response.optString("status"))) {
                    resetPasswordResponseDialog = new ResetPasswordResponseDialog(getContext(), this, null, response.optString("message"));
                }
                if (resetPasswordResponseDialog != null) {
                    resetPasswordResponseDialog.show();
                }
            }
        } else {
            Toast.makeText(getContext(), R.string.message_fail_connect, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sign_in_button) {
            signInClick();
        } else if (id == R.id.password_visibility_imageButton) {
            ImageButton imageButton = (ImageButton) v;
            // The assignment flips the flag first, and the branch then tests its new value: a true
            // value means the password is now shown.
            if (passwordVisible = !passwordVisible) {
                imageButton.setImageResource(R.drawable.ic_visibility_off);
                passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                imageButton.setImageResource(R.drawable.ic_visibility);
                passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            // Puts the cursor back at the end of the text after the input type change.
            passwordEditText.setSelection(passwordEditText.getText().length());
        }
    }

    private TextWatcher usernameTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // In onTextChanged, s is the username's new content. The button gets the active look
            // only when both fields are non-empty, and passwordTextWatcher mirrors this check from
            // the password side.
            if (getContext() != null) {
                if (!"".equals(passwordEditText.getText().toString()) && !"".equals(s.toString())) {
                    signInButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_sign_in_background_selector));
                    signInButton.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                } else {
                    signInButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_intro_background));
                    signInButton.setTextColor(ContextCompat.getColor(getContext(), R.color.color_white));
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private TextWatcher passwordTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (getContext() != null) {
                if (!"".equals(usernameEditText.getText().toString()) && !"".equals(s.toString())) {
                    signInButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_sign_in_background_selector));
                    signInButton.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                } else {
                    signInButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_intro_background));
                    signInButton.setTextColor(ContextCompat.getColor(getContext(), R.color.color_white));
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private Runnable pingRegistration = new Runnable() {
        @Override
        public void run() {
            // The flag is cleared before the request is sent, so a pause while the request is in
            // flight does not cause onResume to schedule a duplicate; the response handler
            // schedules the next poll itself.
            pingPending = false;
            Networking.syncCallbackPing(SignInFragment.this, ping);
        }
    };
}
