/*
 * Shows the channels of a product as a grid of logos in a RecyclerView; tapping a logo shows a
 * short toast with the channel's name. The channel list is held by reference, and the fragment
 * only supplies the context for the toast.
 */
package sk.quavebex.tvklan.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.data.ProductChannel;
import sk.quavebex.tvklan.fragments.PackagesFragment;
import sk.quavebex.tvklan.listeners.AnimateFirstDisplayListener;

public class ProductChannelLogoGridAdapter extends RecyclerView.Adapter<ProductChannelLogoGridAdapter.ViewHolder> {

    private PackagesFragment fragment;
    private DisplayImageOptions options;
    private List<ProductChannel> channels;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    public ProductChannelLogoGridAdapter(PackagesFragment fragment, List<ProductChannel> channels) {
        this.fragment = fragment;
        this.channels = channels;

        // Logos are stretched exactly to the image view's bounds. The no-logo drawable is shown
        // while loading, for an empty URI and on failure, and images are cached in memory and on
        // disk.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .resetViewBeforeLoading(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .showImageOnFail(R.drawable.ic_no_logo)
                .showImageForEmptyUri(R.drawable.ic_no_logo)
                .showImageOnLoading(R.drawable.ic_no_logo)
                .displayer(new SimpleBitmapDisplayer())
                .build();

    }

    @NonNull
    @Override
    public ProductChannelLogoGridAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_product_channel_logo, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductChannelLogoGridAdapter.ViewHolder holder, int position) {
        // Captured as final so the click listener below refers to the channel of this bind. Each
        // reuse of a holder replaces the old listener, so a tap names the channel currently shown.
        final ProductChannel channel = channels.get(position);

        ImageLoader.getInstance().displayImage(channel.logo, holder.logoImageView, options, animateFirstListener);

        holder.logoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // fragment.getContext() is read when the tap happens, not when the row is bound.
                Toast.makeText(fragment.getContext(), channel.name, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Follows the passed list directly, so whoever owns that list must notify this adapter
        // after changing it.
        return channels.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public View layout;
        ImageView logoImageView;

        ViewHolder(View v) {
            super(v);
            layout = v;
            logoImageView = v.findViewById(R.id.logo_imageView);
        }
    }

}
