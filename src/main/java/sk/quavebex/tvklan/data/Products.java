/*
 * Holds the channel and package lists, with a lookup that turns a list of channel ids into channel
 * objects.
 */
package sk.quavebex.tvklan.data;

import java.util.ArrayList;
import java.util.List;

public class Products {
    public List<ProductChannel> productChannels;
    public List<ProductPackage> productPackages;

    public Products() {

    }

    /**
     * Keeps the order of ids, skips ids with no channel, and repeats a channel for a repeated id.
     */
    public List<ProductChannel> filterChannelsById(List<Integer> ids) {
        List<ProductChannel> channels = new ArrayList<>(ids.size());
        for (int i = 0; i < ids.size(); i++) {
            ProductChannel channel = getChannelById(ids.get(i));
            if (channel != null) {
                channels.add(channel);
            }
        }
        return channels;
    }

    /**
     * Linear scan returning the first channel with the id, or null; productChannels must be set.
     */
    private ProductChannel getChannelById(int id) {
        for (int i = 0; i < productChannels.size(); i++) {
            if (id == productChannels.get(i).id) {
                return productChannels.get(i);
            }
        }
        return null;
    }
}
