/*
 * Builds the tabbed channel screen as a ViewPager with one ChannelListFragment tab per channel
 * group that has entries, plus an optional movies tab. The tabs come from MainActivity's static
 * channel lists, either in onCreateView when those are already loaded or later through setupList.
 * refreshChannels swaps the pager for the spinner until the next setupList. A grid/list toggle in
 * the options menu is saved to shared preferences and rebuilds the pages. After each build, a
 * channel id that a notification left in MainActivity is looked up, mapped to its tab and opened.
 */
package sk.quavebex.tvklan.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.R;

public class ChannelFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked, and
        // the toggle does not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_channel, container, false);

        // Blocks the view toggle until setupViewPager has created pagerAdapter; a toggle before
        // that point would call notifyDataSetChanged on a null adapter.
        disableChangeList = true;

        if (getContext() != null) {
            // False when nothing was saved yet; the menu icon and the toggle both read this field.
            isList = getContext().getSharedPreferences("sk.quavebex.tvklan.preferences", Context.MODE_PRIVATE).getBoolean("channelsDisplay", false);
        }

        progressBar = rootView.findViewById(R.id.progressBar);
        progressLayout = rootView.findViewById(R.id.progress_layout);
        progressTextView = rootView.findViewById(R.id.progress_textView);
        viewPager = rootView.findViewById(R.id.viewPager);
        pagerLayout = rootView.findViewById(R.id.pager_layout);
        viewPager.setOffscreenPageLimit(2);

        // Builds the tabs here only when setupList is set and all four channel groups are loaded;
        // otherwise nothing is built until setupList is called.
        if (setupList && MainActivity.channelsTv != null && MainActivity.channelsRadio != null && MainActivity.channelsCam != null && MainActivity.channelsOwn != null) {
            setupList();
        }

        // The disconnected flag is set from outside, and only the spinner is hidden here.
        if (disconnected) {
            progressBar.setVisibility(View.INVISIBLE);
        }

        return rootView;
    }


    @Override
    public void onResume() {

        super.onResume();

        ((MainActivity) getActivity()).isMovies = true;

        // Resets the activity's one-shot isMovies flag. If the pager was left on the movies tab,
        // it moves to the first tab, so choosing the movies tab again goes through onPageSelected
        // and calls showMovies.
        if (pagerAdapter != null && viewPager != null && !pagerAdapter.mFragmentList.isEmpty() && pagerAdapter.mFragmentList.get(viewPager.getCurrentItem()).getIsMovies()) {
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.list_fragment_menu, menu);
        MenuItem item = menu.findItem(R.id.action_change_view);

        if (isList) {
            item.setIcon(R.drawable.ic_channel_grid);
        } else {
            item.setIcon(R.drawable.ic_channel_list);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_change_view) {

            // While disableChangeList is set, the tap is swallowed, but it still returns true, so
            // the item counts as handled.
            if (!disableChangeList) {
                isList = !isList;

                if (isList) {
                    item.setIcon(R.drawable.ic_channel_grid);
                } else {
                    item.setIcon(R.drawable.ic_channel_list);
                }

                if (getContext() != null) {
                    getContext().getSharedPreferences("sk.quavebex.tvklan.preferences", Context.MODE_PRIVATE).edit().putBoolean("channelsDisplay", isList).apply();
                }

                // getItemPosition returns POSITION_NONE, so the pager detaches and re-attaches
                // every page and each list builds its view again.
                pagerAdapter.notifyDataSetChanged();
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Needs onCreateView to have run, because pagerLayout and viewPager come from it. Setting
     * setupList lets a later onCreateView rebuild the tabs by itself.
     */
    public void setupList() {

        hideProgressBar();
        pagerLayout.setVisibility(View.VISIBLE);
        setupViewPager(viewPager);
        setupList = true;
    }


    public void setupViewPager(ViewPager viewPager) {

        // The adapter is reused across rebuilds; clear empties both of its lists so the tabs are
        // added again, in the order below.
        if (pagerAdapter == null) {
            pagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        } else {
            pagerAdapter.clear();
        }

        ChannelListFragment channelListFragment;
        Bundle bundle;

        // mode: 0 = TV, 1 = radio, 2 = camera, 3 = own channels, 4 = movies
        channelListFragment = new ChannelListFragment();
        bundle = new Bundle();
        bundle.putInt("mode", 0);
        channelListFragment.setArguments(bundle);
        pagerAdapter.addFrag(channelListFragment, getString(R.string.tv));

        // Only the TV tab is unconditional, so a tab's position can differ from its mode. For
        // example, with no radio channels but some cameras, the camera list (mode 2) sits at
        // position 1; tabForMode maps between the two.
        if (MainActivity.channelsRadio.size() > 0) {
            channelListFragment = new ChannelListFragment();
            bundle = new Bundle();
            bundle.putInt("mode", 1);
            channelListFragment.setArguments(bundle);
            pagerAdapter.addFrag(channelListFragment, getString(R.string.radio));

        }

        if (MainActivity.channelsCam.size() > 0) {
            channelListFragment = new ChannelListFragment();
            bundle = new Bundle();
            bundle.putInt("mode", 2);
            channelListFragment.setArguments(bundle);
            pagerAdapter.addFrag(channelListFragment, getString(R.string.camera));

        }

        if (MainActivity.channelsOwn.size() > 0) {
            channelListFragment = new ChannelListFragment();
            bundle = new Bundle();
            bundle.putInt("mode", 3);
            channelListFragment.setArguments(bundle);
            pagerAdapter.addFrag(channelListFragment, getString(R.string.my_channels));
        }

        // When present, the movies tab is always last and is the only one marked with setIsMovies,
        // which onPageSelected and onResume check.
        if (((MainActivity) getActivity()).isMoviesVisible()) {
            channelListFragment = new ChannelListFragment();
            bundle = new Bundle();
            bundle.putInt("mode", 4);
            channelListFragment.setArguments(bundle);
            channelListFragment.setIsMovies(true);
            pagerAdapter.addFrag(channelListFragment, getString(R.string.action_vod));
        }

        pagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pagerAdapter);

        TabLayout tabLayout = rootView.findViewById(R.id.tabLayout);
        tabLayout.setVisibility(View.VISIBLE);
        tabLayout.setupWithViewPager(viewPager);
        // Runs after the pager's next layout, when the tabs' list fragments are attached, so a
        // channel id waiting from a notification can be opened in its list.
        viewPager.post(this::showChannel);
        disableChangeList = false;
    }

    /**
     * INVISIBLE keeps the pager's space while the spinner shows; the tabs return on the next
     * setupList call.
     */
    public void refreshChannels() {

        pagerLayout.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Both views are null-checked, so this is a no-op before onCreateView has found them.
     */
    public void hideProgressBar() {

        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        if (progressLayout != null) {
            progressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The pending id is cleared only after its channel was found in a tab. An id that is in no
     * list stays pending and is tried again after the next tab build.
     */
    public void showChannel() {

        if (getActivity() != null && ((MainActivity) getActivity()).channelIdNotification != null) {
            Log.i("ChannelId", "Not null");

            int pos = tabForMode(findChannel());

            if (pos != -1) {
                // Called directly rather than through the pager, so only the movies check runs;
                // the pager's current page is not changed by this call.
                pagerAdapter.onPageSelected(pos);
                ((ChannelListFragment) pagerAdapter.getItem(pos)).itemClick((((MainActivity) getActivity()).channelIdNotification));
                // The TV screen is built at once, before the programme refresh already requested
                // with the lists arrives and updates it.
                getActivity().getSupportFragmentManager().executePendingTransactions();
                ((MainActivity) getActivity()).channelIdNotification = null;
            }

        } else {
            Log.i("ChannelId", "null");
        }
    }

    /**
     * Returns the tab position of the list with the given mode, or -1 when there is no such tab.
     */
    private int tabForMode(int mode) {

        // Compares against the mode argument set in setupViewPager; an input of -1 matches
        // nothing, because every tab gets a mode from 0 to 4.
        for (int i = 0; i < pagerAdapter.mFragmentList.size(); i++) {
            Bundle args = pagerAdapter.mFragmentList.get(i).getArguments();

            if (args != null && args.getInt("mode", -1) == mode) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Returns the mode of the first group whose content_id equals the pending id, checking TV,
     * radio, camera and own channels in that order, so an id in several groups resolves to the
     * earliest one. It returns -1 when nothing matches or there is no activity. The pending id
     * must be non-null, which showChannel checks first.
     */
    public int findChannel() {

        if (getActivity() != null) {
            for (int i = 0; i < MainActivity.channelsTv.size(); i++) {

                if (((MainActivity) getActivity()).channelIdNotification.equals(MainActivity.channelsTv.get(i).content_id)) {
                    return 0;
                }
            }

            for (int i = 0; i < MainActivity.channelsRadio.size(); i++) {

                if (((MainActivity) getActivity()).channelIdNotification.equals(MainActivity.channelsRadio.get(i).content_id)) {
                    return 1;
                }
            }

            for (int i = 0; i < MainActivity.channelsCam.size(); i++) {

                if (((MainActivity) getActivity()).channelIdNotification.equals(MainActivity.channelsCam.get(i).content_id)) {
                    return 2;
                }
            }

            for (int i = 0; i < MainActivity.channelsOwn.size(); i++) {

                if (((MainActivity) getActivity()).channelIdNotification.equals(MainActivity.channelsOwn.get(i).content_id)) {
                    return 3;
                }
            }
        }

        return -1;
    }

    /**
     * Keeps the tabs as two parallel lists, one of fragments and one of titles, indexed by page
     * position; addFrag and clear keep them the same length.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

        private List<ChannelListFragment> mFragmentList = new ArrayList<>();
        private List<String> mFragmentTitleList = new ArrayList<>();

        ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        void addFrag(ChannelListFragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

        @Override
        public void onPageSelected(int position) {

            // Opens the movies screen only when the movies tab is selected while the activity's
            // isMovies flag is set, then clears the flag. Repeated selections therefore call
            // showMovies once until onResume sets the flag again.
            if (mFragmentList != null && !mFragmentList.isEmpty() && mFragmentList.get(position).getIsMovies() && ((MainActivity) getActivity()).isMovies) {
                ((MainActivity) getActivity()).showMovies();
                ((MainActivity) getActivity()).isMovies = false;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {}

        void clear() {
            mFragmentList.clear();
            mFragmentTitleList.clear();
        }

        /**
         * Reporting every page as gone makes notifyDataSetChanged rebuild all tabs after a rebuild
         * or a toggle, instead of keeping the old pages at their positions.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    public ProgressBar progressBar;
    public LinearLayout progressLayout;
    public TextView progressTextView;

    public ViewPagerAdapter pagerAdapter;

    public boolean isList;
    public boolean disconnected = false;
    private boolean disableChangeList;
    /**
     * True by default, so onCreateView builds the tabs whenever all channel lists already exist.
     */
    public boolean setupList = true;

    private ViewPager viewPager;
    private RelativeLayout pagerLayout;

    private View rootView;
}
