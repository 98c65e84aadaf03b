/*
 * Displays plain strings in a settings Spinner, inflating separate layouts for the closed view and
 * the drop-down. Both layouts must contain a TextView with id textView.
 */
package sk.quavebex.tvklan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import sk.quavebex.tvklan.R;

public class SettingsSpinnerAdapter extends ArrayAdapter<String>
{
	public SettingsSpinnerAdapter(Context context, List<String> objects)
	{
		super(context, R.layout.item_settings_spinner, objects);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			LayoutInflater inflater = LayoutInflater.from(getContext());
			convertView = inflater.inflate(R.layout.item_settings_spinner_drop_down, parent, false);
		}

		TextView itemTextView = convertView.findViewById(R.id.textView);
		String item = getItem(position);

		// A null item leaves a recycled view's previous text in place.
		if (item != null)
		{
			itemTextView.setText(item);
		}

		return convertView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			LayoutInflater inflater = LayoutInflater.from(getContext());
			convertView = inflater.inflate(R.layout.item_settings_spinner, parent, false);
		}

		// Same lookup as the drop-down, but on the closed-spinner layout.
		TextView itemTextView = convertView.findViewById(R.id.textView);
		String item = getItem(position);

		if (item != null)
		{
			itemTextView.setText(item);
		}

		return convertView;
	}
}
