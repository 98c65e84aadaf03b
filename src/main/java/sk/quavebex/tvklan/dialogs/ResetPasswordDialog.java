/*
 * Asks for an email address and hands it to the SignInFragment to start a password reset; cancel
 * just closes the dialog.
 */
package sk.quavebex.tvklan.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.fragments.SignInFragment;

public class ResetPasswordDialog extends Dialog implements View.OnClickListener
{
	/**
	 * Receives the entered email through initializeResetPassword.
	 */
	private SignInFragment fragment;


	public ResetPasswordDialog(Context context, SignInFragment fragment)
	{
    	super(context);

    	this.fragment = fragment;
	}


    /** {@inheritDoc} */
	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.setContentView(R.layout.dialog_reset_password);

        Button okButton = this.findViewById(R.id.ok_button);
		Button cancelButton = this.findViewById(R.id.cancel_button);

		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
    }


    //region OnClickListener

	@Override
	public void onClick(View v)
	{
		int id = v.getId();

		if(id == R.id.cancel_button)
		{
			this.dismiss();
		}
		else if(id == R.id.ok_button)
		{
			EditText editText = this.findViewById(R.id.email_editText);

			String email = editText.getText().toString();

			// Only an exactly empty field is refused: a long toast asks for the user name and the
			// dialog stays open. Any other text, even spaces, is passed on and the dialog closes.
			if(!"".equals(email))
			{
				this.fragment.initializeResetPassword(email);
				this.dismiss();
			}
			else
			{
				Toast.makeText(this.getContext(), R.string.type_username, Toast.LENGTH_LONG).show();
			}
		}
	}

	//endregion
}
