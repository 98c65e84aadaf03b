/*
 * Shows the result of a password reset request, either the address used or a message. OK closes
 * the dialog, while cancel asks the SignInFragment to reset the password and then closes.
 */
package sk.quavebex.tvklan.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.fragments.SignInFragment;

public class ResetPasswordResponseDialog extends Dialog implements View.OnClickListener
{
	private SignInFragment fragment;

	private String email;
	private String message;


	public ResetPasswordResponseDialog(Context context, SignInFragment fragment, String email, String message)
	{
		super(context);

		this.fragment = fragment;
		this.email = email;
		this.message = message;
	}


	/** {@inheritDoc} */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.setContentView(R.layout.dialog_reset_password_response);

		TextView emailTextView = this.findViewById(R.id.email_textView);

		Button okButton = this.findViewById(R.id.ok_button);
		Button cancelButton = this.findViewById(R.id.cancel_button);

		// With an email set, the cancel button turns invisible but keeps its layout space, so
		// cancel, and with it resetPassword, is reachable only when email is null.
		if(this.email != null)
		{
			emailTextView.setText(this.email);
			cancelButton.setVisibility(View.INVISIBLE);
		}

		// A message hides the email view even if an email was set, and replaces the text in the
		// main text view.
		if(this.message != null)
		{
			emailTextView.setVisibility(View.GONE);

			TextView messageTextView = this.findViewById(R.id.textView);
			messageTextView.setText(this.message);
		}

		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}


	//region OnClickListener

	@Override
	public void onClick(View v)
	{
		int id = v.getId();

		if(id == R.id.ok_button)
		{
			this.dismiss();
		}
		else if(id == R.id.cancel_button)
		{
			// resetPassword runs before dismiss, while the dialog is still showing.
			this.fragment.resetPassword();
			this.dismiss();
		}
	}

	//endregion
}
