/*
 * Holds one channel's programmes for a multi-channel guide and turns them into a gap-free timeline
 * of the current local day, where widthDuration is each entry's visible length in minutes. The
 * list is edited in place, so it must be mutable, sorted by start, and have non-null start and
 * stop times.
 */
package sk.quavebex.tvklan.data;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import sk.quavebex.tvklan.adapters.NewProgrammeDetailAdapter;

public class MultiEpg {
    public String channelId;
    public String channelName;
    public String channelLogo;
    public Programme actual;
    public List<Programme> programmes;
    public NewProgrammeDetailAdapter adapter;

    public MultiEpg() {

    }

    public void setWidthAndEmptyPlaces() {
        if (programmes.size() > 0) {
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            Date startDay = new Date(cal.getTimeInMillis());
            cal.add(Calendar.DAY_OF_MONTH, 1);
            Date endDay = new Date(cal.getTimeInMillis());

            // A first programme starting after midnight gets an untitled filler entry from
            // midnight to its start, so the row begins at the day edge.
            if (startDay.compareTo(programmes.get(0).start) < 0) {
                Programme programme = new Programme();
                programme.start = startDay;
                programme.stop = programmes.get(0).start;
                programmes.add(0, programme);
            }

            Programme programme;
            int index = 0;
            while (index < programmes.size()) {
                programme = programmes.get(index);
                // Minutes are counted from midnight at the earliest, so a show running from 23:30
                // yesterday to 00:45 gets 45. Leftover seconds are truncated by the integer
                // division.
                programme.widthDuration = (int) ((programme.stop.getTime() - Math.max(programme.start.getTime(), startDay.getTime())) / 1000) / 60; // min
                index = index + 1;

                if (index < programmes.size()) {
                    // Drops the following entry when it starts at the same moment, keeping the
                    // first; only one such duplicate is dropped per step.
                    if (programme.start.compareTo(programmes.get(index).start) == 0) {
                        programmes.remove(index);
                    }

                    // A gap before the next start is filled with an untitled entry, which the next
                    // pass recomputes to the same width.
                    if (index < programmes.size() && programme.stop.compareTo(programmes.get(index).start) < 0) {
                        Programme emptyProgramme = new Programme();
                        emptyProgramme.start = programme.stop;
                        emptyProgramme.stop = programmes.get(index).start;
                        emptyProgramme.widthDuration = (int) ((emptyProgramme.stop.getTime() - emptyProgramme.start.getTime()) / 1000) / 60;
                        programmes.add(index, emptyProgramme);
                    }
                }
            }
            // A last entry running past the next midnight is clipped so its width ends there.
            if (endDay.compareTo(programmes.get(programmes.size() - 1).stop) < 0) {
                programmes.get(programmes.size() - 1).widthDuration = (int) ((endDay.getTime() - programmes.get(programmes.size() - 1).start.getTime()) / 1000) / 60;
            }
            // A last entry ending before midnight is followed by a filler entry up to midnight.
            if (endDay.compareTo(programmes.get(programmes.size() - 1).stop) > 0) {
                Programme lastProgramme = new Programme();
                lastProgramme.start = programmes.get(programmes.size() - 1).stop;
                lastProgramme.stop = endDay;
                lastProgramme.widthDuration = (int) ((lastProgramme.stop.getTime() - lastProgramme.start.getTime()) / 1000) / 60;
                programmes.add(lastProgramme);
            }
        }
    }
}
