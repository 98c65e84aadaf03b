/*
 * Loads and shows one day of a channel's programme guide, marks programmes that have reminders and
 * opens programme details on tap. onCreateView clears epg, so each new view starts a fetch in
 * onResume through EPGAsyncTask. That task sends a ChannelEpg request for the day between
 * createRequestDate(plusDays) and createRequestDate(plusDays + 1), together with the device
 * description. On success the result is stored in epg, setReminders flags it, a new adapter is
 * attached and scrollList highlights the programme matching actual; on failure the no-data text is
 * shown. onStop cancels a running fetch, and the next onResume fetches again because epg is still
 * null.
 */
package sk.quavebex.tvklan.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.adapters.ProgrammeAdapter;
import sk.quavebex.tvklan.data.Device;
import sk.quavebex.tvklan.data.Programme;
import sk.quavebex.tvklan.data.ProgrammeFactory;

/*
 * Fragment that displays programme list for particular channel
 */
public class SmallEpgFragment extends Fragment implements AdapterView.OnItemClickListener{
    /**
     * Recreated on each fill; onItemClick and scrollList read from it, so both depend on a fill
     * having happened first.
     */
    public ProgrammeAdapter adapter;
    private EPGAsyncTask epgAsyncTask;
    private List<Programme> epg;
    public Programme actual;
    private View rootView;
    private ListView programmeList;
    private ProgressBar progressBar;
    public Date date;
    /**
     * Day offset from today for the request window; 0 means today and 1 tomorrow.
     */
    public int plusDays;
    public String channelID;
    public Boolean channelIsArchive = false;
    public Integer archiveDays = -1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_small_epg, container, false);
        programmeList = rootView.findViewById(R.id.channel_epg_listView);
        progressBar = rootView.findViewById(R.id.progressBar);
        epg = null;
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // When data is already loaded, resuming only rebuilds the adapter and scrolls again,
        // without a new request.
        if (epg != null) {
            adapter = new ProgrammeAdapter(getActivity(), epg, channelIsArchive, archiveDays);
            programmeList.setAdapter(adapter);
            programmeList.setOnItemClickListener(this);
            scrollList();
        } else {
            epgAsyncTask = new EPGAsyncTask(this);
            epgAsyncTask.execute();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(epgAsyncTask.isRunning) {
            epgAsyncTask.cancel(true);
        }
    }

    /**
     * Keeps the fragment strongly and the host activity weakly; the cast in the constructor
     * requires the host to be a MainActivity.
     */
    private static class EPGAsyncTask extends AsyncTask<Void, Void, JSONObject> {
        boolean isRunning = false;
        private WeakReference<MainActivity> activityReference;
        private SmallEpgFragment fragment;
        EPGAsyncTask(SmallEpgFragment fragment) {
            activityReference = new WeakReference<>((MainActivity)fragment.getActivity());
            this.fragment = fragment;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            fragment.progressBar.setVisibility(View.VISIBLE);
            isRunning = true;
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            try {
                JSONObject json = new JSONObject();
                json.put("function", "ChannelEpg");
                json.put("channel_id", fragment.channelID);
                json.put("from", fragment.createRequestDate(fragment.plusDays));
                json.put("to", fragment.createRequestDate(fragment.plusDays + 1));
                // The device description is taken from the activity on the background thread and
                // sent with the request.
                json.put("device", Device.getDevice(activityReference.get()));
                return activityReference.get().getRequestHandler().handleRequest(json);
            } catch (JSONException | IOException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            fragment.progressBar.setVisibility(View.GONE);
            // The no-data text is shown both when the response is null and when parsing yields no
            // list.
            TextView tv = fragment.rootView.findViewById(R.id.no_data_textView);
            if (json != null) {
                fragment.epg = ProgrammeFactory.fromJSON(json);
                if (fragment.epg != null) {
                    // Reminder flags are set on the Programme objects before the adapter is built,
                    // so the first rendering already shows them.
                    fragment.setReminders();
                    fragment.adapter = new ProgrammeAdapter(activityReference.get(), fragment.epg, fragment.channelIsArchive,fragment.archiveDays);
                    fragment.programmeList.setAdapter(fragment.adapter);
                    fragment.programmeList.setOnItemClickListener(fragment);
                    fragment.scrollList();
                    isRunning = false;
                    tv.setVisibility(View.GONE);
                } else {
                    tv.setVisibility(View.VISIBLE);
                }
            } else {
                tv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Local midnight shifted by dayCount days with the numeric zone offset; dayCount 0 gives the
     * start of today and 1 the start of tomorrow, so the pair covers exactly one day.
     */
    public String createRequestDate(int dayCount){
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY,0);
        c.set(Calendar.MINUTE,0);
        c.set(Calendar.SECOND,0);
        c.set(Calendar.MILLISECOND,0);
        c.add(Calendar.DATE,dayCount);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
        return dateFormat.format(c.getTime());
    }

    /**
     * date must be set by the caller first; the output is the abbreviated weekday, the day of
     * month, a dot and the abbreviated month in the device locale.
     */
    public String getFormatedDate(){
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, d.MMM", Locale.getDefault());
        return dateFormat.format(date);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Programme item = adapter.getItem(position);
        if(getActivity()!=null) {
            // Details are shown only when the fragment is attached and the adapter returns an
            // item; the host's tvFragment does the display.
            if(item!=null) {
                ((MainActivity) getActivity()).tvFragment.showProgrammeInfo(item, this);
            }
        }
    }

    public void scrollList(){
        if(epg != null){
            Programme temp;
            for(int i=0;i<epg.size();i++){
                temp = epg.get(i);
                if(actual!=null){
                    // Start times are compared exactly; each match updates the adapter's selected
                    // index and redraws, so with duplicate starts the last one stays highlighted.
                    if(actual.start.compareTo(temp.start) == 0){
                        adapter.selected = i;
                        adapter.notifyDataSetChanged();
                        programmeList.setSelection(i);
                    }

                }

            }
        }
    }

    /**
     * For each reminder in the activity's list whose channel id equals this channel, marks the
     * programme in epg with an identical start time. epg must be non-null, and channelID must be
     * set or equals throws.
     */
    public void setReminders(){
        if(getActivity()!=null){
            for(int i=0;i<((MainActivity)getActivity()).reminderList.size();i++){
                if(channelID.equals(((MainActivity)getActivity()).reminderList.get(i).channelId)){
                    for(int j=0;j<epg.size();j++){
                        if(((MainActivity)getActivity()).reminderList.get(i).programme.start.compareTo(epg.get(j).start)==0){
                           epg.get(j).reminder = true;
                           // Stops after the first matching programme, so one reminder flags at
                           // most one entry.
                           break;
                        }
                    }
                }
            }
        }
    }
}
