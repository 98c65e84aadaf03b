/*
 * Shows one row per channel, each with the channel's logo, its name, a progress bar for its first
 * listed programme, and a nested list of its upcoming programmes. Logos are loaded through
 * Universal Image Loader with shared display options and listener. The inner ListView is given a
 * fixed height so every programme is visible without nested scrolling.
 */
package sk.quavebex.tvklan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.data.Channel;
import sk.quavebex.tvklan.listeners.AnimateFirstDisplayListener;

public class ProgrammeChannelArrayAdapter extends ArrayAdapter<Channel>
{
	private Context context;
	/**
	 * One listener instance is shared by all rows.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private DisplayImageOptions options;

	public ProgrammeChannelArrayAdapter(Context context, ArrayList<Channel> bigProgramme)
	{
		// The resource id is 0 because getView always inflates item_big_programme itself.
		super(context, 0, bigProgramme);
		this.context = context;

		// Images are cached in memory and on disk. The recycled ImageView is cleared before
		// loading, and ic_no_logo is shown while loading, on failure and when the logo URI is
		// empty.
		this.options = new DisplayImageOptions.Builder()
						.cacheInMemory(true)
						.cacheOnDisk(true)
						.considerExifParams(true)
						.resetViewBeforeLoading(true)
						.showImageOnFail(R.drawable.ic_no_logo)
						.showImageForEmptyUri(R.drawable.ic_no_logo)
						.showImageOnLoading(R.drawable.ic_no_logo)
						.displayer(new SimpleBitmapDisplayer())
						.build();
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View listItemView = convertView;
		if (listItemView == null)
		{
			listItemView = LayoutInflater.from(context).inflate(R.layout.item_big_programme, parent, false);
		}

		Channel channel = getItem(position);
		ImageView logoImageView = listItemView.findViewById(R.id.logo_imageView);
		ProgressBar progressBar = listItemView.findViewById(R.id.programme_progressBar);
		TextView channelName = listItemView.findViewById(R.id.channel_name_textView);
		ListView programmeListView = listItemView.findViewById(R.id.programme_listView);

		if (channel != null)
		{
			// bigProgramme must hold at least one entry, and the first one drives the progress
			// bar.
			Date start = channel.bigProgramme.get(0).start;

			progressBar.setMax(channel.bigProgramme.get(0).duration);
			// Progress is the number of seconds since the start, measured against duration in
			// seconds; for example a 3600-second programme that began 20 minutes ago shows 1200 of
			// 3600.
			progressBar.setProgress((int) ((Calendar.getInstance().getTimeInMillis() - start.getTime()) / 1000));
			ImageLoader.getInstance().displayImage(channel.logo, logoImageView, options, animateFirstListener);
			channelName.setText(channel.name);

			ProgrammeListArrayAdapter adapter = new ProgrammeListArrayAdapter(context, channel.bigProgramme);
			programmeListView.setAdapter(adapter);

			// size the nested list to show all programmes without scrolling
			int itemCount = channel.bigProgramme.size();
			ViewGroup.LayoutParams layoutParams = programmeListView.getLayoutParams();
			// The height is the item count times the programme dimension in pixels, plus 5; for
			// example 4 programmes at 48 px give 197 px.
			layoutParams.height = itemCount * (int) context.getResources().getDimension(R.dimen.programme) + 5;
			programmeListView.setLayoutParams(layoutParams);
		}

		return listItemView;
	}
}
