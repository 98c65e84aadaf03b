/*
 * Binds each row to the Channel at its position. The logo is loaded through the shared
 * ImageLoader, with ic_no_logo shown while it loads, for an empty URI and on failure. The name
 * goes into the row's text view. A row is inflated from item_channel only when no recycled view is
 * offered.
 */
package sk.quavebex.tvklan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.data.Channel;
import sk.quavebex.tvklan.databinding.ItemChannelBinding;
import sk.quavebex.tvklan.listeners.AnimateFirstDisplayListener;

/**
 * The channel list beside the player in TVFragment: logo and name per row; getItem is the row's
 * channel.
 */
public class ChannelAdapter extends ArrayAdapter<Channel> {

    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    /**
     * Logos are cached in memory and on disk. resetViewBeforeLoading clears the old logo from a
     * recycled row before the new one loads.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).resetViewBeforeLoading(true)
            .showImageOnLoading(R.drawable.ic_no_logo).showImageForEmptyUri(R.drawable.ic_no_logo)
            .showImageOnFail(R.drawable.ic_no_logo).build();

    public ChannelAdapter(Context context, ArrayList<Channel> channels) {
        super(context, R.layout.item_channel, channels);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is rebound instead of inflated again, and bind finds its views by id once
        // more.
        ItemChannelBinding binding = convertView == null
                ? ItemChannelBinding.inflate(LayoutInflater.from(getContext()), parent, false)
                : ItemChannelBinding.bind(convertView);
        Channel channel = getItem(position);
        ImageLoader.getInstance().displayImage(channel.logo, binding.channelLogoListImageView, options, animateFirstListener);
        binding.channelListFragmentNameTextView.setText(channel.name);
        return binding.getRoot();
    }
}
