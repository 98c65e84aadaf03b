/*
 * Shows a title-less login dialog with username and password fields and with login and cancel
 * buttons, both handled by onClick on this dialog. When both fields are non-empty, it passes them,
 * the activity and the dialog itself to Networking.getLoginIpBalancer. Otherwise it shows a toast
 * asking for an email and password.
 */
package sk.quavebex.tvklan.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.networking.Networking;

public class LoginDialog extends Dialog implements View.OnClickListener {

    private MainActivity activity;

    public LoginDialog(MainActivity context){
        super(context);
        activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_login);

        Button cancel = findViewById(R.id.cancel_button);
        Button login = findViewById(R.id.login_button);

        cancel.setOnClickListener(this);
        login.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.login_button) {
            EditText usernameEditText = findViewById(R.id.username_editText);
            EditText passwordEditText = findViewById(R.id.password_editText);
            // Only an empty string is rejected; a field holding just spaces passes and is sent as
            // typed.
            if ( !"".equals(usernameEditText.getText().toString()) && !"".equals(passwordEditText.getText().toString()) ) {
                // The dialog stays open at this point; it is passed along as an argument rather
                // than dismissed.
                Networking.getLoginIpBalancer(getActivity(), this, usernameEditText.getText().toString(), passwordEditText.getText().toString());
            } else {
                Toast.makeText(activity, activity.getString(R.string.type_email_and_password), Toast.LENGTH_LONG).show();
            }
        } else if (viewId == R.id.cancel_button) {
            this.dismiss();
        }

    }

    public MainActivity getActivity(){
        return activity;
    }
}
