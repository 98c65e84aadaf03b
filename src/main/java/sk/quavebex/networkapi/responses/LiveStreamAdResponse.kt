/*
 * Result of ADSModul.getChannelADSUrl: it holds either the server's error text or the ad, and the
 * other one is null.
 */
package sk.quavebex.networkapi.responses

import sk.quavebex.networkapi.data.LiveStreamAdItem

data class LiveStreamAdResponse(val error: String?, val liveStreamAdItem: LiveStreamAdItem?)
