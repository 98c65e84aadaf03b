/*
 * Shows the dialog_loading layout without a title bar and puts the constructor's message into its
 * text view.
 */
package sk.quavebex.tvklan.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import sk.quavebex.tvklan.R;

/**
 * A spinner with a message, shown while a request runs.
 */
public class LoadingDialog extends Dialog
{
	private String message;


	public LoadingDialog(Context context, String message)
	{
		super(context);

		// Read once in onCreate; nothing shown changes it afterwards.
		this.message = message;
	}


	/** {@inheritDoc} */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Requested before setContentView, because Android rejects window features requested after
		// content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.setContentView(R.layout.dialog_loading);

		TextView messageTextView = this.findViewById(R.id.message_textView);
		messageTextView.setText(this.message);
	}
}
