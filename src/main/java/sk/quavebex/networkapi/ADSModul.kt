package sk.quavebex.networkapi

import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.util.Log
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread
import org.json.JSONObject
import sk.quavebex.networkapi.data.DeviceInfo
import sk.quavebex.networkapi.data.LiveStreamAdItem
import sk.quavebex.networkapi.responses.LiveStreamAdResponse

/**
 * Client of the ad server: plain JSON over HTTP at the API address given to init, with the device
 * id in a header and, for a registered user, HTTP Basic auth. Every request runs on its own
 * background thread.
 */
class ADSModul {
    companion object {
        private const val TAG = "ADSModul"

        private var apiUrl: String? = null
        private var username: String? = null
        private var password: String? = null
        internal var deviceId: String? = null
        private var registered = false
        private var debug = false

        // Content ids of the channels that carry an ad; empty until updateAllChannelsADS answers.
        @Volatile
        private var adsChannels: Set<String> = emptySet()

        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

        /** Stores the identity only; called from getRequestHandler, often off the main thread. */
        fun init(apiUrl: String, username: String?, password: String?, deviceId: String?, registered: Boolean, debug: Boolean) {
            // As io/RequestHandler: an address without a scheme is taken as http.
            this.apiUrl = if (apiUrl.contains("http://") || apiUrl.contains("https://")) apiUrl else "http://$apiUrl"
            this.username = username
            this.password = password
            this.deviceId = deviceId
            this.registered = registered
            this.debug = debug
        }

        /** Asks which channels carry an ad. On failure the known set stays as it was. */
        fun updateAllChannelsADS(deviceInfo: DeviceInfo) {
            val body = JSONObject()
                .put("vendor", deviceInfo.vendor)
                .put("model", deviceInfo.model)
                .put("os_version", deviceInfo.osVersion)
                .put("app_version", deviceInfo.appVersion)
                .put("app_name", deviceInfo.appName)
                .put("device_id", deviceInfo.deviceId)
                .put("ip", deviceInfo.ip)
                .put("type", deviceInfo.type.name)
                .put("os", deviceInfo.os)
                .put("service", deviceInfo.service.name)
                .put("lang", deviceInfo.lang)
                .put("drm", deviceInfo.drm.name)
            thread {
                val ids = post("/ads/channels", body, debug)?.optJSONArray("channels") ?: return@thread
                adsChannels = (0 until ids.length()).map { ids.optString(it) }.toSet()
            }
        }

        fun hasChannelADS(contentId: String): Boolean = contentId in adsChannels

        /**
         * Fetches the channel's ad and always hands the result to updater on the main thread: the
         * ad, the server's error, or null on failure or when there is no ad.
         */
        fun getChannelADSUrl(contentId: String, title: String?, deviceId: String?, updater: ADSUpdater) {
            val body = JSONObject().put("content_id", contentId).put("title", title).put("device_id", deviceId)
            thread {
                val reply = post("/ads/ad", body, debug)
                val ad = reply?.optJSONObject("ad")
                val response = try {
                    when {
                        ad != null -> LiveStreamAdResponse(null, LiveStreamAdItem(ad.getString("id"), ad.getString("video_url"),
                            ad.optBoolean("skip_allowed", false), ad.optInt("skip_seconds", 0)))
                        reply?.has("error") == true -> LiveStreamAdResponse(reply.optString("error"), null)
                        else -> null
                    }
                } catch (e: Exception) {
                    null
                }
                mainHandler.post { updater.updateChannelAD(response) }
            }
        }

        /** POSTs body as JSON to apiUrl + path; the JSON reply, or null on any failure. Blocking. */
        internal fun post(path: String, body: JSONObject, debug: Boolean): JSONObject? = try {
            val connection = URL(apiUrl + path).openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.connectTimeout = 8000
            connection.readTimeout = 8000
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            deviceId?.let { connection.setRequestProperty("X-Device-Id", it) }
            if (registered) {
                val credentials = Base64.encodeToString("$username:$password".toByteArray(), Base64.NO_WRAP)
                connection.setRequestProperty("Authorization", "Basic $credentials")
            }
            connection.outputStream.use { it.write(body.toString().toByteArray()) }
            val text = connection.inputStream.bufferedReader().use { it.readText() }
            if (debug) Log.d(TAG, "$path $body -> $text")
            JSONObject(text)
        } catch (e: Exception) {
            if (debug) Log.d(TAG, "$path failed", e)
            null
        }
    }
}
