/*
 * Builds the compact programme rows inside each channel row of ProgrammeChannelArrayAdapter,
 * showing start time, title and duration in minutes.
 */
package sk.quavebex.tvklan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.data.Programme;

public class ProgrammeListArrayAdapter extends ArrayAdapter<Programme>
{
	ProgrammeListArrayAdapter(Context context, ArrayList<Programme> words)
	{
		// The resource id is 0 because getView inflates item_small_programme itself.
		super(context, 0, words);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View listItemView = convertView;
		if (listItemView == null)
		{
			listItemView = LayoutInflater.from(getContext()).inflate(R.layout.item_small_programme, parent, false);
		}

		Programme programme = getItem(position);
		TextView startTime = listItemView.findViewById(R.id.start_time_textView);
		TextView name = listItemView.findViewById(R.id.programme_name_textView);
		TextView duration = listItemView.findViewById(R.id.duration_textView);

		if (programme != null)
		{
			startTime.setText(programme.getStartTime());
			name.setText(programme.title);
			// Seconds are converted to whole minutes, with a space before "min"; for example 2700
			// shows "45 min".
			duration.setText(programme.duration / 60 + " min");
		}

		return listItemView;
	}
}
