package sk.quavebex.tvklan.fragments;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.adapters.NewProgrammeAdapter;
import sk.quavebex.tvklan.data.Channel;
import sk.quavebex.tvklan.data.Constants;
import sk.quavebex.tvklan.data.MultiEpg;
import sk.quavebex.tvklan.data.MyHorizontalScrollView;
import sk.quavebex.tvklan.data.Programme;
import sk.quavebex.tvklan.databinding.FragmentNewProgrammeBinding;
import sk.quavebex.tvklan.networking.task.GetEpgAsyncTask;

/**
 * Today's programme of every shown TV channel as a grid (Epg, local midnight to midnight): one
 * row per channel, all rows scrolled together with the time line.
 */
public class NewProgrammeFragment extends Fragment {

    public MyHorizontalScrollView horizontalScrollView;
    public RecyclerView programmeRecyclerView;
    public List<MultiEpg> multiEpgs;
    private FragmentNewProgrammeBinding binding;

    public NewProgrammeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentNewProgrammeBinding.inflate(inflater, container, false);
        horizontalScrollView = binding.horizontalScrollView;
        programmeRecyclerView = binding.programmeRecyclerView;
        programmeRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        multiEpgs = new ArrayList<>();
        // The detail adapter compares every programme with actual, so a channel without a current
        // programme gets an empty one that matches none.
        Programme none = new Programme();
        none.start = new Date(0);
        for (Channel channel : MainActivity.channelsTv) {
            // Promo header rows have the empty id; hidden channels are left out as in the player.
            if (!"".equals(channel.id) && channel.isShow) {
                MultiEpg multiEpg = new MultiEpg();
                multiEpg.channelId = channel.content_id;
                multiEpg.channelName = channel.name;
                multiEpg.channelLogo = channel.logo;
                multiEpg.actual = channel.actual != null ? channel.actual : none;
                multiEpgs.add(multiEpg);
            }
        }

        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        SimpleDateFormat format = new SimpleDateFormat(Constants.API_DATE_FORMAT, new Locale("sk"));
        String from = format.format(cal.getTime());
        long midnight = cal.getTimeInMillis();
        cal.add(Calendar.DAY_OF_MONTH, 1);
        new GetEpgAsyncTask(this, multiEpgs, from, format.format(cal.getTime())).execute();

        // The time line on the rows' scale (NewProgrammeDetailAdapter: minute_width pixels a
        // minute), one label an hour from midnight to midnight.
        int minute = getResources().getDimensionPixelSize(R.dimen.minute_width);
        SimpleDateFormat hour = new SimpleDateFormat("HH:mm", Locale.getDefault());
        for (long time = midnight; time < cal.getTimeInMillis(); time += 3_600_000) {
            TextView label = new TextView(getContext());
            label.setText(hour.format(new Date(time)));
            binding.timelineLayout.addView(label, 60 * minute, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // The now line lies over the grid outside the scroll view: it moves with the time line's
        // scroll and is hidden while that puts it over the channel column.
        int left = getResources().getDimensionPixelSize(R.dimen.left_content_width);
        int now = left + (int) ((System.currentTimeMillis() - midnight) / 60_000) * minute;
        binding.timelineView.setTranslationX(now);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            horizontalScrollView.setOnScrollChangeListener((v, x, y, oldX, oldY) -> {
                binding.timelineView.setTranslationX(now - x);
                binding.timelineView.setVisibility(now - x < left ? View.INVISIBLE : View.VISIBLE);
            });
        }
        return binding.getRoot();
    }

    /**
     * The reply of Epg, or null when the request failed; the task has already filled multiEpgs.
     */
    public void epg(JSONObject json) {
        binding.loadingLayout.setVisibility(View.GONE);
        programmeRecyclerView.setAdapter(new NewProgrammeAdapter(this));
    }
}
