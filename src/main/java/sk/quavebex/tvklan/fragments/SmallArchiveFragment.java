/*
 * Shows one day of a channel's archived programmes in a list and reports taps to a listener. If
 * the public archive list is filled before the view is built, it is shown at once. Otherwise
 * EPGAsyncTask asks the activity's request handler for the day between
 * createRequestDate(minusDays) and createRequestDate(minusDays + 1), stores the parsed result in
 * archive and fills the list. onStop cancels a running fetch and onStart starts a new one while
 * archive is still empty. After every fill, scrollList moves the list to the entry whose start
 * time equals that of actual.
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
import sk.quavebex.tvklan.data.Programme;
import sk.quavebex.tvklan.data.ProgrammeFactory;

public class SmallArchiveFragment extends Fragment {
    private EPGAsyncTask epgAsyncTask;
    /**
     * Left null until data arrives; a caller may fill it before the view is created to skip the
     * network request.
     */
    public List<Programme> archive = null;
    public Programme actual;
    private ListView programmeList;
    private ProgressBar progressBar;
    public Date date;
    /**
     * Day offset from today used for the request window and passed back with each tap; -1 means
     * yesterday and 0 today.
     */
    public int minusDays;
    public String channelID;
    public Boolean channelIsArchive = false;
    public Integer archiveDays = -1;
    public ListViewOnClickListener mListener;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_small_epg, container, false);
        programmeList = rootView.findViewById(R.id.channel_epg_listView);
        progressBar = rootView.findViewById(R.id.progressBar);
        if(archive!=null){
            ProgrammeAdapter adapter = new ProgrammeAdapter(getActivity(), archive, channelIsArchive, archiveDays);
            programmeList.setAdapter(adapter);
            scrollList();
        } else {
            epgAsyncTask = new EPGAsyncTask(this);
            epgAsyncTask.execute();
        }
        programmeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // mListener must be assigned before the first tap; it receives the tapped row
                // position together with this fragment's day offset.
                mListener.onClick(position,minusDays);
            }
        });
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A cancelled AsyncTask does not reach onPostExecute, so archive is still null here, and a
        // new task is created because an AsyncTask can be executed only once.
        if(archive == null && epgAsyncTask != null && epgAsyncTask.isCancelled()) {
            epgAsyncTask = new EPGAsyncTask(this);
            epgAsyncTask.execute();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(epgAsyncTask != null && epgAsyncTask.isRunning) {
            epgAsyncTask.cancel(true);
        }
    }

    /**
     * Holds the fragment strongly and the host activity weakly; the cast in the constructor
     * requires the host to be a MainActivity.
     */
    public static class EPGAsyncTask extends AsyncTask<Void, Void, JSONObject> {
        boolean isRunning = false;
        private WeakReference<MainActivity> activityReference;
        private SmallArchiveFragment fragment;
        EPGAsyncTask(SmallArchiveFragment fragment) {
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
            // Any JSON or I/O failure in this block becomes a null result, which onPostExecute
            // treats as no data.
            try {
                JSONObject json = new JSONObject();
                json.put("function", "ArchiveChannelEpg");
                json.put("channel_id",fragment.channelID);
                json.put("from",fragment.createRequestDate(fragment.minusDays));
                json.put("to",fragment.createRequestDate(fragment.minusDays + 1));
                return activityReference.get().getRequestHandler().handleRequest(json);
            } catch (JSONException | IOException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            // On a null response no list is set.
            fragment.progressBar.setVisibility(View.GONE);
            if (json != null) {
                fragment.archive = ProgrammeFactory.fromJSON(json);
                if (fragment.archive != null) {
                    ProgrammeAdapter adapter = new ProgrammeAdapter(activityReference.get(), fragment.archive, fragment.channelIsArchive, fragment.archiveDays);
                    fragment.programmeList.setAdapter(adapter);
                    fragment.scrollList();
                    isRunning = false;
                }
            }
        }
    }

    /**
     * Returns local midnight shifted by dayCount days, formatted with the numeric zone offset, so
     * hours, minutes and seconds are always 00. For example, dayCount -1 gives the start of
     * yesterday and 0 the start of today, which brackets exactly one day.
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

    public void scrollList(){
        // archive must be non-null here; every row whose start equals actual's start is selected
        // in turn, so with duplicate start times the last one wins, and with actual null nothing
        // moves.
        for(int i=0;i<archive.size();i++){
            Programme temp = archive.get(i);
            if(actual!=null){
                if(temp.start.getTime() == actual.start.getTime()){
                    programmeList.setSelection(i);
                }
            }
        }
    }

    public interface ListViewOnClickListener {
        void onClick(int itemSelected, int dayOfArchive);
    }
}
