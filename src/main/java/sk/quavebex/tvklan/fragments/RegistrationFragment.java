/*
 * Runs a multi-step sign-up screen as a small state machine kept in `state`. The user first enters
 * an e-mail address or a phone number. An e-mail then leads to a password pair and a confirmation
 * view, while a phone number leads to an SMS-code step that ends in a completed sign-in.
 * signUpClick acts on the current step, and the handle* methods move the state forward or back
 * according to the response codes they receive. Each step has its own included layout, which is
 * faded in or out with an alpha animation paired with a RegistrationAnimatorListener. Consent
 * checkboxes built from GDPRData gate the first submit, and a Handler re-polls a pending sign-in
 * every five seconds.
 */
package sk.quavebex.tvklan.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import org.json.JSONObject;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.data.ClickableString;
import sk.quavebex.tvklan.data.GDPRData;
import sk.quavebex.tvklan.data.RegistrationPingResponse;
import sk.quavebex.tvklan.data.RegistrationResponse;
import sk.quavebex.tvklan.dialogs.SignInDialog;
import sk.quavebex.tvklan.listeners.RegistrationAnimatorListener;
import sk.quavebex.tvklan.networking.Networking;
import sk.quavebex.tvklan.networking.TvNetworking;

/**
 * Acts as the listener for both button clicks and checkbox changes. onClick switches on the view
 * id, so a click from any other view registered here does nothing.
 */
public class RegistrationFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Step values for `state`. onCreateView starts at the username step, and the value changes
     * only in mailRegistration, numberRegistration, registrationSuccess and the code 401 reset in
     * handleRegistrationResponse.
     */
    private static final int STATE_INPUT_USERNAME = 0;
    private static final int STATE_INPUT_PASSWORD = 1;
    private static final int STATE_TYPE_SMS_CODE = 2;
    private static final int STATE_EMAIL_SUCCESS = 3;

    /**
     * Set through the public setters. onCreateView reads these fields to choose the hint, the info
     * text and the consent checkboxes, so the setters must run before the view is created for
     * those to match. signUpClick reads isEmail and isPhoneNumber again on every press.
     */
    private String registrationAfterForm = "";
    private boolean isEmail = false;
    private boolean isPhoneNumber = false;
    /**
     * The same list object is sent with each registration request, after checkGDPR has written the
     * current checkbox state into each item's checked flag.
     */
    private ArrayList<GDPRData> gdprDataArrayList = new ArrayList<>();

    private View rootView;
    private EditText usernameEditText;
    private EditText passwordEditText;
    private EditText repeatPasswordEditText;
    private EditText smsPasswordEditText;
    private CheckBox registrationCheckBox;
    private TextView registrationTextView;
    private CheckBox marketingCheckBox;
    private TextView marketingTextView;
    private Button signUpButton;

    private TextView subTitleTextView;

    /**
     * Each listener is paired with one step layout. Its faded flag is set before that layout's
     * animation starts, so the flag always matches the alpha the layout is heading to.
     */
    private RegistrationAnimatorListener usernameInputListener;
    private RegistrationAnimatorListener mailPasswordInputListener;
    private RegistrationAnimatorListener numberPasswordInputListener;
    private RegistrationAnimatorListener mailSuccessListener;

    /**
     * Created only in the SMS-code step. handleSignInResponse, handlePingResponse and
     * signInSuccess use it without a null check, so they depend on that step having run first.
     */
    private SignInDialog signInDialog;
    private int state;
    private boolean passwordVisible;
    private boolean repeatPasswordVisible;
    private boolean smsPasswordVisible;
    /**
     * Created in onCreateView on the thread that builds the view, and used only to run
     * pingRegistration after 5000 ms delays. ping holds the payload from the sign-in response that
     * every poll resends, and pingCounter counts poll answers with code 301.
     */
    private Handler handler;
    private JSONObject ping;
    private int pingCounter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_registration, container, false);

        handler = new Handler();

        subTitleTextView = rootView.findViewById(R.id.sub_title_textView);
        signUpButton = rootView.findViewById(R.id.sign_up_button);
        usernameEditText = rootView.findViewById(R.id.username_editText);
        passwordEditText = rootView.findViewById(R.id.password_editText);
        repeatPasswordEditText = rootView.findViewById(R.id.repeat_password_editText);
        smsPasswordEditText = rootView.findViewById(R.id.sms_password_editText);
        registrationCheckBox = rootView.findViewById(R.id.registrationCheckBox);
        registrationTextView = rootView.findViewById(R.id.registrationTextView);
        marketingCheckBox = rootView.findViewById(R.id.marketingCheckBox);
        marketingTextView = rootView.findViewById(R.id.marketingTextView);
        // Both checkboxes report to onCheckedChanged, which turns a red tint set by checkGDPR back
        // to white.
        registrationCheckBox.setOnCheckedChangeListener(this);
        marketingCheckBox.setOnCheckedChangeListener(this);

        CompoundButtonCompat.setButtonTintList(registrationCheckBox, ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.color_white)));
        CompoundButtonCompat.setButtonTintList(marketingCheckBox, ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.color_white)));

        passwordEditText.addTextChangedListener(passwordTextWatcher);
        repeatPasswordEditText.addTextChangedListener(repeatPasswordTextWatcher);
        usernameEditText.addTextChangedListener(usernameTextWatcher);
        // The SMS-code field uses the username watcher, so the button is styled as enabled
        // whenever the code field is non-empty.
        smsPasswordEditText.addTextChangedListener(usernameTextWatcher);

        // At first only the username field can take focus. Each step transition makes the fields
        // of the newly shown step focusable and takes focus away from the old ones.
        passwordEditText.setFocusable(false);
        repeatPasswordEditText.setFocusable(false);
        smsPasswordEditText.setFocusable(false);

        signUpButton.setOnClickListener(this);

        // With no consent items, the whole checkbox block is hidden. Otherwise the loop below
        // shows only the checkbox and label whose type appears in the list.
        if (gdprDataArrayList == null || gdprDataArrayList.isEmpty())         {
            rootView.findViewById(R.id.registrationsCheckBoxLayout).setVisibility(View.GONE);
        }

        ImageButton passwordVisibilityImageButton = rootView.findViewById(R.id.password_visibility_imageButton);
        ImageButton repeatPasswordVisibilityImageButton = rootView.findViewById(R.id.repeat_password_visibility_imageButton);
        ImageButton smsPasswordVisibilityImageButton = rootView.findViewById(R.id.sms_password_visibility_imageButton);
        passwordVisibilityImageButton.setOnClickListener(this);
        repeatPasswordVisibilityImageButton.setOnClickListener(this);
        smsPasswordVisibilityImageButton.setOnClickListener(this);
        // The flags start as false to match the masked input types, and each eye button flips only
        // its own flag in onClick.
        passwordVisible = false;
        repeatPasswordVisible = false;
        smsPasswordVisible = false;
        state = STATE_INPUT_USERNAME;

        usernameInputListener = new RegistrationAnimatorListener(rootView.findViewById(R.id.username_include));
        mailPasswordInputListener = new RegistrationAnimatorListener(rootView.findViewById(R.id.mail_include));
        numberPasswordInputListener = new RegistrationAnimatorListener(rootView.findViewById(R.id.number_include));
        mailSuccessListener = new RegistrationAnimatorListener(rootView.findViewById(R.id.mail_success_include));

        mailPasswordInputListener.setFaded(true);
        numberPasswordInputListener.setFaded(true);
        mailSuccessListener.setFaded(true);

        // A 1 ms fade to alpha 0 hides the three later step layouts almost at once, leaving only
        // the username layout visible. The later steps fade a layout back in with alphaBy(1),
        // which raises its alpha from 0 to 1.
        rootView.findViewById(R.id.mail_include).animate().alpha(0).setDuration(1).setListener(mailPasswordInputListener).start();
        rootView.findViewById(R.id.mail_success_include).animate().alpha(0).setDuration(1).setListener(mailSuccessListener).start();
        rootView.findViewById(R.id.number_include).animate().alpha(0).setDuration(1).setListener(numberPasswordInputListener).start();

        ((TextView)rootView.findViewById(R.id.info_textView)).setText(registrationAfterForm);

        // The hint follows which identifier kinds are allowed. When both kinds are allowed, or
        // neither is, the combined hint is used.
        if (isEmail && !isPhoneNumber) {
            usernameEditText.setHint(R.string.hint_type_mail);
        } else if (!isEmail && isPhoneNumber) {
            usernameEditText.setHint(R.string.hint_type_number);
        } else {
            usernameEditText.setHint(R.string.hint_type_number_or_mail);
        }

        if (gdprDataArrayList != null && !gdprDataArrayList.isEmpty()) {
            // Items are matched by their type string, and items of any other type are ignored. If
            // two items share a type, the later item's name and link replace the earlier one's.
            for (final GDPRData gdprData: gdprDataArrayList) {
                if (gdprData.type.equals("registration")) {
                    registrationCheckBox.setVisibility(View.VISIBLE);
                    registrationTextView.setVisibility(View.VISIBLE);
                    View.OnClickListener clickableString = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openBrowserWithDocument(gdprData.url);
                        }
                    };
                    // The whole document name becomes one clickable span that opens gdprData.url.
                    // Setting LinkMovementMethod is what lets taps on the span reach its click
                    // handler.
                    SpannableString nameSpannableString = new SpannableString(gdprData.name);
                    nameSpannableString.setSpan(new ClickableString(clickableString, ContextCompat.getColor(getActivity().getApplicationContext(), R.color.color_white)),
                            0, nameSpannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    registrationTextView.setText(nameSpannableString);
                    registrationTextView.setMovementMethod(LinkMovementMethod.getInstance());
                }
                if (gdprData.type.equals("marketing")) {
                    marketingCheckBox.setVisibility(View.VISIBLE);
                    marketingTextView.setVisibility(View.VISIBLE);
                    View.OnClickListener clickableString = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openBrowserWithDocument(gdprData.url);
                        }
                    };
                    SpannableString nameSpannableString = new SpannableString(gdprData.name);
                    nameSpannableString.setSpan(new ClickableString(clickableString, ContextCompat.getColor(getActivity().getApplicationContext(), R.color.color_white)),
                            0, nameSpannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    marketingTextView.setText(nameSpannableString);
                    marketingTextView.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
        }

        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sign_up_button:
                signUpClick();
                break;
            case R.id.password_visibility_imageButton:
                ImageButton passwordVisibility = (ImageButton) v;
                // `^= true` flips the flag and then tests the new value. The first tap turns false
                // into true, so it shows the plain text and the "visibility off" icon.
                if (passwordVisible ^= true) {
                    passwordVisibility.setImageResource(R.drawable.ic_visibility_off);
                    passwordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    passwordVisibility.setImageResource(R.drawable.ic_visibility);
                    passwordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                // Changing the input type moves the cursor, so it is placed back at the end of the
                // text.
                passwordEditText.setSelection(passwordEditText.getText().length());
                break;
            case R.id.repeat_password_visibility_imageButton:
                ImageButton repeatPasswordVisibility = (ImageButton) v;
                if (repeatPasswordVisible ^= true) {
                    repeatPasswordVisibility.setImageResource(R.drawable.ic_visibility_off);
                    repeatPasswordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    repeatPasswordVisibility.setImageResource(R.drawable.ic_visibility);
                    repeatPasswordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                repeatPasswordEditText.setSelection(repeatPasswordEditText.getText().length());
                break;
            case R.id.sms_password_visibility_imageButton:
                ImageButton smsPasswordVisibility = (ImageButton) v;
                if (smsPasswordVisible ^= true) {
                    smsPasswordVisibility.setImageResource(R.drawable.ic_visibility_off);
                    smsPasswordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    smsPasswordVisibility.setImageResource(R.drawable.ic_visibility);
                    smsPasswordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                smsPasswordEditText.setSelection(smsPasswordEditText.getText().length());
                break;
        }
    }

    public void signUpClick() {
        // Each press acts only on the current step. Network calls answer later through the handle*
        // methods, which advance or reset the state.
        switch (state) {
            case STATE_INPUT_USERNAME:
                String username = usernameEditText.getText().toString();
                // For empty input, the toast is chosen from the allowed kinds in the same way as
                // the hint in onCreateView.
                if ("".equals(username)) {
                    if (isEmail && isPhoneNumber) {
                        Toast.makeText(getContext(),R.string.type_username, Toast.LENGTH_LONG ).show();
                    } else if (isEmail && !isPhoneNumber) {
                        Toast.makeText(getContext(),R.string.hint_type_mail, Toast.LENGTH_LONG ).show();
                    } else if (!isEmail && isPhoneNumber) {
                        Toast.makeText(getContext(),R.string.hint_type_number, Toast.LENGTH_LONG ).show();
                    } else {
                        Toast.makeText(getContext(),R.string.type_username, Toast.LENGTH_LONG ).show();
                    }
                } else if (isEmail && Patterns.EMAIL_ADDRESS.matcher(username).matches()) {
                    if (checkGDPR()) {
                        mailRegistration();
                    }
                } else if (isPhoneNumber && PhoneNumberUtils.isGlobalPhoneNumber(username)) {
                    if (checkGDPR()) {
                        // The phone number is sent with a null username and password. A code 200
                        // answer goes through registrationSuccess to numberRegistration, because
                        // the state is still the username step.
                        Networking.customerRegistration(this, null, null, username, gdprDataArrayList);
                    }
                } else {
                    Toast.makeText(getContext(),R.string.wrong_username, Toast.LENGTH_LONG).show();
                }
                break;
            case STATE_INPUT_PASSWORD:
                String password = passwordEditText.getText().toString();
                String repeatPassword = repeatPasswordEditText.getText().toString();
                // Only two empty fields get the password prompt. One empty and one filled field
                // fail the equality test below and get the mismatch toast instead.
                if ("".equals(password) && "".equals(repeatPassword)) {
                    Toast.makeText(getContext(), R.string.type_password, Toast.LENGTH_LONG).show();
                } else if (!password.equals(repeatPassword)) {
                    Toast.makeText(getContext(), R.string.wrong_password_entered, Toast.LENGTH_LONG).show();
                } else {
                    // The e-mail is read again from the username field, which keeps its text after
                    // becoming unfocusable.
                    Networking.customerRegistration(this, usernameEditText.getText().toString(), password, null, gdprDataArrayList);
                }
                break;
            case STATE_TYPE_SMS_CODE:
                String smsCode = smsPasswordEditText.getText().toString();
                if ("".equals(smsCode)) {
                    Toast.makeText(getContext(), R.string.type_password, Toast.LENGTH_LONG).show();
                } else {
                    // Kept in a field so that the sign-in and ping handlers can later dismiss this
                    // same dialog or show errors in it.
                    signInDialog = new SignInDialog((MainActivity) getActivity(), getString(R.string.title_sign_in), null);
                    signInDialog.show();
                    // The phone number from the username field and the typed SMS code are passed
                    // as the login pair.
                    Networking.getLoginIpBalancer((MainActivity) getActivity(), this, usernameEditText.getText().toString(), smsPasswordEditText.getText().toString());
                }
                break;
            case STATE_EMAIL_SUCCESS:
                // After e-mail registration, the button says "sign in" and passes the address and
                // the allowed identifier kinds to MainActivity.showSignIn.
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).showSignIn(usernameEditText.getText().toString(), isEmail, isPhoneNumber);
                }
                break;
        }
    }

    public void mailRegistration() {
        // The state is set before anything else, so the next press of the button is handled as the
        // password step.
        state = STATE_INPUT_PASSWORD;
        usernameInputListener.setFaded(true);
        mailPasswordInputListener.setFaded(false);
        rootView.findViewById(R.id.username_include).animate().alpha(0).setDuration(100).setListener(usernameInputListener).start();
        rootView.findViewById(R.id.mail_include).animate().alphaBy(1).setDuration(100).setListener(mailPasswordInputListener).start();
        // The button is styled as disabled when the new step appears. The password watchers
        // restyle it once both fields hold text.
        setSignUpButtonBackground(false);
        subTitleTextView.setText(R.string.registration_mail_password);

        usernameEditText.setFocusable(false);
        passwordEditText.setFocusableInTouchMode(true);
        repeatPasswordEditText.setFocusableInTouchMode(true);
    }

    /**
     * Also reached from registrationSuccess whenever the registration was not made in the password
     * step, which means after a phone-number registration.
     */
    public void numberRegistration() {
        state = STATE_TYPE_SMS_CODE;
        usernameInputListener.setFaded(true);
        numberPasswordInputListener.setFaded(false);
        rootView.findViewById(R.id.username_include).animate().alpha(0).setDuration(100).setListener(usernameInputListener).start();
        rootView.findViewById(R.id.number_include).animate().alphaBy(1).setDuration(100).setListener(numberPasswordInputListener).start();
        setSignUpButtonBackground(false);
        subTitleTextView.setText(R.string.registration_number_password);

        usernameEditText.setFocusable(false);
        smsPasswordEditText.setFocusableInTouchMode(true);
    }

    /**
     * Turns a registration answer into the next step or a dialog. Code 200 advances, code 401 is
     * split by step and zoneCode, and codes 3001 to 3004 each show a fixed message. Any other code
     * shows nothing, and a null response shows a connection-failure toast.
     */
    public void handleRegistrationResponse(RegistrationResponse response) {
        if (response != null) {
            if (response.code == 200) {
                registrationSuccess();
            } else if (response.code == 401) {
                // In the password step, a 401 shows the server's message and undoes
                // mailRegistration. The username layout fades back in, the password fields are
                // cleared and masked, and state and focus return to the username step so another
                // address can be entered.
                if (state == STATE_INPUT_PASSWORD) {
                    SignInDialog signInDialog = new SignInDialog((MainActivity) getActivity(), getString(R.string.dialog_registration_title), response.message);
                    signInDialog.show();
                    usernameInputListener.setFaded(false);
                    mailPasswordInputListener.setFaded(true);
                    rootView.findViewById(R.id.username_include).animate().alphaBy(1).setDuration(100).setListener(usernameInputListener).start();
                    rootView.findViewById(R.id.mail_include).animate().alpha(0).setDuration(100).setListener(mailPasswordInputListener).start();
                    clearPasswordEditTexts();
                    state = STATE_INPUT_USERNAME;
                    usernameEditText.setFocusableInTouchMode(true);
                    passwordEditText.setFocusable(false);
                    repeatPasswordEditText.setFocusable(false);
                    subTitleTextView.setText(R.string.registration_sub_title);
                } else if (response.zoneCode == 2000 || response.zoneCode == 2001) {
                    SignInDialog signInDialog = new SignInDialog((MainActivity) getActivity(), getString(R.string.dialog_registration_title), getString(R.string.registration_device_used));
                    signInDialog.show();
                } else if (response.zoneCode == 1000 || response.zoneCode == 1001) {
                    SignInDialog signInDialog = new SignInDialog((MainActivity) getActivity(), getString(R.string.dialog_registration_title), getString(R.string.text_account_exist));
                    signInDialog.show();
                } else if (response.zoneCode == 2002) {
                    SignInDialog signInDialog = new SignInDialog((MainActivity) getActivity(), getString(R.string.dialog_registration_title), getString(R.string.text_device_not_registred));
                    signInDialog.show();
                } else {
                    SignInDialog signInDialog = new SignInDialog((MainActivity) getActivity(), getString(R.string.dialog_registration_title), getString(R.string.registration_number_exist));
                    signInDialog.show();
                }
            } else if (response.code == 3001) {
                SignInDialog signInDialog = new SignInDialog((MainActivity) getActivity(), getString(R.string.dialog_registration_title), getString(R.string.text_account_inactive));
                signInDialog.show();
            } else if (response.code == 3002) {
                SignInDialog signInDialog = new SignInDialog((MainActivity) getActivity(), getString(R.string.dialog_registration_title), getString(R.string.text_account_inactive_check_email));
                signInDialog.show();
            } else if (response.code == 3003) {
                SignInDialog signInDialog = new SignInDialog((MainActivity) getActivity(), getString(R.string.dialog_registration_title), getString(R.string.text_account_exist));
                signInDialog.show();
            } else if (response.code == 3004) {
                SignInDialog signInDialog = new SignInDialog((MainActivity) getActivity(), getString(R.string.dialog_registration_title), getString(R.string.registration_checkbox_missing));
                signInDialog.show();
            }
        } else {
            Toast.makeText(getContext(), getString(R.string.message_fail_connect), Toast.LENGTH_LONG).show();
        }
    }

    public void handleSignInResponse(RegistrationResponse response) {
        if (response != null) {
            switch (response.code) {
                case 200:
                    // Without a ping, sign-in finishes at once. With a ping, the counter is reset
                    // and the first poll runs 5000 ms later, while the progress dialog stays open.
                    if (response.ping == null) {
                        signInSuccess();
                    } else {
                        pingCounter = 0;
                        ping = response.ping;
                        handler.postDelayed(pingRegistration, 5000);
                    }
                    break;
                case 401:
                    // A wrong code closes the progress dialog and opens a separate one. All other
                    // failures show their error inside the existing dialog.
                    signInDialog.dismiss();
                    SignInDialog wrongSmsDialog = new SignInDialog((MainActivity) getActivity(), getString(R.string.dialog_registration_title), getString(R.string.registration_wrong_sms));
                    wrongSmsDialog.show();
                    break;
                case 406:
                    signInDialog.registrationError(getString(R.string.text_activate_email));
                    break;
                case 500:
                    signInDialog.registrationError(getString(R.string.wrong_password));
                    break;
                default:
                    signInDialog.registrationError(getString(R.string.message_fail_registration));
                    break;
            }
        } else {
            signInDialog.registrationError(getString(R.string.message_fail_connect));
        }
    }

    public void handlePingResponse(RegistrationPingResponse response) {
        if (response != null) {
            // Code 301 means the server is still pending. Each 301 raises pingCounter, and another
            // poll is scheduled while the count is below 12. The 12th answer of 301 makes the
            // count 12 and shows the timeout, so there are at most 12 polls, about 60 seconds of
            // waiting. Codes other than 301, 200 and 500 do nothing, and polling stops because no
            // new poll is scheduled.
            if (response.code == 301) {
                pingCounter ++;
                if (pingCounter < 12) {
                    handler.postDelayed(pingRegistration, 5000);
                } else {
                    signInDialog.registrationError(getString(R.string.message_ping_timeout));
                }
            } else if (response.code == 200) {
                signInSuccess();
            } else if (response.code == 500) {
                signInDialog.registrationError(getString(R.string.message_fail_registration));
            }
        } else {
           signInDialog.registrationError(getString(R.string.message_fail_connect));
        }
    }

    // Polls the registration status until it is confirmed or the retry limit is reached
    private Runnable pingRegistration = new Runnable() {
        @Override
        public void run() {
            // Each run sends the stored ping once and never reposts itself. Rescheduling is left
            // to handlePingResponse.
            Networking.syncCallbackPing(RegistrationFragment.this, ping);
        }
    };

    @Override
    public void onDestroyView() {
        // Removes a queued poll so it cannot run after the views it updates are gone. A request
        // that has already been sent is not touched here.
        handler.removeCallbacks(pingRegistration);
        super.onDestroyView();
    }

    /**
     * Called on a registration answer with code 200. The e-mail path shows the success layout with
     * the address. Any other state goes to the SMS-code step, where the "sign in" label set at the
     * end submits the code.
     */
    public void registrationSuccess() {
        if (state == STATE_INPUT_PASSWORD) {
            state = STATE_EMAIL_SUCCESS;
            // getActivity() returns null once the fragment is detached, so the cast and call are
            // skipped in that case.
            if (getActivity() != null) {
                ((MainActivity) getActivity()).hideSoftKeyboard();
            }
            mailPasswordInputListener.setFaded(true);
            mailSuccessListener.setFaded(false);
            rootView.findViewById(R.id.mail_include).animate().alpha(0).setDuration(100).setListener(mailPasswordInputListener).start();
            rootView.findViewById(R.id.mail_success_include).animate().alphaBy(1).setDuration(100).setListener(mailSuccessListener).start();
            subTitleTextView.setText(R.string.text_registration_success_mail);
            ((TextView)rootView.findViewById(R.id.email_textView)).setText(usernameEditText.getText().toString());
        } else {
            numberRegistration();
        }
        signUpButton.setText(R.string.sign_in);
    }


    /**
     * Needs signInDialog from the SMS-code step. When a context is available, it stores the phone
     * number as username and the SMS code under "password", marks the registration as done and
     * resets lastAddsShow to 0. It then tells MainActivity to close the intro, show the action
     * bar, unlock the drawer, clear requestHandler and load the settings.
     */
    public void signInSuccess() {
        signInDialog.dismiss();
        if (getContext() != null) {
            Toast.makeText(getContext(), R.string.login_success, Toast.LENGTH_LONG).show();
            getContext().getSharedPreferences("sk.quavebex.tvklan.preferences", Context.MODE_PRIVATE).edit().putString("username", usernameEditText.getText().toString()).
                    putString("password", smsPasswordEditText.getText().toString()).
                    putBoolean("user_registration", true).
                    putLong("lastAddsShow", 0).apply();
            if (getActivity() != null) {
                ((MainActivity) getActivity()).closeIntroScreen();
                ((MainActivity) getActivity()).getSupportActionBar().show();
                ((MainActivity) getActivity()).drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.START);
                ((MainActivity) getActivity()).requestHandler = null;
                TvNetworking.getSetting(((MainActivity) getActivity()));
            }
        }
    }

    /**
     * Clears only the e-mail password pair; the SMS-code field is left as it is. Masking is turned
     * back on so the icons and input types match the flags, which are now false.
     */
    public void clearPasswordEditTexts() {
        passwordEditText.setText("");
        repeatPasswordEditText.setText("");

        if (passwordVisible) {
            passwordVisible = false;
            ((ImageButton) rootView.findViewById(R.id.password_visibility_imageButton)).setImageResource(R.drawable.ic_visibility);
            passwordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
        if (repeatPasswordVisible) {
            repeatPasswordVisible = false;
            ((ImageButton) rootView.findViewById(R.id.repeat_password_visibility_imageButton)).setImageResource(R.drawable.ic_visibility);
            repeatPasswordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
    }

    /**
     * The button looks enabled only when both password fields hold text. Each watcher checks its
     * own new text `s` against the other field's current text, because the other field's watcher
     * does not run for this edit.
     */
    private TextWatcher passwordTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Text can change while the fragment is detached, and setSignUpButtonBackground needs
            // a context to load resources.
            if (getContext() != null) {
                if ("".equals(repeatPasswordEditText.getText().toString()) || "".equals(s.toString())) {
                    setSignUpButtonBackground(false);
                } else {
                    setSignUpButtonBackground(true);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private TextWatcher repeatPasswordTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (getContext() != null) {
                if ("".equals(passwordEditText.getText().toString()) || "".equals(s.toString())) {
                    setSignUpButtonBackground(false);
                } else {
                    setSignUpButtonBackground(true);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Used by both the username field and the SMS-code field. An empty field gives the disabled
     * style, and any text gives the enabled style.
     */
    private TextWatcher usernameTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (getContext() != null) {
                if ("".equals(s.toString())) {
                    setSignUpButtonBackground(false);
                } else {
                    setSignUpButtonBackground(true);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Changes only the look of the button. The click listener stays attached either way, so
     * signUpClick still checks the input itself.
     */
    public void setSignUpButtonBackground(boolean enabled) {
        if (getContext() != null) {
            if (enabled) {
                signUpButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_sign_in_background_selector));
                signUpButton.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            } else {
                signUpButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_intro_background));
                signUpButton.setTextColor(ContextCompat.getColor(getContext(), R.color.color_white));
            }
        }
    }

    /**
     * Only takes effect if called before onCreateView, which copies the text into the info view.
     */
    public void setRegistrationAfterForm(String text) {
        registrationAfterForm = text;
    }

    public void setIsEmail(boolean isEmail) {
        this.isEmail = isEmail;
    }

    public void setIsPhoneNumber(boolean isPhoneNumber) {
        this.isPhoneNumber = isPhoneNumber;
    }

    /**
     * Keeps the caller's list itself, so the flags written by checkGDPR are visible to the caller.
     * A null list hides the consent block and makes checkGDPR pass.
     */
    public void setGDPRData(ArrayList<GDPRData> gdprDataArrayList) { this.gdprDataArrayList = gdprDataArrayList; }

    private void openBrowserWithDocument(String gdprUrl) {
        // Opens the document URL in whatever app handles ACTION_VIEW for that URI.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(gdprUrl));
        startActivity(browserIntent);
    }

    /**
     * Returns false when a required item's visible checkbox is unchecked. For example, with a
     * required registration item and an unchecked registration box, registrationsChecked becomes
     * true, the toast appears, the box turns red and the method returns false. The local flags
     * record that an item is required, not whether its box is ticked.
     */
    private boolean checkGDPR() {
        boolean registrationsChecked = false;
        boolean marketingChecked = false;
        if (gdprDataArrayList != null && !gdprDataArrayList.isEmpty()) {
            for (GDPRData gdprData: gdprDataArrayList) {
                if (gdprData.type.equals("registration")) {
                    // The current box state is copied into every item on each press, even if the
                    // check below then fails.
                    gdprData.checked = registrationCheckBox.isChecked();
                    if (gdprData.required) {
                        registrationsChecked = true;
                    }
                }
                if (gdprData.type.equals("marketing")) {
                    gdprData.checked = marketingCheckBox.isChecked();
                    if (gdprData.required) {
                        marketingChecked = true;
                    }
                }
            }
        }

        // The registration check runs first, so one press shows at most one warning. A box hidden
        // because no item of its type exists never blocks.
        if (registrationsChecked && registrationCheckBox.getVisibility() == View.VISIBLE && !registrationCheckBox.isChecked()) {
            Toast.makeText(getContext(), R.string.registration_checkbox_missing, Toast.LENGTH_SHORT).show();
            CompoundButtonCompat.setButtonTintList(registrationCheckBox, ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.color_red)));
            return false;
        }

        if (marketingChecked && marketingCheckBox.getVisibility() == View.VISIBLE && !marketingCheckBox.isChecked()) {
            Toast.makeText(getContext(), R.string.registration_checkbox_missing, Toast.LENGTH_SHORT).show();
            CompoundButtonCompat.setButtonTintList(marketingCheckBox, ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.color_red)));
            return false;
        }

        return true;
    }


    @Override
    public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
        // Any toggle, on or off, resets the box's tint to white and clears the red mark set by
        // checkGDPR.
        if (checkBox.getId() == R.id.registrationCheckBox) {
            CompoundButtonCompat.setButtonTintList(checkBox, ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.color_white)));
        } else if (checkBox.getId() == R.id.marketingCheckBox) {
            CompoundButtonCompat.setButtonTintList(marketingCheckBox, ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.color_white)));
        }
    }
}
