package sk.quavebex.networkapi

import kotlin.concurrent.thread
import org.json.JSONObject
import sk.quavebex.networkapi.responses.LiveStreamAdResponse

/**
 * Reports the playback events of one ad to the ad server (<apiUrl>/ads/stats), with the identity
 * given to ADSModul.init. Each report runs on a background thread; replies and failures are ignored.
 */
class ADSStatisticsModul(response: LiveStreamAdResponse, private val debug: Boolean) {
    private val adId = response.liveStreamAdItem?.id

    fun startAdStatistics() = send("start")

    fun pauseAdStatistics() = send("pause")

    fun resumeAdStatistics() = send("resume")

    fun stopAdStatistics() = send("stop")

    private fun send(event: String) {
        val body = JSONObject().put("ad_id", adId).put("event", event).put("device_id", ADSModul.deviceId)
        thread { ADSModul.post("/ads/stats", body, debug) }
    }
}
