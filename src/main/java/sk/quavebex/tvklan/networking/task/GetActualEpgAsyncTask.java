/*
 * Requests current EPG data with an "ActualEpg" call and applies it in one of two modes picked by
 * the constructor. With an activity and channel ids, it sends those ids with next 0. It then
 * updates each matching channel's actual programme in MainActivity's static channel lists,
 * schedules the next refresh at the programme end and notifies the channel adapters. With a
 * ProgrammeFragment, it asks for every TV channel with next 4, fills each TV channel's
 * bigProgramme and tells the fragment to redraw. Whether the fragment field is null is what
 * separates the two modes.
 */
package sk.quavebex.tvklan.networking.task;

import android.os.AsyncTask;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.data.Channel;
import sk.quavebex.tvklan.data.Device;
import sk.quavebex.tvklan.data.Programme;
import sk.quavebex.tvklan.data.ProgrammeFactory;
import sk.quavebex.tvklan.fragments.ProgrammeFragment;

public class GetActualEpgAsyncTask extends AsyncTask<Void, Void, JSONObject> {
    private WeakReference<MainActivity> activityReference;
    /**
     * Set only by the activity constructor; fragment mode never reads it.
     */
    private String[] channelIds;
    private ProgrammeFragment fragment;

    public GetActualEpgAsyncTask(MainActivity mainActivity, String[] channelIds) {
        this.activityReference = new WeakReference<>(mainActivity);
        this.channelIds = channelIds;
    }

    public GetActualEpgAsyncTask(ProgrammeFragment programmeFragment) {
        this.activityReference = new WeakReference<>((MainActivity) programmeFragment.getActivity());
        this.fragment = programmeFragment;
    }

    /**
     * Linear search over the TV, radio and cam lists in that order; the first channel whose
     * content_id matches wins, and null means no match. The own-channel list is not searched, and
     * all three lists must be non-null.
     */
    private Channel findChannel(String contentId) {
        for (Channel channel : MainActivity.channelsTv) {
            if (contentId.equals(channel.content_id)) {
                return channel;
            }
        }

        for (Channel channel : MainActivity.channelsRadio) {
            if (contentId.equals(channel.content_id)) {
                return channel;
            }
        }

        for (Channel channel : MainActivity.channelsCam) {
            if (contentId.equals(channel.content_id)) {
                return channel;
            }
        }
        return null;
    }

    @Override
    protected JSONObject doInBackground(Void... params) {
        int next;
        JSONObject object = new JSONObject();
        try {
            object.put("function", "ActualEpg");
            JSONArray array = new JSONArray();
            // No fragment means activity mode: only the caller's channel ids are requested.
            if (this.fragment == null) {
                next = 0;
                for (String channelId : this.channelIds) {
                    array.put(channelId);
                }
            } else {
                // If the TV list is not loaded yet, the request goes out with an empty channel
                // array.
                if (MainActivity.channelsTv != null) {
                    for (Channel channel : MainActivity.channelsTv) {
                        array.put(channel.content_id);
                    }
                }
                next = 4;
            }
            object.put("channels", array);
            object.put("next", next);
            object.put("programme_desc", "all");
            // Both the device data and the request handler come from the activity, which must
            // still exist at this point.
            object.put("device", Device.getDevice(this.activityReference.get()));
            return this.activityReference.get().getRequestHandler().handleRequest(object);
        } catch (JSONException e) {
            return null;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject object) {
        // If the activity is gone, the reply is discarded in both modes.
        if (activityReference.get() == null) {
            return;
        }
        if (object == null) {
            // On failure only fragment mode reports anything; activity mode stays silent.
            if (this.fragment != null) {
                this.fragment.setNoData();
            }
            return;
        }
        if (this.fragment != null) {
            try {
                if (object.has("epg") && MainActivity.channelsTv != null) {
                    JSONObject epgObject = object.getJSONObject("epg");
                    // The pattern ends in Z, so start and stop must carry a numeric zone offset
                    // such as +0100.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
                    for (Channel channel : MainActivity.channelsTv) {
                        // TV channels absent from the reply keep their previous bigProgramme list.
                        if (epgObject.has(channel.content_id)) {
                            JSONArray epgArray = epgObject.getJSONObject(channel.content_id).getJSONArray("epg");
                            ArrayList<Programme> programmes = new ArrayList<>();
                            for (int i = 0; i < epgArray.length(); i++) {
                                JSONObject programmeObject = epgArray.getJSONObject(i);
                                Programme programme = new Programme();
                                programme.title = programmeObject.getString("title");
                                programme.description = programmeObject.getString("desc");
                                programme.start = simpleDateFormat.parse(programmeObject.getString("start"));
                                programme.stop = simpleDateFormat.parse(programmeObject.getString("stop"));
                                // Duration in seconds, e.g. a 20:00 start and a 21:30 stop differ
                                // by 5,400,000 ms, giving 5400.
                                programme.duration = (int) ((programme.stop.getTime() - programme.start.getTime()) / 1000);
                                programmes.add(programme);
                            }
                            channel.bigProgramme = programmes;
                        }
                    }
                    this.fragment.setAdapter();
                    return;
                }
                // Reached when the reply has no epg object or the TV list is null.
                this.fragment.setNoData();
            } catch (JSONException | ParseException e) {
                // One bad entry stops the fill; channels filled before it keep their new lists.
                this.fragment.setNoData();
            }
        } else {
            try {
                // Makes sure a timer exists before any update is scheduled below.
                if (this.activityReference.get().epgUpdateTimer == null) {
                    this.activityReference.get().epgUpdateTimer = new Timer();
                }
                for (String channelId : this.channelIds) {
                    // A null programme means the reply holds nothing for this id, and the channel
                    // is skipped.
                    Programme actualProgramme = ProgrammeFactory.actualFromJSON(object, channelId);
                    if (actualProgramme != null) {
                        Channel channel = findChannel(channelId);
                        if (channel != null) {
                            if (channel.actual != null) {
                                // Programmes are treated as the same when their start times match
                                // to the millisecond.
                                if (channel.actual.start.getTime() == actualProgramme.start.getTime()) {
                                    // Programme unchanged: schedule a single retry 30 s after its end
                                    if (!channel.isActualEqaul) {
                                        channel.isActualEqaul = true;
                                        Date date = new Date(channel.actual.stop.getTime() + 30000);
                                        if (this.activityReference.get().epgUpdateTimer != null) {
                                            this.activityReference.get().scheduleUpdateEpg(date.getTime(), channelId);
                                        }
                                    }
                                    continue;
                                }
                                channel.isActualEqaul = false;
                            }
                            channel.actual = actualProgramme;
                            // The next refresh for this channel is set for the new programme's
                            // stop time in epoch milliseconds.
                            this.activityReference.get().scheduleUpdateEpg(channel.actual.stop.getTime(), channelId);
                            if (channel.epgFragments != null) {
                                // The channel's first EPG fragment is given the same programme, so
                                // it shows the new one too.
                                channel.epgFragments.get(0).actual = channel.actual;
                            }
                        }
                    }
                }
                // Only the adapters of the layout in use, list or grid, are notified, and null
                // adapters are skipped.
                if (this.activityReference.get().channelFragment.isList) {
                    if (MainActivity.tvListAdapter != null) {
                        MainActivity.tvListAdapter.notifyDataSetChanged();
                    }
                    if (MainActivity.radioListAdapter != null) {
                        MainActivity.radioListAdapter.notifyDataSetChanged();
                    }
                    if (MainActivity.camListAdapter != null) {
                        MainActivity.camListAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (MainActivity.tvGridAdapter != null) {
                        MainActivity.tvGridAdapter.notifyDataSetChanged();
                    }
                    if (MainActivity.radioGridAdapter != null) {
                        MainActivity.radioGridAdapter.notifyDataSetChanged();
                    }
                    if (MainActivity.camGridAdapter != null) {
                        MainActivity.camGridAdapter.notifyDataSetChanged();
                    }
                }
                // The displayed channel is refreshed last, after every channel in the batch has
                // been updated.
                this.activityReference.get().updateEpgInDisplayChannel(this.channelIds);
            } catch (JSONException e) {
            }
        }
    }
}
