/*
 * Builds the rows of a channel timetable grid. Each row shows a channel's logo and name and holds
 * its own horizontal list of programmes, and every row stays in step with a shared horizontal
 * header scroll view in the fragment. A scroll of any row is copied to the other visible rows and
 * to the header, and a scroll of the header is copied to all visible rows; the syncing flag stops
 * these copies from echoing back. Row data, the outer list and the header are read from the
 * fragment on each use, so the adapter keeps no copy of them.
 */
package sk.quavebex.tvklan.adapters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.data.MyHorizontalScrollView;
import sk.quavebex.tvklan.fragments.NewProgrammeFragment;
import sk.quavebex.tvklan.listeners.AnimateFirstDisplayListener;

public class NewProgrammeAdapter extends RecyclerView.Adapter<NewProgrammeAdapter.ViewHolder> {
    private DisplayImageOptions options;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private NewProgrammeFragment newProgrammeFragment;
    // Set while one scroll is passed on to the other rows and the header, so the moves it makes
    // are not passed on again.
    private boolean syncing;
    /**
     * Attached once to each row's inner list in the ViewHolder constructor, so one instance serves
     * every row. It compares each row against the list that was scrolled and skips that one.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (syncing) {
                return;
            }
            syncing = true;
            // Rows are moved before the header. Any header callback raised while syncing is still
            // set returns at once.
            scrollAllRecyclerView(recyclerView, dx, dy);
            newProgrammeFragment.horizontalScrollView.scrollBy(dx, dy);
            syncing = false;
        }

        private void scrollAllRecyclerView(RecyclerView recyclerView, int dx, int dy) {

            // Only rows currently attached as children of the outer list are moved; rows bound
            // later take the header offset in onBindViewHolder. Each child is cast to
            // RelativeLayout, so the row layout's root has to remain one.
            for (int i = 0; i < newProgrammeFragment.programmeRecyclerView.getChildCount(); i++) {

                RelativeLayout relativeLayout = (RelativeLayout) newProgrammeFragment.programmeRecyclerView.getChildAt(i);
                RecyclerView scrollRecycler = relativeLayout.findViewById(R.id.programme_recyclerView);

                if (scrollRecycler != recyclerView) {
                    scroll(scrollRecycler, dx, dy);
                }
            }

        }

        private void scroll(RecyclerView recyclerView, int dx, int dy) {
            // The listener is taken off the target for the length of its scrollBy. This is a
            // second guard, besides syncing, against the move coming back as a new scroll event.
            recyclerView.removeOnScrollListener(this);
            recyclerView.scrollBy(dx, dy);
            recyclerView.addOnScrollListener(this);
        }
    };

    public NewProgrammeAdapter(NewProgrammeFragment newProgrammeFragment) {
        this.newProgrammeFragment = newProgrammeFragment;

        // Turns header scroll changes into deltas and applies them to every visible row. No row is
        // the source here, so none is skipped.
        MyHorizontalScrollView.MyScrollViewListener customScrollViewListener = new MyHorizontalScrollView.MyScrollViewListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldx, int oldy) {

                if (syncing) {
                    return;
                }

                // Negative positions are clamped to zero before the delta is taken; for example,
                // oldx = -20 and x = 30 gives dx = 30 rather than 50.
                if (oldx < 0) oldx = 0;
                if (x < 0) x = 0;

                syncing = true;
                scrollAllRecyclerView(x - oldx, y - oldy);
                syncing = false;
            }

            private void scrollAllRecyclerView(int dx, int dy) {
                for (int i = 0; i < newProgrammeFragment.programmeRecyclerView.getChildCount(); i++) {
                    RelativeLayout relativeLayout = (RelativeLayout) newProgrammeFragment.programmeRecyclerView.getChildAt(i);
                    RecyclerView scrollRecycler = relativeLayout.findViewById(R.id.programme_recyclerView);

                    scroll(scrollRecycler, dx, dy);
                }

            }

            private void scroll(RecyclerView recyclerView, int dx, int dy) {
                recyclerView.scrollBy(dx, dy);
            }
        };

        this.newProgrammeFragment.horizontalScrollView.setMyScrollViewListener(customScrollViewListener);

        // Shared load options for channel logos. The no-logo drawable is shown while loading, for
        // an empty URI and on failure, and resetViewBeforeLoading clears a recycled holder's old
        // logo first. Logos are stretched exactly to the view and cached in memory and on disk.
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
    public NewProgrammeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_new_programme, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ImageLoader.getInstance().displayImage(newProgrammeFragment.multiEpgs.get(position).channelLogo, holder.channelImageView, options, animateFirstListener);
        holder.channelNameTextView.setText(newProgrammeFragment.multiEpgs.get(position).channelName);

        // There are three cases. Null programmes only hide the no-EPG label and leave the inner
        // list's adapter as it was. A non-empty list installs that item's own adapter and aligns
        // the row. An empty list shows the label and removes the inner adapter.
        if (newProgrammeFragment.multiEpgs.get(position).programmes == null) {
            holder.noEpgTextView.setVisibility(View.GONE);
        } else if (newProgrammeFragment.multiEpgs.get(position).programmes.size() > 0) {
            holder.noEpgTextView.setVisibility(View.GONE);
            holder.programmeRecyclerView.setAdapter(newProgrammeFragment.multiEpgs.get(position).adapter);
            if (scrollListener != null) {
                // A newly bound row starts at midnight and is moved by the header's current offset
                // so it lines up with rows already on screen. The move waits until the row is laid
                // out (before that it has nothing to scroll) and is not passed on to the others.
                int x = newProgrammeFragment.horizontalScrollView.getScrollX();
                int y = newProgrammeFragment.horizontalScrollView.getScrollY();
                Log.i("Adapter", newProgrammeFragment.multiEpgs.get(position).channelName + ", x: " + x);
                holder.programmeRecyclerView.post(() -> {
                    syncing = true;
                    holder.programmeRecyclerView.scrollBy(x, y);
                    syncing = false;
                });
            }
        } else {
            holder.noEpgTextView.setVisibility(View.VISIBLE);
            holder.programmeRecyclerView.setAdapter(null);
        }

    }

    @Override
    public int getItemCount() {
        // Read from the fragment's list on each call, so changes to that list reach the screen
        // only after its owner notifies this adapter.
        return newProgrammeFragment.multiEpgs.size();
    }

    /**
     * A non-static inner class, so it can reach the fragment's context and the shared
     * scrollListener.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public View layout;
        private ImageView channelImageView;
        private TextView channelNameTextView;
        private TextView noEpgTextView;
        private RecyclerView programmeRecyclerView;

        ViewHolder(View v) {
            super(v);
            layout = v;
            this.channelImageView = v.findViewById(R.id.channel_imageView);
            this.channelNameTextView = v.findViewById(R.id.channel_name_textView);
            this.noEpgTextView = v.findViewById(R.id.no_epg_textView);
            this.programmeRecyclerView = v.findViewById(R.id.programme_recyclerView);
            // Each holder gets its own horizontal layout manager. The listener is added here
            // rather than at bind time, so recycling a holder never adds it twice.
            programmeRecyclerView.setLayoutManager(new LinearLayoutManager(newProgrammeFragment.getContext(), LinearLayoutManager.HORIZONTAL, false));
            programmeRecyclerView.addOnScrollListener(scrollListener);
        }
    }
}
