/*
 * Lists the sources of a plugin. Each row has a logo loaded through the shared ImageLoader, a
 * small icon for its type and its title. The adapter keeps the context for inflation and builds
 * one set of image options used by every row.
 */
package sk.quavebex.tvklan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.data.PluginSource;
import sk.quavebex.tvklan.listeners.AnimateFirstDisplayListener;

public class PluginChannelAdapter extends ArrayAdapter<PluginSource> {

    private DisplayImageOptions options;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private Context context;

    public PluginChannelAdapter(Context context, ArrayList<PluginSource> sources) {
        super(context, R.layout.item_plugin_channel, sources);
        this.context = context;


        // The no-logo drawable stands in while loading, for an empty URI and on failure, and
        // resetViewBeforeLoading clears a reused row's old logo. Unlike the other two logo
        // adapters, no scale type is set here.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .resetViewBeforeLoading(true)
                .showImageOnLoading(R.drawable.ic_no_logo)
                .showImageForEmptyUri(R.drawable.ic_no_logo)
                .showImageOnFail(R.drawable.ic_no_logo)
                .displayer(new SimpleBitmapDisplayer())
                .build();

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Check if an existing view is being reused, otherwise inflate the view

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_plugin_channel, parent, false);
        }

        PluginSource source = getItem(position);

        if (source != null) {

            ImageView imageView = convertView.findViewById(R.id.logo_imageView);
            ImageView typeImageView = convertView.findViewById(R.id.type_imageView);
            // The load runs asynchronously, and one animateFirstListener instance is shared by all
            // rows.
            ImageLoader.getInstance().displayImage(source.logo, imageView, options, animateFirstListener);

            // 1 = TV, 2 = radio, 3 = video
            switch (source.typeId) {
                case 1:
                    typeImageView.setImageResource(R.drawable.ic_tv);
                    break;
                case 2:
                    typeImageView.setImageResource(R.drawable.ic_radio);
                    break;
                case 3:
                    typeImageView.setImageResource(R.drawable.ic_videocam);
                    break;
            }

            TextView textView = convertView.findViewById(R.id.name_textView);
            textView.setText(source.title);

        }

        // Return the completed view to render on screen
        return convertView;
    }
}
