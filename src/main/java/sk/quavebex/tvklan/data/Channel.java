/*
 * Models one channel: identity and logo, archive settings, its list of streams, addon fields for
 * plugin channels, promo state and programme data. For ordinary channels it also builds small
 * guide fragments, one per day offset forward and one per day offset back for archive browsing.
 * Each fragment carries the channel's content id and archive settings.
 */
package sk.quavebex.tvklan.data;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import sk.quavebex.tvklan.fragments.SmallEpgFragment;

public class Channel {
    public String id;
    public String name;
    public String logo;
    /**
     * -1 is kept when the source gives no archive day count.
     */
    public int archiveDays = -1;
    public boolean loop = false;
    public ListOfStreams streams = new ListOfStreams();
    public String description;
    public boolean isPlugin;
    public String addonId;
    public String addonName;
    public String addonDescription;
    public String addonCreated;
    public String snapshot;
    public String content_id;
    public boolean adult;

    public boolean isPromo;
    public long limit;
    public boolean archive;
    public ArrayList<Programme> bigProgramme;
    public ArrayList<SmallEpgFragment> epgFragments;
    public ArrayList<SmallEpgFragment> archiveFragments;
    public Programme actual;
    public boolean isActualEqaul = false;
    public boolean isShow = true;

    @Override
    public String toString() {
        // Only a channel whose id is not the empty string and that has at least one stream gets a
        // summary, built with content_id and the first stream's URL. The empty separator made by
        // ChannelFactory prints as the text null.
        if(!"".equals(this.id) && this.streams.streams.size()>0) {
            return "id: " + this.content_id + "; Name: " + this.name + "; Logo: " + this.logo + "; Stream URL: " + this.streams.streams.get(0).getUrl();
        } else return "null";

    }

    /**
     * Copies content_id, archive and archiveDays into each fragment, so those fields must already
     * be set when this runs.
     */
    void createFragments(){
        epgFragments = new ArrayList<>();
        // Makes 15 forward fragments with plusDays 0 to 14.
        for (int i = 0; i < 15; i++) {
            SmallEpgFragment fragment = new SmallEpgFragment();
            fragment.channelID = this.content_id;
            fragment.channelIsArchive = this.archive;
            fragment.archiveDays = this.archiveDays;
            fragment.plusDays = i;
            SimpleDateFormat smallEpgDateFormat = new SimpleDateFormat(Constants.API_DATE_FORMAT, new Locale("sk"));
            try {
                // The date is parsed from the fragment's own request string using the API date
                // pattern. If parsing fails, the date stays unset and the fragment is still added.
                fragment.date = smallEpgDateFormat.parse(fragment.createRequestDate(i));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            epgFragments.add(fragment);
        }

        //for archive sections
        archiveFragments = new ArrayList<>();
        // Makes 20 archive fragments with plusDays running from -20 up to -1, so the list starts
        // with the largest offset back.
        for (int i = -20; i < 0 ; i++) {
            SmallEpgFragment fragment = new SmallEpgFragment();
            fragment.channelID = this.content_id;
            fragment.channelIsArchive = this.archive;
            fragment.archiveDays = this.archiveDays;
            fragment.plusDays = i;
            SimpleDateFormat smallEpgDateFormat = new SimpleDateFormat(Constants.API_DATE_FORMAT, new Locale("sk"));
            try {
                fragment.date = smallEpgDateFormat.parse(fragment.createRequestDate(i));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            archiveFragments.add(fragment);
        }

    }
}
