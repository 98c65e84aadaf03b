/*
 * Shows sign-in progress or a result under a title. Without a message it opens as a non-cancelable
 * waiting state with a progress bar and no OK button, and registrationError later turns it into a
 * dismissable error. With a message it opens directly in that dismissable state.
 */
package sk.quavebex.tvklan.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.R;

public class SignInDialog extends Dialog implements View.OnClickListener
{
	private String message;
	private String title;

	/**
	 * Kept as fields so registrationError can change the views after onCreate; calling it before
	 * onCreate would reach null fields.
	 */
	private TextView messageTextView;
	private ProgressBar progressBar;
	private Button okButton;


	public SignInDialog(MainActivity activity, String title, String message)
	{
		super(activity);

		this.message = message;
		this.title = title;
	}


	/** {@inheritDoc} */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.setContentView(R.layout.dialog_registration);

		TextView titleTextView = this.findViewById(R.id.title_textView);
		titleTextView.setText(this.title);

		this.messageTextView = this.findViewById(R.id.message_textView);
		this.progressBar = this.findViewById(R.id.progressBar);
		this.okButton = this.findViewById(R.id.ok_button);

		if(this.message != null)
		{
			// OK gets its listener only in the states where it is visible.
			this.okButton.setOnClickListener(this);
			this.progressBar.setVisibility(View.GONE);
			this.messageTextView.setText(this.message);

			this.setCancelable(true);
			this.setCanceledOnTouchOutside(true);
		}
		else
		{
			this.okButton.setVisibility(View.GONE);
			this.messageTextView.setText(R.string.text_sign_in_ping);

			// Back presses and outside taps are ignored while waiting, so the dialog closes only
			// after registrationError enables them or when code calls dismiss.
			this.setCancelable(false);
			this.setCanceledOnTouchOutside(false);
		}
	}


	public void registrationError(String error)
	{
		// Switches the waiting state into the same dismissable state a non-null message gives at
		// creation, with the error as the text.
		this.okButton.setOnClickListener(this);
		this.okButton.setVisibility(View.VISIBLE);

		this.progressBar.setVisibility(View.GONE);
		this.messageTextView.setText(error);

		this.setCancelable(true);
		this.setCanceledOnTouchOutside(true);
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
	}

	//endregion
}
