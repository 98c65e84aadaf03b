package sk.quavebex.tvklan.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Pair;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.data.Channel;
import sk.quavebex.tvklan.data.SnapshotImageLoader;
import sk.quavebex.tvklan.databinding.ItemChannelGridBinding;
import sk.quavebex.tvklan.listeners.AnimateFirstDisplayListener;

/**
 * Drag-and-drop channel grid. It is the grid form of ChannelListAdapter and keeps its header rows
 * (a channel whose id is the empty string), item ids, view types and fragment; only the channel
 * cells differ. A cell is fragment.getGridHeight() high and shows the channel's snapshot, logo,
 * name and the current programme with its progress. mode is the channel type (0 TV, 1 radio,
 * 2 camera, 3 own): radio cells show grid_radio_bg where TV cells show grid_bg.
 */
public class ChannelGridAdapter extends ChannelListAdapter {

    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private DisplayImageOptions logoOptions;
    private DisplayImageOptions snapshotOptions;
    private int mLayoutId;
    private int mGrabHandleId;
    private boolean mDragOnLongPress;

    public ChannelGridAdapter(ArrayList<Pair<Long, Channel>> list, int layoutId, int grabHandleId, boolean dragOnLongPress, int mode) {
        super(list, layoutId, grabHandleId, dragOnLongPress);
        mLayoutId = layoutId;
        mGrabHandleId = grabHandleId;
        mDragOnLongPress = dragOnLongPress;
        logoOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).resetViewBeforeLoading(true)
                .showImageOnLoading(R.drawable.ic_no_logo).showImageForEmptyUri(R.drawable.ic_no_logo)
                .showImageOnFail(R.drawable.ic_no_logo).build();
        // Snapshots change all the time: they skip the memory cache, so each refresh of the grid
        // reads SnapshotImageLoader's short-lived disk cache, and the last picture stays in place
        // while the next one loads.
        int background = mode == 1 ? R.drawable.grid_radio_bg : R.drawable.grid_bg;
        snapshotOptions = new DisplayImageOptions.Builder().cacheOnDisk(true)
                .showImageForEmptyUri(background).showImageOnFail(background).build();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 is the header row, which ChannelListAdapter builds.
        if (viewType == 0) {
            return super.onCreateViewHolder(parent, viewType);
        }
        return new GridViewHolder(LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        Channel channel = mItemList.get(position).second;
        if (channel == null || !(holder instanceof GridViewHolder)) {
            return;
        }

        GridViewHolder gridViewHolder = (GridViewHolder) holder;
        ItemChannelGridBinding binding = gridViewHolder.binding;
        gridViewHolder.contentId = channel.content_id;
        binding.parentLayout.getLayoutParams().height = fragment.getGridHeight();
        SnapshotImageLoader.getInstance().displayImage(channel.snapshot, binding.snapshotImageView, snapshotOptions);
        ImageLoader.getInstance().displayImage(channel.logo, binding.logoImageView, logoOptions, animateFirstListener);
        binding.nameTextView.setText(channel.name);
        // Holders are reused, so both branches set the text and the bar.
        if (channel.actual != null) {
            binding.descriptionTextView.setText(channel.actual.title);
            binding.progressBar.setVisibility(View.VISIBLE);
            // Both in seconds, as in the programme list.
            binding.progressBar.setMax(channel.actual.duration);
            binding.progressBar.setProgress((int) ((System.currentTimeMillis() - channel.actual.start.getTime()) / 1000));
        } else {
            binding.descriptionTextView.setText("");
            binding.progressBar.setVisibility(View.INVISIBLE);
        }
    }

    class GridViewHolder extends ViewHolder {
        ItemChannelGridBinding binding;
        String contentId;

        GridViewHolder(View itemView) {
            super(itemView, mGrabHandleId, mDragOnLongPress);
            binding = ItemChannelGridBinding.bind(itemView);
        }

        @Override
        public void onItemClicked(View view) {
            fragment.itemClick(contentId);
        }

        @Override
        public boolean onItemLongClicked(View view) {
            return true;
        }
    }
}
