package sk.quavebex.tvklan.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.adapters.ProgrammeChannelArrayAdapter;
import sk.quavebex.tvklan.data.Channel;
import sk.quavebex.tvklan.networking.TvNetworking;
import sk.quavebex.tvklan.utils.NetworkUtils;

/**
 * Lists live channels that have programme data and redraws the rows every 3 s while the list is
 * idle.
 */
public class ProgrammeFragment extends Fragment {
    private View rootView;
    private ProgrammeChannelArrayAdapter adapter;
    private Handler handler = new Handler();
    /**
     * Reschedules itself, so only one chain should be pending; setAdapter removes any pending run
     * before posting.
     */
    private Runnable updateProgress = new Runnable() {
        @Override
        public void run() {
            adapter.notifyDataSetChanged();
            handler.postDelayed(this, 3000);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enable options menu
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_programme, container, false);

        // Start updating or set no data
        if (getContext() != null && NetworkUtils.isOnline(getContext())) {
            // When offline or detached, the no-data state is shown at once and no request is made.
            TvNetworking.getActualEpg(this);
        } else {
            setNoData();
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the redraw chain that onPause stopped, or that a reply during the pause did
        // not start.
        if (adapter != null) {
            handler.removeCallbacks(updateProgress);
            handler.postDelayed(updateProgress, 2000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the redraw chain; onResume starts it again.
        handler.removeCallbacks(updateProgress);
    }

    public void setAdapter() {
        // Hide progress bar
        rootView.findViewById(R.id.loading_progressBar).setVisibility(View.GONE);

        // Channels to display
        ArrayList<Channel> channels = new ArrayList<>();

        // Feed only live tv and channels with data in big programme
        for (Channel channel : MainActivity.channelsTv) {
            if (channel.bigProgramme != null) {
                channels.add(channel);
            }
        }

        // Set adapter
        ListView listView = rootView.findViewById(R.id.programme_listView);
        adapter = new ProgrammeChannelArrayAdapter(getContext(), channels);
        listView.setAdapter(adapter);

        // Detect scrolling
        listView.setOnScrollListener(onScrollListener);

        // Update progress of programmes, only while the screen is shown: a reply that arrives
        // after the user left starts no chain.
        if (isResumed()) {
            handler.removeCallbacks(updateProgress);
            // First redraw after 2000 ms, then every 3000 ms.
            handler.postDelayed(updateProgress, 2000);
        }
    }

    public void setNoData() {
        // Hide progress bar and show no data text
        rootView.findViewById(R.id.loading_progressBar).setVisibility(View.GONE);
        rootView.findViewById(R.id.no_epg_textView).setVisibility(View.VISIBLE);
    }

    private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Redraws pause while the user scrolls; on idle, one runs immediately and the chain
            // continues.
            if (scrollState == SCROLL_STATE_IDLE) {
                // Continue updating
                handler.post(updateProgress);
            } else {
                // Stop updating
                handler.removeCallbacks(updateProgress);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
    };
}
