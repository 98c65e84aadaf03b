package sk.quavebex.networkapi

import sk.quavebex.networkapi.responses.LiveStreamAdResponse

/** Receives the pre-roll ad of a channel, or null when there is none. */
interface ADSUpdater {
    fun updateChannelAD(response: LiveStreamAdResponse?)
}
