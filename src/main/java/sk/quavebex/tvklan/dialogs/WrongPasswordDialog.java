/*
 * Shows dialog_wrong_password without a title bar and routes its two buttons to the sign-in
 * fragment given to the constructor.
 */
package sk.quavebex.tvklan.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.fragments.SignInFragment;

/**
 * Tells the user that the password was wrong and offers to type it again or to reset it.
 */
public class WrongPasswordDialog extends Dialog implements View.OnClickListener
{
	private SignInFragment fragment;


	public WrongPasswordDialog(Context context, SignInFragment fragment)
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

		this.setContentView(R.layout.dialog_wrong_password);

		this.findViewById(R.id.repeat_password_button).setOnClickListener(this);
		this.findViewById(R.id.forget_password_button).setOnClickListener(this);
	}


	@Override
	public void onClick(View v)
	{
		// Only two buttons get this listener, so any view other than repeat_password_button is
		// forget_password_button, which leads to resetPassword.
		if(v.getId() == R.id.repeat_password_button)
		{
			this.fragment.repeatPassword();
		}
		else
		{
			this.fragment.resetPassword();
		}

		// Dismissed after the fragment callback runs, so the dialog closes whichever button was
		// pressed.
		this.dismiss();
	}
}
