/*
 * Shows a title and a message with an OK button; OK, back or an outside tap closes the dialog.
 */
package sk.quavebex.tvklan.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.R;

public class VodDialog extends Dialog implements View.OnClickListener
{
	private String message;
	private String title;

	private TextView messageTextView;
	private Button okButton;


	public VodDialog(MainActivity activity, String title, String message)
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

		this.setContentView(R.layout.dialog_vod);

		TextView titleTextView = this.findViewById(R.id.title_textView);
		titleTextView.setText(this.title);

		this.messageTextView = this.findViewById(R.id.message_textView);
		this.okButton = this.findViewById(R.id.ok_button);

		this.okButton.setOnClickListener(this);

		// The message is shown as given, with no null check.
		this.messageTextView.setText(this.message);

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
