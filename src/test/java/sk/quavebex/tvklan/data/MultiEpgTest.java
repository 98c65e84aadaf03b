/*
 * Checks setWidthAndEmptyPlaces, which lays out one channel's programmes for today as cells whose
 * widths are in minutes. Test times are given in minutes after local midnight. The expected
 * results cover title-less fillers before the first programme, in gaps and up to the next
 * midnight, a second programme with a start already taken being dropped, and programmes that cross
 * either midnight being cut there.
 */
package sk.quavebex.tvklan.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** The EPG grid's placement (job 16): a channel's day laid out on the time line from midnight to midnight. */
public class MultiEpgTest {
    /**
     * Today's local midnight in the default time zone; every programme time is this plus whole
     * minutes.
     */
    private final long midnight;

    public MultiEpgTest() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        midnight = cal.getTimeInMillis();
    }

    @Test
    public void gapsAreFilledDuplicatesDroppedAndTheDayClippedAtMidnight() {
        // Expected cells: a filler 0–60, A 60–120, "A again" dropped for the same start, B
        // 120–180, a filler 180–240, C 240–300, D 300–1410 = 1110, and E 1410–1485 cut at 1440 =
        // 30.
        MultiEpg epg = day(prog("A", 60, 120), prog("A again", 60, 120), prog("B", 120, 180),
                prog("C", 240, 300), prog("D", 300, 1410), prog("E", 1410, 1485));
        assertEquals(List.of("-:60", "A:60", "B:60", "-:60", "C:60", "D:1110", "E:30"), cells(epg));
        assertEquals(new Date(midnight), epg.programmes.get(0).start); // the filler before the first
        assertEquals(new Date(midnight + 180 * 60_000L), epg.programmes.get(3).start); // the gap's filler

        MultiEpg early = day(prog("News", 0, 1200));
        // News runs 0–1200, so a filler of 1440 − 1200 = 240 minutes reaches midnight, and its
        // stop is midnight plus 1440 minutes.
        assertEquals(List.of("News:1200", "-:240"), cells(early)); // filled up to midnight
        assertEquals(new Date(midnight + 1440 * 60_000L), early.programmes.get(1).stop);
    }

    @Test
    public void aProgrammeFromYesterdayIsClippedAtMidnightAndAGapBeforeTheLastIsFilled() {
        // Night runs −30 to 60 and is cut to 0–60. The gap from 120 to 180 gets a filler, and
        // Last, 180–1440, is 1260 wide.
        MultiEpg epg = day(prog("Night", -30, 60), prog("A", 60, 120), prog("Last", 180, 1440));
        assertEquals(List.of("Night:60", "A:60", "-:60", "Last:1260"), cells(epg));
    }

    private Programme prog(String title, int fromMinute, int toMinute) {
        Programme programme = new Programme();
        programme.title = title;
        programme.start = new Date(midnight + fromMinute * 60_000L);
        programme.stop = new Date(midnight + toMinute * 60_000L);
        return programme;
    }

    private static MultiEpg day(Programme... programmes) {
        MultiEpg epg = new MultiEpg();
        // Copied into an ArrayList because the fillers end up in epg.programmes, and List.of gives
        // a list that cannot change.
        epg.programmes = new ArrayList<>(List.of(programmes));
        epg.setWidthAndEmptyPlaces();
        return epg;
    }

    /** Each cell as title:width in minutes, "-" for a filler. */
    private static List<String> cells(MultiEpg epg) {
        List<String> cells = new ArrayList<>();
        for (Programme programme : epg.programmes) {
            // Fillers are told apart by their null title.
            cells.add((programme.title == null ? "-" : programme.title) + ":" + programme.widthDuration);
        }
        return cells;
    }
}
