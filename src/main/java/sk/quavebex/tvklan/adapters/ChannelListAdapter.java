/*
 * Feeds a drag-reorderable channel list in which each entry pairs a stable numeric id with a
 * channel. The view type is chosen per position from the channel. An empty channel id gives a
 * header row, any other channel gives a channel row, and a null channel defers to the base
 * adapter. Binding fills a channel row with a logo from the shared image loader, the name, and
 * either the programme now airing or the channel's own description. When neither exists, the name
 * is stretched to fill the row. Taps on channel rows are passed to the owning fragment with the
 * row's content id.
 */
package sk.quavebex.tvklan.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.woxthebox.draglistview.DragItemAdapter;

import java.util.ArrayList;

import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.data.Channel;
import sk.quavebex.tvklan.fragments.ChannelListFragment;
import sk.quavebex.tvklan.listeners.AnimateFirstDisplayListener;

public class ChannelListAdapter extends DragItemAdapter<Pair<Long, Channel>, DragItemAdapter.ViewHolder> {

    /**
     * Logo display settings are built once and reused for every row. One placeholder drawable
     * covers loading, failure and a missing logo URL. Resetting the view before loading keeps a
     * recycled row from briefly showing the previous channel's logo.
     */
    private DisplayImageOptions options;
    private ImageLoadingListener animateFirstListener;
    private int mLayoutId;
    private int mGrabHandleId;
    private boolean mDragOnLongPress;
    /**
     * Receives item clicks and must be assigned before any channel row is tapped, because
     * ItemViewHolder calls it without a null check.
     */
    public ChannelListFragment fragment;
    /**
     * Returned by getItemViewType and tested in onCreateViewHolder, so both methods must agree on
     * these two values.
     */
    private static final int HEADER = 0;
    private static final int ITEM = 1;


    public ChannelListAdapter(ArrayList<Pair<Long,Channel>> list, int layoutId, int grabHandleId, boolean dragOnLongPress) {
        super();
        animateFirstListener = new AnimateFirstDisplayListener();
        mLayoutId = layoutId;
        mGrabHandleId = grabHandleId;
        mDragOnLongPress = dragOnLongPress;
        // Stable ids come from getUniqueItemId, so the first element of every pair must be unique
        // within the list.
        setHasStableIds(true);
        setItemList(list);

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

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        ViewHolder viewHolder;
        // Header rows always use the promo header layout, while channel rows use the layout id
        // passed to the constructor.
        if (viewType == HEADER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_promo_header, parent, false);
            viewHolder = new HeaderViewHolder(view);
        } else {
            // ITEM
            view = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
            viewHolder = new ItemViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(DragItemAdapter.ViewHolder holder, int position) {
        // The base call runs first so the drag library prepares the holder before the row's own
        // content is filled in.
        super.onBindViewHolder(holder, position);
        Channel channel = mItemList.get(position).second;

        // Entries without a channel keep whatever the inflated layout shows.
        if (channel==null) {
            return;
        }

        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            ImageLoader.getInstance().displayImage(channel.logo, itemViewHolder.logo, options, animateFirstListener);

            itemViewHolder.contentId = channel.content_id;
            itemViewHolder.nameText.setText(channel.name);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemViewHolder.nameText.getLayoutParams();
            // Each branch sets the visibility of every optional text view. Holders are recycled,
            // so a row would otherwise keep views shown or hidden for a previous channel.
            if (channel.actual!=null) {
                params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                itemViewHolder.startTime.setVisibility(View.VISIBLE);
                itemViewHolder.description.setVisibility(View.VISIBLE);
                itemViewHolder.programmeName.setVisibility(View.VISIBLE);
                itemViewHolder.startTime.setText(channel.actual.getStartTime());
                itemViewHolder.programmeName.setText(channel.actual.title);
                // An absent programme description arrives as the literal text "null", and then
                // only the start time and title are shown.
                if (!channel.actual.description.equals("null"))
                    itemViewHolder.description.setText(channel.actual.description);
                else
                    itemViewHolder.description.setVisibility(View.GONE);
            }
            else {
                itemViewHolder.startTime.setVisibility(View.GONE);
                itemViewHolder.description.setVisibility(View.GONE);
                // With no current programme, a real channel description takes the programme line.
                // A description of "null" or "", for example, hides that line and sets the name to
                // MATCH_PARENT so it fills the row height alone.
                if (!("null".equals(channel.description)) && !"".equals(channel.description)) {
                    params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    itemViewHolder.programmeName.setVisibility(View.VISIBLE);
                    itemViewHolder.programmeName.setText(channel.description);
                }
                else {
                    params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                    itemViewHolder.programmeName.setVisibility(View.GONE);
                }
            }
            itemViewHolder.nameText.setLayoutParams(params);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemViewHolder.layout.getLayoutParams();
            // Reassigning the unchanged params asks the row to lay itself out again after the
            // name's height changed.
            itemViewHolder.layout.setLayoutParams(lp);
        }
    }


    @Override
    public long getUniqueItemId(int position) {
        // The pair's first value is the stable id used by the drag library and RecyclerView.
        return mItemList.get(position).first;
    }

    class HeaderViewHolder extends ViewHolder {
        TextView headerTextView;

        HeaderViewHolder(View itemView) {
            super(itemView, mGrabHandleId, mDragOnLongPress);
            this.headerTextView = itemView.findViewById(R.id.header_textView);
        }

        @Override
        public void onItemClicked(View view) {
        }

        @Override
        public boolean onItemLongClicked(View view) {
            // Returning true consumes the long press, and onItemClicked above does nothing, so
            // header rows respond to neither gesture.
            return true;
        }
    }

    class ItemViewHolder extends ViewHolder {
        TextView nameText, startTime, description, programmeName;
        /**
         * Copied from the channel during binding and handed to the fragment on tap.
         */
        String contentId;
        public ImageView logo;
        RelativeLayout layout;

        ItemViewHolder(final View itemView) {
            super(itemView, mGrabHandleId, mDragOnLongPress);
            nameText = itemView.findViewById(R.id.channel_name_big_textView);
            startTime = itemView.findViewById(R.id.actual_start_textView);
            description = itemView.findViewById(R.id.subtitle_textView);
            programmeName = itemView.findViewById(R.id.programme_description_big_textView);
            logo = itemView.findViewById(R.id.channel_list_big_imageView);
            // FIT_CENTER keeps the whole logo visible inside the image view's bounds.
            logo.setScaleType(ImageView.ScaleType.FIT_CENTER);
            layout = itemView.findViewById(R.id.item_channel_layout);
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

    @Override
    public int getItemViewType(int position) {
        Channel channel = mItemList.get(position).second;
        if (channel!=null) {
            if ("".equals(channel.id))
                return HEADER;
            else
                return ITEM;
        }
        // The base adapter's type is used here, and onCreateViewHolder inflates the header layout
        // only if that value equals HEADER.
        return super.getItemViewType(position);
    }

}
