/*
 * Checks two live-TV rules without any screen: which stream ListOfStreams picks for a quality mark
 * and how it cycles, and when TVPlayerFragment.shouldPlay allows playback. Each channel is built
 * by ChannelFactory.fromJSON from a minimal JSON object holding only the stream array under test.
 */
package sk.quavebex.tvklan.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sk.quavebex.tvklan.data.Channel;
import sk.quavebex.tvklan.data.ChannelFactory;
import sk.quavebex.tvklan.data.ListOfStreams;

/** The rules live TV rests on: which stream a quality setting plays, and who may play what. */
@RunWith(RobolectricTestRunner.class)
public class LiveTvRulesTest {

    @Test
    public void theStreamNearestTheQualityMarkPlaysAndQualitySwitchingCycles() throws Exception {
        ListOfStreams streams = channel(new JSONArray()
                .put(new JSONObject("{url:'sd', quality_id:1, resolution:576}"))
                .put(new JSONObject("{url:'hd', quality_id:2, resolution:720}"))
                .put(new JSONObject("{url:'fhd', quality_id:3, resolution:1080}"))).streams;
        // Marks: (quality_id - 1) * 2, plus 1 for 1080: sd 0, hd 2, fhd 5.
        String[] byMark = {"sd", "sd", "hd", "hd", "fhd", "fhd"};
        // Each mark goes to the stream whose mark is nearest: 1 lies between sd at 0 and hd at 2
        // and takes sd, 3 takes hd, and 4 takes fhd at 5.
        for (int mark = 0; mark < byMark.length; mark++) {
            assertEquals("mark " + mark, byMark[mark], streams.getStreamWithMark(mark).getUrl());
        }
        // getNextStream moves to the next higher quality and wraps from fhd back to sd.
        assertEquals("fhd", streams.getNextStream("hd").getUrl());
        assertEquals("sd", streams.getNextStream("fhd").getUrl());
        // A radio stream has no quality: it plays whatever the setting.
        assertEquals("radio", channel(new JSONArray().put(new JSONObject("{url:'radio', type_id:2}"))).streams.getStreamWithMark(5).getUrl());
    }

    @Test
    public void guestsNeverPlayAdultChannelsAndLimitsBindGuestsAndSignedInUsersOnPromoChannels() throws Exception {
        // The fragment is never attached; shouldPlay is checked on its fields alone.
        TVPlayerFragment player = new TVPlayerFragment();
        player.channel = channel(new JSONArray().put(new JSONObject("{url:'hd'}")));

        player.isAnonymous = true;
        assertTrue(player.shouldPlay());
        player.channel.adult = true;
        assertFalse(player.shouldPlay());
        player.channel.adult = false;
        // A guest on a channel with a limit of 0 is refused.
        player.channel.limit = 0;
        assertFalse(player.shouldPlay());

        player.isAnonymous = false;
        assertTrue(player.shouldPlay()); // a signed-in user's own channel
        // A promo channel with a limit of 0 is refused to a signed-in user as well; a limit of 300
        // lets playback proceed.
        player.channel.isPromo = true;
        assertFalse(player.shouldPlay());
        player.channel.limit = 300;
        assertTrue(player.shouldPlay());
    }

    private static Channel channel(JSONArray streams) throws Exception {
        // Wraps the streams in one channel with fixed id, name and id_content and returns the
        // first channel the factory builds.
        return ChannelFactory.fromJSON(new JSONArray().put(new JSONObject().put("id", "1").put("name", "TV")
                .put("adult", false).put("stream", streams).put("id_content", "tv")), null).get(0);
    }
}
