/*
 * Feeds a package's billing intervals to the Spinner. The closed spinner and its drop-down list
 * each inflate their own layout, and both must contain time_interval_textView.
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
import sk.quavebex.tvklan.data.ProductTimeInterval;

public class ProductPackageTimeIntervalAdapter extends ArrayAdapter<ProductTimeInterval>
{
	ProductPackageTimeIntervalAdapter(Context context, List<ProductTimeInterval> objects)
	{
		// The layout passed here is ArrayAdapter's default, but both overrides inflate their own
		// layouts.
		super(context, R.layout.item_package_time_interval, objects);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			LayoutInflater inflater = LayoutInflater.from(getContext());
			convertView = inflater.inflate(R.layout.item_package_time_interval_dropdown, parent, false);
		}

		// A recycled view keeps its old text if the item is null.
		ProductTimeInterval productTimeInterval = getItem(position);

		if (productTimeInterval != null)
		{
			TextView itemTextView = convertView.findViewById(R.id.time_interval_textView);
			// An explicit name wins, and only unnamed intervals fall back to the text built from
			// interval length and type.
			String text = productTimeInterval.name == null ? productTimeInterval.intervalAndTypeShowString(getContext()) : productTimeInterval.name;
			itemTextView.setText(text);
		}

		return convertView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			LayoutInflater inflater = LayoutInflater.from(getContext());
			convertView = inflater.inflate(R.layout.item_package_time_interval, parent, false);
		}

		final ProductTimeInterval productTimeInterval = getItem(position);

		if (productTimeInterval != null)
		{
			TextView itemTextView = convertView.findViewById(R.id.time_interval_textView);
			// Same label rule as the drop-down, so the closed spinner matches the chosen list
			// entry.
			String text = productTimeInterval.name == null ? productTimeInterval.intervalAndTypeShowString(getContext()) : productTimeInterval.name;
			itemTextView.setText(text);
		}

		return convertView;
	}
}
