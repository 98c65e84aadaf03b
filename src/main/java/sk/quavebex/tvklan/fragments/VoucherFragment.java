/*
 * Reads a voucher code typed across four fields and sends the joined string through
 * Networking.getVoucher, or sends a user whose stored "isAnonymous" flag is true, which is also
 * the default, to the intro screen instead. Text watchers move focus forward when a field reaches
 * four characters and back when one is emptied. The soft keyboard is toggled on resume and hidden
 * on pause and after the button is pressed. The host activity is held as VoucherActivationListener
 * from onAttach, and clearEditText and voucherProgressBar are public.
 */
package sk.quavebex.tvklan.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.networking.Networking;

/**
 * A simple {@link Fragment} subclass.
 */
public class VoucherFragment extends Fragment implements View.OnClickListener {

    /**
     * Public; this class only looks it up and never changes its visibility.
     */
    public ProgressBar voucherProgressBar;

    /**
     * The four parts, joined in this order when the code is sent.
     */
    private EditText voucher1EditText, voucher2EditText, voucher3EditText, voucher4EditText;

    public VoucherFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_voucher, container, false);
        voucher1EditText = view.findViewById(R.id.voucher_1_editText);
        voucher2EditText = view.findViewById(R.id.voucher_2_editText);
        voucher3EditText = view.findViewById(R.id.voucher_3_editText);
        voucher4EditText = view.findViewById(R.id.voucher_4_editText);

        voucher1EditText.addTextChangedListener(voucher1TextWatcher);
        voucher2EditText.addTextChangedListener(voucher2TextWatcher);
        voucher3EditText.addTextChangedListener(voucher3TextWatcher);
        voucher4EditText.addTextChangedListener(voucher4TextWatcher);

        Button button = view.findViewById(R.id.activate_button);
        button.setOnClickListener(this);
        TextView descriptionTextView = view.findViewById(R.id.voucher_description_textView);
        voucherProgressBar = view.findViewById(R.id.voucher_progressBar);

        // The flag decides the button label and text. With no stored flag the default true counts
        // as anonymous; without a context the layout's own texts stay.
        if (getContext() != null) {
            SharedPreferences sharedPreferences = getContext().getSharedPreferences("sk.quavebex.tvklan.preferences", Context.MODE_PRIVATE);
            boolean isUnsigned = sharedPreferences.getBoolean("isAnonymous", true);
            if (isUnsigned) {
                button.setText(R.string.sign_in_sign_up);
                descriptionTextView.setText(R.string.voucher_description_unsigned);
            } else {
                button.setText(R.string.activate);
                descriptionTextView.setText(R.string.voucher_description);
            }
        }

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement VoucherActivationListener, or this cast throws
        // ClassCastException.
        mListener = (VoucherActivationListener) getActivity();
    }

    @Override
    public void onClick(View view) {
        // The flag is read again at click time, so a sign-in made after the view was built is
        // taken into account.
        if (view.getId() == R.id.activate_button) {
            if (getContext() != null) {
                SharedPreferences sharedPreferences = getContext().getSharedPreferences("sk.quavebex.tvklan.preferences", Context.MODE_PRIVATE);
                boolean isUnsigned = sharedPreferences.getBoolean("isAnonymous", true);
                if (isUnsigned) {
                    if (getActivity() != null)
                        ((MainActivity) getActivity()).showIntroScreen();
                } else {
                    // Any empty field shows a hint and sends nothing. Only emptiness is checked,
                    // so "A", "B", "C", "D" would be sent as "ABCD".
                    if ("".equals(voucher1EditText.getText().toString()) || "".equals(voucher2EditText.getText().toString())
                            || "".equals(voucher3EditText.getText().toString()) || "".equals(voucher4EditText.getText().toString())) {
                        Toast.makeText(getContext(), R.string.type_voucher, Toast.LENGTH_LONG).show();
                    } else {
                        Networking.getVoucher(this, voucher1EditText.getText().toString() + voucher2EditText.getText().toString()
                                + voucher3EditText.getText().toString() + voucher4EditText.getText().toString());
                    }
                }

            }
            // Runs for every outcome above; the token of field 4 serves because any view in the
            // window identifies it.
            if (getActivity() != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.hideSoftInputFromWindow(voucher4EditText.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            // toggleSoftInput flips the keyboard, so it opens it when it is hidden at resume.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    @Override
    public void onPause() {
        // Hides the keyboard opened in onResume before the screen goes away.
        super.onPause();
        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.hideSoftInputFromWindow(voucher1EditText.getWindowToken(), 0);
        }
    }

    /**
     * Field 1 moves on to field 2 once it holds four characters; it has no backward step.
     */
    private TextWatcher voucher1TextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (charSequence.length() == 4) {
                voucher2EditText.requestFocus();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    private TextWatcher voucher2TextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Emptying field 2 goes back to field 1, and four characters go on to field 3.
            if (charSequence.length() == 0) {
                voucher1EditText.requestFocus();
            }
            if (charSequence.length() == 4) {
                voucher3EditText.requestFocus();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    private TextWatcher voucher3TextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Same as field 2, one position later: back to field 2 when empty, on to field 4 at
            // four characters.
            if (charSequence.length() == 0) {
                voucher2EditText.requestFocus();
            }
            if (charSequence.length() == 4) {
                voucher4EditText.requestFocus();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    private TextWatcher voucher4TextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Field 4 only steps back, to field 3, when emptied; at four characters focus stays
            // here.
            if (charSequence.length() == 0) {
                voucher3EditText.requestFocus();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Implemented by the host activity and held in mListener.
     */
    public interface VoucherActivationListener {
        void onVoucherActivated();
    }

    /**
     * Set in onAttach from the host activity.
     */
    public VoucherActivationListener mListener;

    /**
     * Each setText("") fires the watchers above. Clearing fields 2, 3 and 4 moves focus back each
     * time, so focus is moved to field 1 afterwards.
     */
    public void clearEditText() {
        voucher1EditText.setText("");
        voucher2EditText.setText("");
        voucher3EditText.setText("");
        voucher4EditText.setText("");
        voucher1EditText.requestFocus();
    }
}
