/*
 * Renders one channel's EPG rows with start time, title, duration in minutes and an optional
 * description. It also decides whether to show the archive and reminder icons and which row gets
 * the highlight. Archive status comes either from the programme's own archived flag, when
 * Constants.HAS_OLD_MAXIM is set, or from the channel's archive settings passed to the constructor
 * combined with the current time. The caller sets selected and redraws the list to move the
 * highlight.
 */
package sk.quavebex.tvklan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.data.Constants;
import sk.quavebex.tvklan.data.Programme;

public class ProgrammeAdapter extends ArrayAdapter<Programme>
{
	/**
	 * Position of the highlighted row; -1 matches no position, so nothing is highlighted.
	 */
	public int selected = -1;
	private Boolean channelIsArchive;
	private Integer archiveDays;

	public ProgrammeAdapter(Context context, List<Programme> programme, Boolean channelIsArchive, Integer archiveDays)
	{
		super(context, R.layout.item_programme, programme);
		this.channelIsArchive = channelIsArchive;
		this.archiveDays = archiveDays;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		Programme programme = getItem(position);
		if (convertView == null)
		{
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_programme, parent, false);
		}

		TextView titleTextView = convertView.findViewById(R.id.programme_name_textView);
		TextView startTextView = convertView.findViewById(R.id.start_time_textView);
		TextView detailTextView = convertView.findViewById(R.id.programme_desc_textView);
		TextView durationTextView = convertView.findViewById(R.id.duration_textView);

		if (programme != null)
		{
			titleTextView.setText(programme.title);
			startTextView.setText(programme.getStartTime());
			// duration is in seconds and integer division drops the remainder; for example 5430
			// shows "90min".
			durationTextView.setText(String.valueOf(programme.duration / 60) + "min");
			// A description equal to the literal text "null" hides the description line.
			if (!programme.description.equals("null"))
			{
				detailTextView.setVisibility(View.VISIBLE);
				detailTextView.setText(programme.description);
			}
			else
			{
				detailTextView.setVisibility(View.GONE);
			}

			ImageView archiveIcon = convertView.findViewById(R.id.archive_icon_imageView);
			if (Constants.HAS_OLD_MAXIM)
			{
				if (programme.archived)
				{
					archiveIcon.setVisibility(View.VISIBLE);
				}
				else
				{
					archiveIcon.setVisibility(View.GONE);
				}
			}
			else
			{
				// With archiving on and archiveDays below 0, the window has no lower bound and
				// every programme that has ended shows the icon.
				if (channelIsArchive)
				{
					if (archiveDays > -1)
					{
						// only programmes that started within the archive window and already ended are archived
						Calendar archiveCal = Calendar.getInstance();
						// For example, with archiveDays 7 on a Friday at 15:00 the cutoff becomes
						// the previous Friday at 00:00.
						archiveCal.add(Calendar.DAY_OF_YEAR, -archiveDays);
						archiveCal.set(Calendar.HOUR, 0);
						archiveCal.set(Calendar.MINUTE, 0);
						archiveCal.set(Calendar.SECOND, 0);
						archiveCal.set(Calendar.MILLISECOND, 0);
						// HOUR_OF_DAY is set last, so the cutoff lands on midnight whatever the
						// AM/PM field holds.
						archiveCal.set(Calendar.HOUR_OF_DAY, 0);

						if (programme.start.getTime() >= archiveCal.getTimeInMillis())
						{
							if (System.currentTimeMillis() > programme.stop.getTime())
							{
								archiveIcon.setVisibility(View.VISIBLE);
							}
							else
							{
								archiveIcon.setVisibility(View.GONE);
							}
						}
						else
						{
							archiveIcon.setVisibility(View.GONE);
						}
					}
					else
					{
						if (System.currentTimeMillis() > programme.stop.getTime())
						{
							archiveIcon.setVisibility(View.VISIBLE);
						}
						else
						{
							archiveIcon.setVisibility(View.GONE);
						}
					}
				}
				else
				{
					archiveIcon.setVisibility(View.GONE);
				}
			}

			ImageView recordIcon = convertView.findViewById(R.id.reminder_imageView);
			if (programme.reminder)
			{
				recordIcon.setVisibility(View.VISIBLE);
			}
			else
			{
				recordIcon.setVisibility(View.GONE);
			}

		}

		// The highlight is applied even when the item is null, so a recycled row never keeps a
		// stale selection.
		if (this.selected == position)
		{
			View select = convertView.findViewById(R.id.selectionView);
			select.setVisibility(View.VISIBLE);
		}
		else
		{
			View select = convertView.findViewById(R.id.selectionView);
			select.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}
}
