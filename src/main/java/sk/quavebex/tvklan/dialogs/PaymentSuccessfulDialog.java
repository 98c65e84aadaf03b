/*
 * Shows dialog_payment_successful without a title bar and closes it when the OK button is clicked.
 */
package sk.quavebex.tvklan.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.R;

/**
 * Tells the user that the package was paid; OK closes it.
 */
public class PaymentSuccessfulDialog extends Dialog implements View.OnClickListener
{
	/**
	 * The activity serves only as the dialog's context, passed to the superclass.
	 */
	public PaymentSuccessfulDialog(MainActivity activity)
	{
		super(activity);
	}


	/** {@inheritDoc} */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.setContentView(R.layout.dialog_payment_successful);

		this.findViewById(R.id.ok_button).setOnClickListener(this);
	}


	@Override
	public void onClick(View v)
	{
		// The clicked view is not checked, since only ok_button is given this listener.
		this.dismiss();
	}
}
