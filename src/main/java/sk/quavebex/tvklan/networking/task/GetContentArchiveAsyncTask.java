/*
 * Requests archive playback for one channel's time range with "GetContentArchive" and passes the
 * reply to whichever fragment created the task. The BigArchiveFragment constructor takes the range
 * and channel id from a GenreItem. The TVFragment constructor takes the range from a Programme and
 * the id as an explicit argument. Each constructor sets one of the two fragment fields, and both
 * doInBackground and onPostExecute branch on which one is non-null. In the big archive path, the
 * reply's stream URL and times rebuild and restart that fragment's player.
 */
package sk.quavebex.tvklan.networking.task;

import android.net.Uri;
import android.os.AsyncTask;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.data.Device;
import sk.quavebex.tvklan.data.GenreItem;
import sk.quavebex.tvklan.data.Programme;
import sk.quavebex.tvklan.fragments.BigArchiveFragment;
import sk.quavebex.tvklan.fragments.TVFragment;

public class GetContentArchiveAsyncTask extends AsyncTask<Void, Void, JSONObject> {
    private WeakReference<MainActivity> activityReference;
    private BigArchiveFragment bigArchiveFragment;
    /**
     * Sent as channel_id; taken from the GenreItem or passed in, depending on the constructor.
     */
    private String contentId;
    private GenreItem genreItem;
    private TVFragment tvFragment;
    private Programme programme;

    public GetContentArchiveAsyncTask(BigArchiveFragment bigArchiveFragment, GenreItem genreItem) {
        this.activityReference = new WeakReference<>((MainActivity) bigArchiveFragment.getActivity());
        this.bigArchiveFragment = bigArchiveFragment;
        this.genreItem = genreItem;
        this.contentId = genreItem.channel_id;
    }

    public GetContentArchiveAsyncTask(TVFragment tvFragment, Programme programme, String contentId) {
        this.activityReference = new WeakReference<>((MainActivity) tvFragment.getActivity());
        this.tvFragment = tvFragment;
        this.programme = programme;
        this.contentId = contentId;
    }

    @Override
    protected JSONObject doInBackground(Void... params) {
        JSONObject object = new JSONObject();
        try {
            // Times are sent in the default locale with a numeric zone offset, matching the EPG
            // format used elsewhere.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
            object.put("function", "GetContentArchive");
            object.put("device", Device.getDevice(this.activityReference.get()));
            object.put("channel_id", this.contentId);
            // If neither fragment is set, the request goes out without from and to.
            if (this.bigArchiveFragment != null) {
                object.put("from", simpleDateFormat.format(this.genreItem.start));
                object.put("to", simpleDateFormat.format(this.genreItem.stop));
            } else if (this.tvFragment != null) {
                object.put("from", simpleDateFormat.format(this.programme.start));
                object.put("to", simpleDateFormat.format(this.programme.stop));
            }
            // Writes the device key a second time, replacing the earlier value with a fresh call's
            // result.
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
        // A failed request gives null here, and nothing happens: no message and no player change.
        if (object != null) {
            if (this.bigArchiveFragment != null) {
                try {
                    // Spaces become %20 before parsing, so the stream URL is valid as a URI.
                    Uri streamUri = Uri.parse(object.getString("stream").replace(" ", "%20"));
                    String fromPlay = object.getString("from_play");
                    String toPlay = object.getString("to_play");
                    String fromEpg = object.getString("from_epg");
                    Date fromPlayDate = this.bigArchiveFragment.inputFormat.parse(fromPlay);
                    Date toPlayDate = this.bigArchiveFragment.inputFormat.parse(toPlay);
                    Date fromEpgDate = this.bigArchiveFragment.inputFormat.parse(fromEpg);
                    this.bigArchiveFragment.firstStart = true;
                    // The old player is released before a new HLS media source is built;
                    // initializePlayer runs only after all fields are set.
                    this.bigArchiveFragment.releasePlayer();
                    this.bigArchiveFragment.mediaSource = this.bigArchiveFragment.buildMediaSource(streamUri, "m3u8");
                    if (this.genreItem.channel != null) {
                        this.bigArchiveFragment.channelNameTextView.setText(this.genreItem.channel);
                    }
                    this.bigArchiveFragment.actualProgrammeTextView.setText(this.genreItem.title);
                    this.bigArchiveFragment.showControls();
                    this.bigArchiveFragment.fromPlayDate = fromPlayDate;
                    this.bigArchiveFragment.actualEndTextView.setText(this.bigArchiveFragment.outputFormat.format(toPlayDate));
                    this.bigArchiveFragment.actualStartTextView.setText(this.bigArchiveFragment.outputFormat.format(this.bigArchiveFragment.fromPlayDate));
                    // Offset in ms from playback start to the EPG programme start, e.g. play from
                    // 19:55:00 and EPG start 20:00:00 give 300000.
                    this.bigArchiveFragment.fromStart = fromEpgDate.getTime() - this.bigArchiveFragment.fromPlayDate.getTime();
                    this.bigArchiveFragment.initializePlayer();
                } catch (JSONException | ParseException e) {
                }
            } else if (this.tvFragment != null) {
                try {
                    // The TVFragment reads the reply itself; its JSON and parse errors are ignored
                    // here.
                    this.tvFragment.setArchiveLayout(this.programme, object);
                } catch (JSONException | ParseException e) {
                }
            }
        }
    }
}
