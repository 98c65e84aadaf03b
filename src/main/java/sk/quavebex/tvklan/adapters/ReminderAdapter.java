/*
 * Lists the reminders held by MainActivity, showing the channel and the programme's title, start
 * time and start date. Tapping a row opens that reminder's EPG detail through the activity.
 */
package sk.quavebex.tvklan.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.data.Reminder;
import sk.quavebex.tvklan.data.ReminderList;

public class ReminderAdapter extends RecyclerView.Adapter<ReminderAdapter.ViewHolder>
{
	private MainActivity activity;
	/**
	 * Captured once from activity.reminderList; if the activity later assigns a different list to
	 * that field, this adapter keeps showing the old one.
	 */
	private ReminderList reminders;

	class ViewHolder extends RecyclerView.ViewHolder
	{
		public View layout;
		private TextView programmeTextView;
		private TextView channelTextView;
		private TextView timeTextView;
		private TextView dateTextView;

		ViewHolder(View v)
		{
			super(v);

			layout = v;

			channelTextView = v.findViewById(R.id.channel_textView);
			programmeTextView = v.findViewById(R.id.programme_textView);
			timeTextView = v.findViewById(R.id.time_start_textView);
			dateTextView = v.findViewById(R.id.date_textView);
		}

	}

	public ReminderAdapter(MainActivity activity)
	{
		this.activity = activity;
		reminders = activity.reminderList;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reminder, parent, false);

		return new ViewHolder(v);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position)
	{
		final Reminder reminder = reminders.get(position);
		holder.channelTextView.setText(reminder.channel);
		holder.programmeTextView.setText(reminder.programme.title);
		holder.timeTextView.setText(reminder.programme.getStartTime());
		holder.dateTextView.setText(reminder.programme.getStartDate());

		// The click listener captures the reminder bound here, so a recycled row always opens the
		// reminder it currently shows.
		holder.layout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				activity.showEpgDetail(reminder);
			}
		});
	}

	@Override
	public int getItemCount()
	{
		return reminders.size();
	}
}
