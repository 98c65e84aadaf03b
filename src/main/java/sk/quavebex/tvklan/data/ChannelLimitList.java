/*
 * Keeps channel limit records in a list and finds one by channel id together with promo value.
 */
package sk.quavebex.tvklan.data;

import java.util.ArrayList;
import java.util.List;

public class ChannelLimitList {

    public List<ChannelLimit> limits = new ArrayList<>();

    /**
     *
     * @param channelId
     * @return Limit for channel if exist, null otherwise.
     */
    public ChannelLimit findLimitByChannelIdAndPromo(String channelId, int promo) {
        // A linear scan that returns the first record whose channel id and promo both match. A
        // null channel id returns null without scanning.
        if (channelId != null) {
            for (ChannelLimit limit : limits) {
                if (channelId.equals(limit.channelId) && promo == limit.promo) return limit;
            }
        }
        return null;
    }

}
