/*
 * Checks in the background whether an address accepts a connection. Only when it does not, it
 * records a non-fatal Crashlytics report carrying the caller's error context. ping returns at
 * once: it launches a coroutine on the main dispatcher and moves the connection attempt to the IO
 * dispatcher. The report is then built back on the main thread.
 */
package sk.quavebex.tvklan.io

import com.google.firebase.crashlytics.CustomKeysAndValues
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sk.quavebex.tvklan.data.Constants

class PingCoroutine
{
    companion object
    {
        fun ping
        (
            address: String,
            app_name: String,
            id_error: String,
            url: String,
            http_code: Int,
            is_response_null: Boolean,
            country_code: String,
            device_id: String,
            is_user_logged: Boolean
        )
        {
            CoroutineScope(Dispatchers.Main).launch()
            {
                // Reachable means connect() finished without throwing within the 3000 ms connect
                // timeout. No request is sent and no response code is read, so a server answering
                // with an HTTP error still counts as reachable.
                val isServerReachable = withContext(Dispatchers.IO)
                {
                    var connection: HttpURLConnection? = null
                    try
                    {
                        val url = URL(address)
                        connection = url.openConnection() as HttpURLConnection
                        connection.connectTimeout = 3000
                        connection.readTimeout = 3000
                        connection.connect()
                        true
                    }
                    catch (e: Exception)
                    {
                        // Any failure, such as a malformed address, a DNS failure or a timeout, is
                        // treated as unreachable.
                        false
                    }
                    finally
                    {
                        // disconnect runs on both paths, and the ?. covers URL or openConnection
                        // throwing before connection is assigned.
                        connection?.disconnect()
                    }
                }

                if (!isServerReachable)
                {
                    // is_url_reachable is always false here, since the report is only built inside
                    // this branch.
                    val customKeysAndValues = CustomKeysAndValues.Builder()
                        .putString("app_name", app_name)
                        .putString("id_error", id_error)
                        .putString("url", url)
                        .putInt("http_code", http_code)
                        .putBoolean("is_response_null", is_response_null)
                        .putString("country_code", country_code)
                        .putString("device_id", device_id)
                        .putBoolean("is_user_logged", is_user_logged)
                        .putBoolean("is_url_reachable", isServerReachable)
                        .build()

                    if (Constants.HAS_FIREBASE)
                    {
                        FirebaseCrashlytics.getInstance().recordException(
                            Exception("Ping on server is not reachable"),
                            customKeysAndValues
                        )
                    }
                }
            }
        }
    }
}
