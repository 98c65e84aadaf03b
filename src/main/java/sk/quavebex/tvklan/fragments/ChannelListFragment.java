/*
 * Shows one channel category, picked by the integer mode argument, as a list or grid that the user
 * can filter by name, pull to reload, and reorder by dragging. The channel lists, order lists and
 * adapters it reads are mostly static fields of MainActivity. setListView and searchChannels build
 * a fresh adapter over those lists, store it back there and set its fragment field to this
 * instance, so clicks come back through itemClick. A finished drag moves the entry in the matching
 * order list and saves that whole list as JSON in shared preferences. The search field's
 * TextWatcher drives filtering, and empty text rebuilds the full list. On the TV paths a Handler
 * loop refreshes the TV grid adapter every two seconds until onPause stops it.
 */
package sk.quavebex.tvklan.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.woxthebox.draglistview.DragListView;

import java.text.Normalizer;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.adapters.ChannelGridAdapter;
import sk.quavebex.tvklan.adapters.ChannelListAdapter;
import sk.quavebex.tvklan.data.Channel;
import sk.quavebex.tvklan.utils.ChannelUtils;

/**
 * Acts as its own listener for pull-to-refresh, for the search button and for the keyboard's
 * search action. The drag, text and timer listeners are anonymous fields below.
 */
public class ChannelListFragment extends Fragment implements
        SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener,
        TextView.OnEditorActionListener {

    /**
     * The drag listener turns this off when a drag starts and back on when it ends.
     */
    public SwipeRefreshLayout swipeRefreshLayout;
    private DragListView dragListView;
    private TextView emptyListTextView;
    private EditText searchEditText;
    private ImageView searchImageButton;
    private Handler handler;

    /**
     * Read once from the arguments in onCreateView, and every switch in this class branches on it.
     * With a value outside 0 to 3, no switch matches: no adapter is built, the JSON is "[]" and no
     * promo start is found.
     */
    private int mode;
    /**
     * This is the index of the first channel with an empty id, or -1 if there is none. When it is
     * set, only positions before it can be dragged or dropped on. For example, with 5, positions 0
     * to 4 can move and 5 onward stay fixed. It is assigned only in onCreateView.
     */
    private int promoPosition;
    /**
     * This is -1 until getGridHeight first computes it. After that the cached pixel value is
     * returned unchanged.
     */
    private int gridItemHeight = -1;

    /**
     * Checked by searchChannels: if it is still set when non-empty text arrives, that search only
     * restores visibility, clears the flag and skips filtering.
     */
    private boolean isRefreshing = false;
    private boolean isMovies = false;
    /**
     * Static, so the notification permission check in onResume runs at most once while the class
     * stays loaded, across every instance of this fragment.
     */
    private static boolean showedPermissionNotification;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_channel_list, container, false);

        // The no-argument Handler binds to the looper of the calling thread, which is the main
        // thread here. updateGrid is posted on it, so adapter updates run on the UI thread.
        handler = new Handler();

        //mode value 0 TV, 1 Radio, 2 Camera, 3 Own
        if (getArguments() != null) {
            // Without arguments, mode keeps its int default 0.
            mode = getArguments().getInt("mode");
        }


        searchEditText = rootView.findViewById(R.id.find_editText);
        searchImageButton = rootView.findViewById(R.id.search_imageButton);
        // Every text change goes through searchTextWatcher, including the setText("") calls made
        // by onRefresh and onClick.
        searchEditText.addTextChangedListener(searchTextWatcher);
        searchEditText.setOnEditorActionListener(this);
        searchImageButton.setOnClickListener(this);

        dragListView = rootView.findViewById(R.id.dragListView);
        dragListView.setDragListListener(dragListListener);
        // Horizontal dragging is turned on again only when setListView installs a grid adapter.
        dragListView.setCanDragHorizontally(false);

        // The span lookup set up here reads mode and the static grid adapter only when the layout
        // asks for span sizes, not at this point.
        setLayoutManager();

        emptyListTextView = rootView.findViewById(R.id.empty_list_textView);

        // Computed before setListView, because setListView installs the drag limit only when a
        // promo start was found.
        promoPosition = findPromoStart();

        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener( this);
        if (getContext() != null) {
            swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        }

        // Needs handler, promoPosition and dragListView, all set above. The TV branch posts
        // updateGrid on handler.
        setListView();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!showedPermissionNotification) {
            showedPermissionNotification = true;
            // POST_NOTIFICATIONS is a runtime permission only from API 33, so the request is sent
            // only on those versions. The static flag is set before the check, so a denied or
            // skipped request is not repeated.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= 33) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1000);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // removeCallbacks drops every pending post of updateGrid, including extra copies queued by
        // repeated setListView calls or TV searches. The loop starts again only when one of those
        // posts it.
        handler.removeCallbacks(updateGrid);
    }

    /**
     * Builds a new list or grid adapter over the full channel list of the current mode, installs
     * it in dragListView and stores it in MainActivity's static adapter field, with fragment
     * pointing here. An empty category hides the list and shows the empty message instead. If
     * MainActivity holds a saved position for this mode, the list scrolls there once and the
     * position is reset to -1. Only the TV branch starts updateGrid.
     */
    public void setListView() {
        if (getActivity() != null) {
            // A search turns dragging off. This full rebuild turns it back on.
            dragListView.setDragEnabled(true);
        }
        switch (mode) {
            case 0:
                if (MainActivity.channelsTv.size() > 0) {
                    // List or grid is chosen here from channelFragment.isList. setLayoutManager
                    // reads the channelsDisplay preference instead.
                    if (((MainActivity) getActivity()).channelFragment.isList) {
                        MainActivity.tvListAdapter = new ChannelListAdapter(ChannelUtils.getChannelListTv(), R.layout.item_channel_big, R.id.item_channel_layout, true);
                        dragListView.setAdapter(MainActivity.tvListAdapter, true);
                        dragListView.setCanDragHorizontally(false);
                        MainActivity.tvListAdapter.fragment = this;
                    } else {
                        MainActivity.tvGridAdapter = new ChannelGridAdapter(ChannelUtils.getChannelListTv(), R.layout.item_channel_grid, R.id.parent_layout, true, mode);
                        dragListView.setAdapter(MainActivity.tvGridAdapter, true);
                        // Grid cells sit side by side, so drags may move sideways. List rows only
                        // move vertically.
                        dragListView.setCanDragHorizontally(true);
                        MainActivity.tvGridAdapter.fragment = this;
                    }

                    // Without a promo start no callback is installed, so any position can be
                    // dragged and dropped on.
                    if (promoPosition != -1) {
                        dragListView.setDragListCallback(dragListCallbackAdapter);
                    }

                    // Starts the refresh loop 2000 ms from now. It reposts itself until onPause
                    // removes it.
                    handler.postDelayed(updateGrid, 2000);

                    // itemClick stores here the clicked item's index minus the hidden entries
                    // before it. Resetting it to -1 after scrolling makes the jump happen only
                    // once.
                    if (((MainActivity) getActivity()).tvPosition != -1) {
                        dragListView.getRecyclerView().scrollToPosition(((MainActivity) getActivity()).tvPosition);
                        ((MainActivity) getActivity()).tvPosition = -1;
                    }

                } else {
                    // A category with no channels shows only the empty message. The TextWatcher
                    // and searchChannels make the list visible again.
                    dragListView.setVisibility(View.GONE);
                    emptyListTextView.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                // Radio follows the TV steps over MainActivity.channelListRadio, except that it
                // never starts updateGrid. The camera branch (mode 2) and own branch (mode 3) work
                // the same way over their own lists.
                if (MainActivity.channelsRadio.size() > 0) {
                    if (((MainActivity) getActivity()).channelFragment.isList) {
                        MainActivity.radioListAdapter = new ChannelListAdapter(MainActivity.channelListRadio, R.layout.item_channel_big, R.id.item_channel_layout, true);
                        dragListView.setAdapter(MainActivity.radioListAdapter, true);
                        dragListView.setCanDragHorizontally(false);
                        MainActivity.radioListAdapter.fragment = this;
                    } else {
                        MainActivity.radioGridAdapter = new ChannelGridAdapter(MainActivity.channelListRadio, R.layout.item_channel_grid, R.id.parent_layout, true, mode);
                        dragListView.setAdapter(MainActivity.radioGridAdapter, true);
                        dragListView.setCanDragHorizontally(true);
                        MainActivity.radioGridAdapter.fragment = this;
                    }

                    if (promoPosition != -1) {
                        dragListView.setDragListCallback(dragListCallbackAdapter);
                    }

                    if (((MainActivity) getActivity()).radioPosition != -1) {
                        dragListView.getRecyclerView().scrollToPosition(((MainActivity) getActivity()).radioPosition);
                        ((MainActivity) getActivity()).radioPosition = -1;
                    }

                } else {
                    dragListView.setVisibility(View.GONE);
                    emptyListTextView.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                if (MainActivity.channelsCam.size() > 0) {
                    if (((MainActivity) getActivity()).channelFragment.isList) {
                        MainActivity.camListAdapter = new ChannelListAdapter(MainActivity.channelListCam, R.layout.item_channel_big, R.id.item_channel_layout, true);
                        dragListView.setAdapter(MainActivity.camListAdapter, true);
                        dragListView.setCanDragHorizontally(false);
                        MainActivity.camListAdapter.fragment = this;
                    } else {
                        MainActivity.camGridAdapter = new ChannelGridAdapter(MainActivity.channelListCam, R.layout.item_channel_grid, R.id.parent_layout, true, mode);
                        dragListView.setAdapter(MainActivity.camGridAdapter, true);
                        dragListView.setCanDragHorizontally(true);
                        MainActivity.camGridAdapter.fragment = this;
                    }

                    if (promoPosition != -1) {
                        dragListView.setDragListCallback(dragListCallbackAdapter);
                    }

                    if (((MainActivity) getActivity()).camPosition != -1) {
                        dragListView.getRecyclerView().scrollToPosition(((MainActivity) getActivity()).camPosition);
                        ((MainActivity) getActivity()).camPosition = -1;
                    }

                } else {
                    dragListView.setVisibility(View.GONE);
                    emptyListTextView.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                if (MainActivity.channelsOwn.size() > 0) {
                    if (((MainActivity) getActivity()).channelFragment.isList) {
                        MainActivity.ownListAdapter = new ChannelListAdapter(MainActivity.channelListOwn, R.layout.item_channel_big, R.id.item_channel_layout, true);
                        dragListView.setAdapter(MainActivity.ownListAdapter, true);
                        dragListView.setCanDragHorizontally(false);
                        MainActivity.ownListAdapter.fragment = this;
                    } else {
                        MainActivity.ownGridAdapter = new ChannelGridAdapter(MainActivity.channelListOwn, R.layout.item_channel_grid, R.id.parent_layout, true, mode);
                        dragListView.setAdapter(MainActivity.ownGridAdapter, true);
                        dragListView.setCanDragHorizontally(true);
                        MainActivity.ownGridAdapter.fragment = this;
                    }

                    if (promoPosition != -1) {
                        dragListView.setDragListCallback(dragListCallbackAdapter);
                    }

                    if (((MainActivity) getActivity()).ownPosition != -1) {
                        dragListView.getRecyclerView().scrollToPosition(((MainActivity) getActivity()).ownPosition);
                        ((MainActivity) getActivity()).ownPosition = -1;
                    }
                } else {
                    dragListView.setVisibility(View.GONE);
                    emptyListTextView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * The adapters call this with the clicked channel's content_id. It walks the full category
     * list in stored order, counting entries that are hidden or have an empty content_id up to and
     * including the match. It saves the index minus that count as the scroll position for
     * setListView, then passes the raw index to MainActivity.onItemClick. For example, with [shown
     * A, hidden B, shown C], a click on C gives i = 2 and deleted = 1, so tvPosition = 1 while
     * onItemClick gets 2.
     */
    public void itemClick(String id) {
        if (getActivity() == null) {
            return;
        }

        // A null id or an id that matches nothing leaves every position unchanged and calls
        // nothing.
        if (id == null) {
            return;
        }

        int deleted = 0;

        switch (mode) {
            case 0:
                for (int i = 0; i < MainActivity.channelsTv.size(); i++) {
                    if (!MainActivity.channelsTv.get(i).isShow || "".equals(MainActivity.channelsTv.get(i).content_id)) {
                        deleted++;
                    }
                    // The count is updated before this comparison, so a matching entry that is
                    // itself hidden or has an empty content_id is subtracted as well.
                    if (id.equals(MainActivity.channelsTv.get(i).content_id)) {
                        ((MainActivity) getActivity()).tvPosition = i;
                        ((MainActivity) getActivity()).tvPosition -= deleted;
                        ((MainActivity) getActivity()).onItemClick(i, mode);
                        return;
                    }
                }
                break;
            case 1:
                for (int i = 0; i < MainActivity.channelsRadio.size(); i++) {
                    if (!MainActivity.channelsRadio.get(i).isShow || "".equals(MainActivity.channelsRadio.get(i).content_id)) {
                        deleted++;
                    }
                    if (id.equals(MainActivity.channelsRadio.get(i).content_id)) {
                        ((MainActivity) getActivity()).radioPosition = i;
                        ((MainActivity) getActivity()).radioPosition -= deleted;
                        ((MainActivity) getActivity()).onItemClick(i, mode);
                        return;
                    }
                }
                break;
            case 2:
                for (int i = 0; i < MainActivity.channelsCam.size(); i++) {
                    if (!MainActivity.channelsCam.get(i).isShow || "".equals(MainActivity.channelsCam.get(i).content_id)) {
                        deleted++;
                    }
                    if (id.equals(MainActivity.channelsCam.get(i).content_id)) {
                        ((MainActivity) getActivity()).camPosition = i;
                        ((MainActivity) getActivity()).camPosition -= deleted;
                        ((MainActivity) getActivity()).onItemClick(i, mode);
                        return;
                    }
                }
                break;
            case 3:
                for (int i = 0; i < MainActivity.channelsOwn.size(); i++) {
                    if (!MainActivity.channelsOwn.get(i).isShow || "".equals(MainActivity.channelsOwn.get(i).content_id)) {
                        deleted++;
                    }
                    if (id.equals(MainActivity.channelsOwn.get(i).content_id)) {
                        ((MainActivity) getActivity()).ownPosition = i;
                        ((MainActivity) getActivity()).ownPosition -= deleted;
                        ((MainActivity) getActivity()).onItemClick(i, mode);
                        return;
                    }
                }
                break;

        }
    }

    /**
     * Saves a new order after a drag. The from and to positions are adapter positions and are used
     * directly as indices into the mode's order list in MainActivity, so that list has to line up
     * with the rows shown.
     */
    private DragListView.DragListListener dragListListener = new DragListView.DragListListener() {

        @Override
        public void onItemDragStarted(int position) {
            // Pull-to-refresh is off during a drag so a downward drag moves the item instead of
            // starting a reload. onItemDragEnded turns it back on before any early return.
            swipeRefreshLayout.setEnabled(false);
        }

        @Override
        public void onItemDragging(int itemPosition, float x, float y) {
        }

        @Override
        public void onItemDragEnded(int fromPosition, int toPosition) {

            // These debug lines log the TV list sizes whatever the current mode is.
            Log.d("ChannelOrder", "///" + fromPosition + "///"+ toPosition);
            Log.d("ChannelOrder", "///" + MainActivity.channelsTvOrder.size());
            Log.d("ChannelOrder", "///" + MainActivity.channelsTv.size());

            swipeRefreshLayout.setEnabled(true);

            if (getContext() == null) {
                return;
            }

            // A drop back on the starting position changes nothing, so nothing is saved.
            if (fromPosition == toPosition) {
                return;
            }

            // This is the same preferences file that setLayoutManager reads the display mode from.
            SharedPreferences prefs = getContext().getSharedPreferences("sk.quavebex.tvklan.preferences", Context.MODE_PRIVATE);

            Channel c;
            switch (mode) {
                case 0:
                    // Every branch calls this with the same arguments before editing its own order
                    // list.
                    ChannelUtils.setChannelsOrder(((MainActivity) getActivity()), true);

                    // This is a move, not a swap. For example, [a, b, c, d] moved from 1 to 3
                    // becomes [a, c, d] after the remove and [a, c, d, b] after the add.
                    c = MainActivity.channelsTvOrder.remove(fromPosition);
                    MainActivity.channelsTvOrder.add(toPosition, c);

                    try {
                        // Rewrites the whole TV order under channelsTvOrder, and apply() writes it
                        // to disk asynchronously. If building the JSON throws, the stored value
                        // stays as it was.
                        prefs.edit().putString("channelsTvOrder", getChannelsJson()).apply();
                    } catch (JSONException e) {
                    }
                    break;
                case 1:
                    ChannelUtils.setChannelsOrder(((MainActivity) getActivity()), true);

                    c = MainActivity.channelsRadioOrder.remove(fromPosition);
                    MainActivity.channelsRadioOrder.add(toPosition, c);

                    try {
                        // Each mode has its own key, so reordering one category leaves the saved
                        // order of the others untouched.
                        prefs.edit().putString("channelsRadioOrder", getChannelsJson()).apply();
                    } catch (JSONException e) {
                    }

                    break;
                case 2:
                    ChannelUtils.setChannelsOrder(((MainActivity) getActivity()), true);

                    c = MainActivity.channelsCamOrder.remove(fromPosition);
                    MainActivity.channelsCamOrder.add(toPosition, c);

                    try {
                        prefs.edit().putString("channelsCamOrder", getChannelsJson()).apply();
                    } catch (JSONException e) {
                    }

                    break;
                case 3:
                    ChannelUtils.setChannelsOrder(((MainActivity) getActivity()), true);

                    c = MainActivity.channelsOwnOrder.remove(fromPosition);
                    MainActivity.channelsOwnOrder.add(toPosition, c);

                    try {
                        prefs.edit().putString("channelsOwnOrder", getChannelsJson()).apply();
                    } catch (JSONException e) {
                    }

                    break;
            }


        }
    };

    /**
     * Both checks compare against the same promo start, so everything from promoPosition on is
     * fixed. With promoPosition 5, a drag from 2 is allowed, but a drop at 5 or later is refused.
     */
    private DragListView.DragListCallbackAdapter dragListCallbackAdapter = new DragListView.DragListCallbackAdapter() {

        @Override
        public boolean canDragItemAtPosition(int dragPosition) {
            return dragPosition < promoPosition;
        }

        @Override
        public boolean canDropItemAtPosition(int dropPosition) {
            return dropPosition < promoPosition;
        }
    };

    /**
     * Serializes the current mode's order list, in order, as a JSON array with one object per
     * channel holding its content_id and is_show flag. onItemDragEnded stores this string. A mode
     * outside 0 to 3 gives "[]".
     */
    public String getChannelsJson() throws JSONException {

        JSONArray jsArray = new JSONArray();

        switch (mode) {
            case 0:
                for (int i = 0; i < MainActivity.channelsTvOrder.size(); i++) {
                    JSONObject o = new JSONObject();
                    o.put("content_id", MainActivity.channelsTvOrder.get(i).content_id);
                    o.put("is_show", MainActivity.channelsTvOrder.get(i).isShow);
                    jsArray.put(o);
                }
                break;
            case 1:
                for (int i = 0; i < MainActivity.channelsRadioOrder.size(); i++) {
                    JSONObject o = new JSONObject();
                    o.put("content_id", MainActivity.channelsRadioOrder.get(i).content_id);
                    o.put("is_show", MainActivity.channelsRadioOrder.get(i).isShow);
                    jsArray.put(o);
                }
                break;
            case 2:
                for (int i = 0; i < MainActivity.channelsCamOrder.size(); i++) {
                    JSONObject o = new JSONObject();
                    o.put("content_id", MainActivity.channelsCamOrder.get(i).content_id);
                    o.put("is_show", MainActivity.channelsCamOrder.get(i).isShow);
                    jsArray.put(o);
                }
                break;
            case 3:
                for (int i = 0; i < MainActivity.channelsOwnOrder.size(); i++) {
                    JSONObject o = new JSONObject();
                    o.put("content_id", MainActivity.channelsOwnOrder.get(i).content_id);
                    o.put("is_show", MainActivity.channelsOwnOrder.get(i).isShow);
                    jsArray.put(o);
                }
                break;
        }

        return jsArray.toString();
    }

    /**
     * Uses a linear layout when the channelsDisplay preference is true. Otherwise it uses a grid
     * with 3 columns on tablets or 2 elsewhere, and the preference defaults to grid when unset. If
     * the fragment has no context, no layout manager is set.
     */
    public void setLayoutManager() {
        if (getContext() == null) {
            return;
        }

        SharedPreferences prefs = getContext().getSharedPreferences("sk.quavebex.tvklan.preferences", Context.MODE_PRIVATE);
        boolean isList = prefs.getBoolean("channelsDisplay", false);
        boolean isTablet = getResources().getBoolean(R.bool.isTablet);

        if (isList) {
            dragListView.setLayoutManager(new LinearLayoutManager(getContext()));
        } else {

            GridLayoutManager layoutManager;

            if (isTablet) {
                layoutManager = new GridLayoutManager(getContext(), 3);
            } else {
                layoutManager = new GridLayoutManager(getContext(), 2);
            }

            // An item whose view type is 0 in the current grid adapter fills a whole row (3 or 2
            // cells), and every other item takes one cell. While the mode's grid adapter is null,
            // every item takes one cell.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(final int position) {
                    // Read from the static field on each call, so it follows whichever adapter
                    // setListView or searchChannels last stored for this mode.
                    ChannelGridAdapter adapter = null;
                    switch (mode) {
                        case 0:
                            adapter = MainActivity.tvGridAdapter;
                            break;
                        case 1:
                            adapter = MainActivity.radioGridAdapter;
                            break;
                        case 2:
                            adapter = MainActivity.camGridAdapter;
                            break;
                        case 3:
                            adapter = MainActivity.ownGridAdapter;
                            break;
                    }

                    if (adapter != null && adapter.getItemViewType(position) == 0) {
                        return isTablet ? 3 : 2;
                    }
                    return 1;
                }
            });

            dragListView.setLayoutManager(layoutManager);
        }
    }

    /**
     * Returns the index of the first channel in the mode's list whose id equals the empty string.
     * It returns -1 when no channel matches, when the list is null or empty, or when mode is
     * outside 0 to 3. For example, ids [a, b, "", c] give 2.
     */
    public int findPromoStart() {
        int pos = -1;

        ArrayList<Channel> channels = null;

        switch (mode) {
            case 0:
                // A null static list is replaced with an empty one, so the copy never fails and
                // the scan simply finds nothing.
                channels = new ArrayList<>(MainActivity.channelsTv != null ? MainActivity.channelsTv : new ArrayList<Channel>());
                break;
            case 1:
                channels = new ArrayList<>(MainActivity.channelsRadio != null ? MainActivity.channelsRadio : new ArrayList<Channel>());
                break;
            case 2:
                channels = new ArrayList<>(MainActivity.channelsCam != null ? MainActivity.channelsCam : new ArrayList<Channel>());
                break;
            case 3:
                channels = new ArrayList<>(MainActivity.channelsOwn != null ? MainActivity.channelsOwn : new ArrayList<Channel>());
                break;
        }

        if (channels != null) {
            for (int i = 0; i < channels.size(); i++) {
                if ("".equals(channels.get(i).id)) {
                    pos = i;
                    break;
                }
            }
        }

        return pos;
    }

    /**
     * Clearing the search text fires the TextWatcher with empty text, which rebuilds the full
     * list. The flag set here is cleared when the TextWatcher handles the empty text.
     */
    @Override
    public void onRefresh() {
        if (getActivity() != null) {
            ((MainActivity) getActivity()).reloadSources(false);
        }

        // This is set before the text is cleared, and the TextWatcher clears it again when it
        // handles the empty text.
        isRefreshing = true;
        searchEditText.setText("");
    }

    /**
     * Gives a 16:9 cell height from the screen width: the width minus two dimen_4dp offsets,
     * divided by the column count (2 on phones, 3 on tablets). Integer division by 16 happens
     * before multiplying by 9. If dimen_4dp resolves to 12 px, a width of 1080 gives (1080 − 24) /
     * 2 = 528, then 528 / 16 = 33, then 33 × 9 = 297. The result is computed once and cached.
     */
    public int getGridHeight() {
        if (gridItemHeight == -1) {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

            if (!getResources().getBoolean(R.bool.isTablet)) {
                gridItemHeight = (displayMetrics.widthPixels - (getResources().getDimensionPixelOffset(R.dimen.dimen_4dp) * 2)) / 2;
            } else {
                gridItemHeight = (displayMetrics.widthPixels - (getResources().getDimensionPixelOffset(R.dimen.dimen_4dp) * 2)) / 3;
            }

            gridItemHeight /=  16;
            gridItemHeight *=  9;
        }
        return gridItemHeight;
    }

    /**
     * Hide the keyboard
     */
    private void hideKeyboard() {
        // Requires an attached activity, since getActivity() is used without a null check.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = getActivity().getCurrentFocus();
        if (view == null) {
            // With nothing focused, a new View is used only to supply a window token for the hide
            // call.
            view = new View(getActivity());
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Search for a channel
     */
    private void searchChannels() {
        // A leftover refresh flag makes this search do nothing but reset visibility and clear the
        // flag, so the typed text is not filtered on this call.
        if (isRefreshing) {
            dragListView.setVisibility(View.VISIBLE);
            emptyListTextView.setVisibility(View.GONE);
            isRefreshing = false;
            return;
        }
        // Empty text rebuilds the full list instead of filtering.
        if (searchEditText.getText().toString().equals("")) {
            setListView();
            dragListView.setVisibility(View.VISIBLE);
            emptyListTextView.setVisibility(View.GONE);
            return;
        }

        dragListView.setVisibility(View.VISIBLE);
        emptyListTextView.setVisibility(View.GONE);
        if (getActivity() != null) {
            // Dragging stays off while filtered rows are shown, because drag positions index the
            // full order lists. setListView turns it back on.
            dragListView.setDragEnabled(false);
        }

        ArrayList<Pair<Long, Channel>> filteredList = new ArrayList<>();

        switch (mode) {
            case 0:
                for (Pair<Long, Channel> item : MainActivity.channelListTv) {
                    // The name and the query are both lowercased, split into base letters and
                    // accent marks (NFD), and stripped of every non-ASCII character. This makes
                    // the substring match ignore case and accents, so a name "Šport" becomes
                    // "sport" and matches the query "spo".
                    if (Normalizer.normalize(item.second.name.toLowerCase(), Normalizer.Form.NFD)
                            .replaceAll("[^\\p{ASCII}]", "")
                            .contains(Normalizer.normalize(searchEditText.getText().toString().toLowerCase(), Normalizer.Form.NFD)
                                    .replaceAll("[^\\p{ASCII}]", ""))) {
                        filteredList.add(item);
                    }
                }
                // The empty message appears when the category has no channels or when no name
                // matched the query.
                if (MainActivity.channelsTv.size() > 0 && filteredList.size() > 0) {
                    if (((MainActivity) getActivity()).channelFragment.isList) {
                        MainActivity.tvListAdapter = new ChannelListAdapter(filteredList, R.layout.item_channel_big, R.id.item_channel_layout, true);
                        dragListView.setAdapter(MainActivity.tvListAdapter, true);
                        MainActivity.tvListAdapter.fragment = this;
                    } else {
                        MainActivity.tvGridAdapter = new ChannelGridAdapter(filteredList, R.layout.item_channel_grid, R.id.parent_layout, true, mode);
                        dragListView.setAdapter(MainActivity.tvGridAdapter, true);
                        MainActivity.tvGridAdapter.fragment = this;
                    }
                    if (promoPosition != -1) {
                        dragListView.setDragListCallback(dragListCallbackAdapter);
                    }

                    // Only the TV search restarts the refresh loop.
                    handler.postDelayed(updateGrid, 2000);

                } else {
                    dragListView.setVisibility(View.GONE);
                    emptyListTextView.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                // Radio uses the same filter and adapter steps as TV over its own pairs, without
                // updateGrid. The camera and own branches below repeat this pattern.
                for (Pair<Long, Channel> item : MainActivity.channelListRadio) {
                    if (Normalizer.normalize(item.second.name.toLowerCase(), Normalizer.Form.NFD)
                            .replaceAll("[^\\p{ASCII}]", "")
                            .contains(Normalizer.normalize(searchEditText.getText().toString().toLowerCase(), Normalizer.Form.NFD)
                                    .replaceAll("[^\\p{ASCII}]", ""))) {
                        filteredList.add(item);
                    }
                }

                if (MainActivity.channelsRadio.size() > 0 && filteredList.size() > 0) {
                    if (((MainActivity) getActivity()).channelFragment.isList) {
                        MainActivity.radioListAdapter = new ChannelListAdapter(filteredList, R.layout.item_channel_big, R.id.item_channel_layout, true);
                        dragListView.setAdapter(MainActivity.radioListAdapter, true);
                        MainActivity.radioListAdapter.fragment = this;
                    } else {
                        MainActivity.radioGridAdapter = new ChannelGridAdapter(filteredList, R.layout.item_channel_grid, R.id.parent_layout, true, mode);
                        dragListView.setAdapter(MainActivity.radioGridAdapter, true);
                        MainActivity.radioGridAdapter.fragment = this;
                    }
                    if (promoPosition != -1) {
                        dragListView.setDragListCallback(dragListCallbackAdapter);
                    }
                } else {
                    dragListView.setVisibility(View.GONE);
                    emptyListTextView.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                for (Pair<Long, Channel> item : MainActivity.channelListCam) {
                    if (Normalizer.normalize(item.second.name.toLowerCase(), Normalizer.Form.NFD)
                            .replaceAll("[^\\p{ASCII}]", "")
                            .contains(Normalizer.normalize(searchEditText.getText().toString().toLowerCase(), Normalizer.Form.NFD)
                                    .replaceAll("[^\\p{ASCII}]", ""))) {
                        filteredList.add(item);
                    }
                }

                if (MainActivity.channelsCam.size() > 0 && filteredList.size() > 0) {
                    if (((MainActivity) getActivity()).channelFragment.isList) {
                        MainActivity.camListAdapter = new ChannelListAdapter(filteredList, R.layout.item_channel_big, R.id.item_channel_layout, true);
                        dragListView.setAdapter(MainActivity.camListAdapter, true);
                        MainActivity.camListAdapter.fragment = this;
                    } else {
                        MainActivity.camGridAdapter = new ChannelGridAdapter(filteredList, R.layout.item_channel_grid, R.id.parent_layout, true, mode);
                        dragListView.setAdapter(MainActivity.camGridAdapter, true);
                        MainActivity.camGridAdapter.fragment = this;
                    }
                    if (promoPosition != -1) {
                        dragListView.setDragListCallback(dragListCallbackAdapter);
                    }
                } else {
                    dragListView.setVisibility(View.GONE);
                    emptyListTextView.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                for (Pair<Long, Channel> item : MainActivity.channelListOwn) {
                    if (Normalizer.normalize(item.second.name.toLowerCase(), Normalizer.Form.NFD)
                            .replaceAll("[^\\p{ASCII}]", "")
                            .contains(Normalizer.normalize(searchEditText.getText().toString().toLowerCase(), Normalizer.Form.NFD)
                                    .replaceAll("[^\\p{ASCII}]", ""))) {
                        filteredList.add(item);
                    }
                }

                if (MainActivity.channelsOwn.size() > 0 && filteredList.size() > 0) {
                    if (((MainActivity) getActivity()).channelFragment.isList) {
                        MainActivity.ownListAdapter = new ChannelListAdapter(filteredList, R.layout.item_channel_big, R.id.item_channel_layout, true);
                        dragListView.setAdapter(MainActivity.ownListAdapter, true);
                        MainActivity.ownListAdapter.fragment = this;
                    } else {
                        MainActivity.ownGridAdapter = new ChannelGridAdapter(filteredList, R.layout.item_channel_grid, R.id.parent_layout, true, mode);
                        dragListView.setAdapter(MainActivity.ownGridAdapter, true);
                        MainActivity.ownGridAdapter.fragment = this;
                    }
                    if (promoPosition != -1) {
                        dragListView.setDragListCallback(dragListCallbackAdapter);
                    }
                } else {
                    dragListView.setVisibility(View.GONE);
                    emptyListTextView.setVisibility(View.VISIBLE);
                }
                break;
        }

    }

    //Listener for filter text change
    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Non-empty text filters the list and turns the button into a close icon. Empty text,
            // whether erased by the user or set by onRefresh or onClick, clears isRefreshing,
            // shows and rebuilds the full list, and restores the search icon.
            if (s.length() > 0) {
                searchChannels();
                searchImageButton.setImageResource(R.drawable.ic_close_gray);

            } else {
                isRefreshing = false;
                dragListView.setVisibility(View.VISIBLE);
                emptyListTextView.setVisibility(View.GONE);
                setListView();
                searchImageButton.setImageResource(R.drawable.ic_search);

            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public void onClick(View v) {
        // The search button clears a non-empty query, which makes the TextWatcher rebuild the full
        // list. In both cases it hides the keyboard.
        switch (v.getId()) {
            case R.id.search_imageButton:
                if (searchEditText.length() > 0) {
                    searchEditText.setText("");
                    hideKeyboard();
                } else {
                    hideKeyboard();
                }
                break;

        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {

            // Returning true consumes the search action so the editor does no further handling.
            // Any other action returns false and keeps the default behaviour.
            case EditorInfo.IME_ACTION_SEARCH:
                // Hide keyboard when search clicked
                hideKeyboard();
                return true;
        }
        return false;
    }

    /**
     * Every 2000 ms this notifies only the TV grid adapter, whatever this fragment's mode, and
     * then reposts itself. The loop keeps running while tvGridAdapter is null and simply skips the
     * notify.
     */
    private Runnable updateGrid = new Runnable() {
        @Override
        public void run() {
            if (MainActivity.tvGridAdapter != null) {
                MainActivity.tvGridAdapter.notifyDataSetChanged();
            }
            handler.postDelayed(this, 2000);
        }
    };

    public void setIsMovies(boolean isMovies) {
        this.isMovies = isMovies;
    }

    public boolean getIsMovies() {
        return isMovies;
    }
}
