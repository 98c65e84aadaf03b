package sk.quavebex.tvklan.fragments;

import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.networking.Networking;

public class FeedbackFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    /**
     * Set while a feedback request is pending and cleared by handleResponse or onResume, so
     * repeated taps on Send cannot start a second request.
     */
    private boolean isWaitingForResponse = false;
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

        rootView = layoutInflater.inflate(R.layout.fragment_feedback, container, false);

        /* SET EMAIL EDIT TEXT FROM ACCOUNT INFO */
        if ((getActivity() != null) && (((MainActivity) getActivity()).accountEmail != null)
                && (!"null".equals(((MainActivity) getActivity()).accountEmail))) {
            EditText emailEditText = rootView.findViewById(R.id.email_editText);
            emailEditText.setText(((MainActivity) getActivity()).accountEmail);
        }

        /* SEND FEED BACK BUTTON */
        Button sendButton = rootView.findViewById(R.id.send_button);
        sendButton.setOnClickListener(this);

        return rootView;
    }

    /**
     * This function is invoked when fragment resumed.
     */
    // ...................................................................................................//
    @Override
    public void onResume() {

        super.onResume();

        // Reset on every resume, so a request whose response never arrived cannot block sending
        // for good.
        isWaitingForResponse = false;
    }
// ============================= Open private help functions =========================================//

    /**
     * This function is invoked at on click event.
     */
    // ...................................................................................................//
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            /* SEND FEED BACK BUTTON */
            case R.id.send_button:

                EditText emailEditText = rootView.findViewById(R.id.email_editText);
                String email = emailEditText.getText().toString();

                /* CHECK IF USER INSERTED EMAIL */
                if ("".equals(email)) {
                    Toast.makeText(getContext(), getString(R.string.type_email_address), Toast.LENGTH_LONG).show();
                    return;
                }

                /* CHECK CORRECT ENTERED EMAIL ADDRESS */
                if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    Toast.makeText(getContext(), getString(R.string.incorrect_email_address_format), Toast.LENGTH_LONG).show();
                    return;
                }

                EditText subjectEditText = rootView.findViewById(R.id.subject_editText);
                String subject = subjectEditText.getText().toString();

                /* CHECK IF USER INSERTED SUBJECT */
                if ("".equals(subject)) {
                    Toast.makeText(getContext(), getString(R.string.type_subject), Toast.LENGTH_LONG).show();
                    return;
                }

                EditText feedbackEditText = rootView.findViewById(R.id.feedback_editText);
                String feedback = feedbackEditText.getText().toString();

                /* CHECK IF USER INSERTED FEED BACK */
                if ("".equals(feedback)) {
                    Toast.makeText(getContext(), getString(R.string.type_feedback), Toast.LENGTH_LONG).show();
                    return;
                }

                /* SEND FEED BACK TO SERVER */
                if (!isWaitingForResponse) {
                    isWaitingForResponse = true;
                    Networking.setFeedback(this, email, subject, feedback);
                }

                break;
        }
    }

    /**
     * Receives the server reply for the request started in onClick; a null response is treated as
     * a failed send.
     */
    public void handleResponse(JSONObject response) {

        // Cleared before the response is inspected so any outcome, success, error or null,
        // re-enables sending.
        isWaitingForResponse = false;

        if (response != null) {

            /* IN CASE OF FEED BACK SEND SUCCESSFULLY, RESET INPUT TEXTS */
            if (response.optInt("code") == 200) {
                Toast.makeText(getContext(), getString(R.string.sent_successfully), Toast.LENGTH_LONG).show();

                EditText emailEditText = rootView.findViewById(R.id.email_editText);
                EditText subjectEditText = rootView.findViewById(R.id.subject_editText);
                EditText feedbackEditText = rootView.findViewById(R.id.feedback_editText);

                // On success all three fields are cleared, including the email that onCreateView
                // may have pre-filled.
                emailEditText.setText("");
                subjectEditText.setText("");
                feedbackEditText.setText("");
            } else {
                // Shows the server's "status" text when present, otherwise the generic failure
                // message.
                Toast.makeText(getContext(), response.optString("status", getString(R.string.failed_to_send)), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getContext(), getString(R.string.failed_to_send), Toast.LENGTH_LONG).show();
        }
    }
}
