package sk.quavebex.tvklan.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
        cal.add(Calendar.DAY_OF_MONTH, 1);
        new GetEpgAsyncTask(this, multiEpgs, from, format.format(cal.getTime())).execute();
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
