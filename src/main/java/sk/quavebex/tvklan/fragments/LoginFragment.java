/*
 * Shows either a login form or the signed-in account's details in one layout. onCreateView
 * inflates the view, keeps it in rootView and asks Networking for account info, passing this
 * fragment. setAccount then hides the progress bar and chooses what to show: the login form for an
 * anonymous account, the name, optional email, packages and a logout button for a named one, and
 * only the title when the account is null. One click listener serves both buttons: login sends the
 * typed credentials through Networking, and logout calls Networking's logout with this fragment.
 */
package sk.quavebex.tvklan.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.adapters.PackageAdapter;
import sk.quavebex.tvklan.data.Account;
import sk.quavebex.tvklan.networking.Networking;

public class LoginFragment extends Fragment {
    // ================================ Variables ========================================================//

    public View rootView;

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

        // The inflated view is kept in a field because setAccount and the click listener look up
        // views later, so both depend on onCreateView having run.
        rootView = layoutInflater.inflate(R.layout.fragment_login, container, false);

        /* GET ACCOUNT INFO */
        Networking.getMyAccountInfo(this);

        return rootView;
    }

    // ============================= Open private help functions =========================================//
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // One listener serves both buttons, and the view id chooses the action.
            String username;
            String password;

            switch (view.getId()) {
                case R.id.login_button:

                    EditText usernameEditText = rootView.findViewById(R.id.username_editText);
                    EditText passwordEditText = rootView.findViewById(R.id.password_editText);

                    username = usernameEditText.getText().toString();
                    password = passwordEditText.getText().toString();

                    // The text fields are sent as typed, with no check here, so empty strings are
                    // sent too.
                    Networking.getLoginIpBalancer((MainActivity) getActivity(), LoginFragment.this, username, password);

                    break;

                case R.id.logout_button:
                    Networking.logout(LoginFragment.this);

                    break;
            }
        }
    };

    public void setAccount(Account account) {

        View loginLayout = rootView.findViewById(R.id.login_include);
        View accountLayout = rootView.findViewById(R.id.account_include);
        TextView titleTextView = rootView.findViewById(R.id.login_title_textView);
        View progressBar = rootView.findViewById(R.id.progressBar);

        // The progress bar is hidden in every case, including a null account.
        progressBar.setVisibility(View.GONE);

        if (account != null) {

            // The error text is hidden whenever an account arrives.
            rootView.findViewById(R.id.error_textView).setVisibility(View.GONE);

            if (account.anonymous) {

                /* ANONYMOUS LOGIN FORM */
                titleTextView.setText(getString(R.string.text_login_title));
                loginLayout.setVisibility(View.VISIBLE);
                accountLayout.setVisibility(View.GONE);

                /* LOGIN BUTTON */
                Button button = rootView.findViewById(R.id.login_button);
                button.setOnClickListener(clickListener);

            } else {

                titleTextView.setText(getString(R.string.account));
                loginLayout.setVisibility(View.GONE);
                accountLayout.setVisibility(View.VISIBLE);

                /* PASS DATA */
                TextView usernameTextView = rootView.findViewById(R.id.user_name_value_textView);
                usernameTextView.setText(account.name);

                /* SHOW EMAIL IF NOT NULL */
                TextView emailTextView = rootView.findViewById(R.id.email_value_textView);
                // The literal text "null" counts as no email, as an actual null does, so both the
                // label and the value are hidden.
                if ((account.email != null) && (!"null".equals(account.email))) {
                    emailTextView.setText(account.email);
                    emailTextView.setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.email_textView).setVisibility(View.VISIBLE);
                } else {
                    emailTextView.setVisibility(View.GONE);
                    rootView.findViewById(R.id.email_textView).setVisibility(View.GONE);
                }

                /* SHOW PACKAGE TITLE IF PACKAGES EXISTS */
                if (account.packages.size() < 1) {
                    rootView.findViewById(R.id.package_textView).setVisibility(View.INVISIBLE);
                } else {
                    rootView.findViewById(R.id.package_textView).setVisibility(View.VISIBLE);
                }

                /* PACKAGES LIST VIEW */
                PackageAdapter packageAdapter = new PackageAdapter(getContext(), account.packages);
                ListView packageListView = rootView.findViewById(R.id.package_listView);
                packageListView.setAdapter(packageAdapter);

                /* LOG OUT BUTTON */
                Button button = rootView.findViewById(R.id.logout_button);
                button.setOnClickListener(clickListener);
            }
        } else {
            // For a null account only the title is set; the login and account layouts keep
            // whatever visibility they had.
            titleTextView.setText(getString(R.string.account));
            rootView.findViewById(R.id.error_textView).setVisibility(View.GONE);
        }
    }
}
