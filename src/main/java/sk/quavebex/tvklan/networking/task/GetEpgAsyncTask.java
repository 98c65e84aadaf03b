/*
 * Loads the programme guide for a set of channels between the from and to strings, using one
 * request for all of them. On the background thread it fills each MultiEpg with its programme list
 * and a detail adapter. The response is expected to hold one object per channel id. The raw
 * response, or null after a JSON or I/O failure, is then passed to the fragment's epg method on
 * the UI thread.
 */
package sk.quavebex.tvklan.networking.task;

import android.os.AsyncTask;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.adapters.NewProgrammeDetailAdapter;
import sk.quavebex.tvklan.data.Device;
import sk.quavebex.tvklan.data.MultiEpg;
import sk.quavebex.tvklan.data.Programme;
import sk.quavebex.tvklan.data.ProgrammeFactory;
import sk.quavebex.tvklan.fragments.NewProgrammeFragment;

public class GetEpgAsyncTask extends AsyncTask<Void, Void, JSONObject> {
    private WeakReference<MainActivity> activityReference;
    private NewProgrammeFragment fragment;
    private List<MultiEpg> multiEpgs;
    /**
     * from and to are sent to the server unchanged.
     */
    private String from, to;

    public GetEpgAsyncTask(NewProgrammeFragment fragment, List<MultiEpg> multiEpgs, String from, String to) {
        this.activityReference = new WeakReference<>((MainActivity) fragment.getActivity());
        this.fragment = fragment;
        this.multiEpgs = multiEpgs;
        this.from = from;
        this.to = to;
    }

    @Override
    protected JSONObject doInBackground(Void... params) {
        try {
            JSONObject request = new JSONObject();
            request.put("function", "Epg");

            JSONArray channels = new JSONArray();
            // The channel ids are sent in the order of multiEpgs.
            for (MultiEpg m : multiEpgs) {
                channels.put(m.channelId);
            }

            request.put("channels", channels);
            request.put("from", from);
            request.put("to", to);
            request.put("device", Device.getDevice(activityReference.get()));

            JSONObject json = activityReference.get().getRequestHandler().handleRequest(request);

            if (json != null) {
                for (MultiEpg m : multiEpgs) {
                    // A channel with no object in the response keeps an empty list. Each MultiEpg
                    // therefore gets a non-null programmes list and an adapter.
                    JSONObject j = json.optJSONObject(m.channelId);
                    List<Programme> programmeList = new ArrayList<>();
                    if (j != null) {
                        programmeList = ProgrammeFactory.fromJSON(j);

                        // A null result from ProgrammeFactory is also replaced with an empty list.
                        if (programmeList == null) {
                            programmeList = new ArrayList<>();
                        }
                    }

                    m.programmes = programmeList;
                    m.setWidthAndEmptyPlaces();

                    // The adapter is created here on the background thread. The fragment receives
                    // only the JSON, and reads the prepared data from the MultiEpg objects.
                    m.adapter = new NewProgrammeDetailAdapter(fragment.getContext(), programmeList, m.actual);
                }
            }
            return json;
        }
        catch (JSONException | IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject json) {
        // epg is also called with null when the request failed, so the fragment handles the
        // failure case.
        fragment.epg(json);
    }
}
