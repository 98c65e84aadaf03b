package sk.quavebex.tvklan.services

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.IBinder

import androidx.core.app.NotificationCompat

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultControlDispatcher
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

import sk.quavebex.tvklan.MainActivity
import sk.quavebex.tvklan.R
import sk.quavebex.tvklan.data.Channel
import sk.quavebex.tvklan.fragments.TVPlayerFragment

class RadioService : Service() {


    /**
     * Stays null until addNotificationToPlayer builds it, and is cleared again in onDestroy; the
     * null check there stops a second manager from being built.
     */
    private var playerNotificationManager: PlayerNotificationManager? = null
    /**
     * Used both to post the notification and, through the listener, as the startForeground id.
     */
    private val NOTIFICATION_ID: Int = 2
    private val NOTIFICATION_CHANNEL_ID: String = "TVKlan"
    private var defaultChannelsRadio: ArrayList<Channel>? = null;

    companion object {
        /**
         * Set near the end of onCreate and cleared in onDestroy; buildDataSourceFactory and the
         * notification builder both read it.
         */
        private var context: Context? = null;
        fun buildMediaSource(uri: Uri, overrideExtension: String?): MediaSource {
            // The type comes from the URI, or from overrideExtension when given; only HLS and
            // other progressive streams are handled, and any other type such as DASH throws.
            var type = Util.inferContentType(uri, overrideExtension)
            when (type) {
                C.TYPE_HLS -> {
                    // Needs context to be set; while it is null the factory is null, and this cast
                    // (or the !! below) throws.
                    val inst3 = buildDataSourceFactory() as DataSource.Factory
                    return HlsMediaSource.Factory(inst3).createMediaSource(uri)
                }
                C.TYPE_OTHER -> {
                    val inst4 = buildDataSourceFactory()!!
                    return ProgressiveMediaSource.Factory(inst4)
                        .createMediaSource(uri)
                }
                else -> throw IllegalStateException("Unsupported type: $type")
            }
        }


        /**
         * Returns null instead of a factory whenever context is unset, that is before onCreate
         * sets it or after onDestroy clears it.
         */
        fun buildDataSourceFactory(): DefaultDataSourceFactory? {
            var system: DefaultDataSourceFactory? = null
            context?.let {
                system = DefaultDataSourceFactory(
                    context!!, Util.getUserAgent(
                        context!!,
                        "TVKlanExoPlayer"
                    )
                );
            }
            return system
        }

        @JvmStatic
        var channelsRadio: ArrayList<Channel>? = null;
        @JvmStatic
        var contentIdRadio: String = "";
        @JvmStatic
        var defaultContentUri: String = ""
        private var title: String? = ""
        @JvmStatic
        var positionRadio: Int = 0
        /**
         * Passed to getStreamWithMark to pick which of a channel's streams is played.
         */
        private var streamQuality: Int = 0;
        /**
         * The same instance TVPlayerFragment exposes, so releasing it in onDestroy also affects
         * the fragment's reference.
         */
        private var servicePlayer: SimpleExoPlayer? = null
    }

    override fun onCreate() {
        super.onCreate()

        // Rebuilt from scratch on each create, so a restarted service does not append to an old
        // list.
        channelsRadio = ArrayList()
        servicePlayer = TVPlayerFragment.servicePlayer;
        defaultChannelsRadio = TVPlayerFragment.serviceChannelsRadio;

        // skip entries that have neither a name nor any stream
        for (channel in TVPlayerFragment.serviceChannelsRadio) {
            if ((channel.name == "") && (channel.streams.count == 0)) {
                continue
            } else channelsRadio?.add(channel)
        }
        contentIdRadio = TVPlayerFragment.serviceContentIdRadio;
        // find the position of the currently selected radio
        var i = 0;
        // i tracks the index of the current element. If no content_id matches, positionRadio and
        // title keep their previous static values, which start as 0 and an empty string. For
        // example, with ids [a, b, c] and contentIdRadio b, the loop stops at i = 1.
        for (channel in channelsRadio!!) {
            if (channel.content_id != contentIdRadio) {
                i++
                continue
            }
            title = channelsRadio?.get(i)?.name;
            positionRadio = i;
            break
        }
        streamQuality = TVPlayerFragment.serviceStreamQuality
        // String concatenation turns a missing channel, stream or url into the literal text "null"
        // rather than throwing.
        defaultContentUri =
            ("" + channelsRadio?.get(positionRadio)?.streams?.getStreamWithMark(
                streamQuality
            )?.url)
        if(defaultContentUri.contains("hls://")){
            defaultContentUri = defaultContentUri.replace("hls://", "http://");
        }
        // Must come before addNotificationToPlayer, which dereferences context with !!.
        context = this
        addNotificationToPlayer();
    }

    private fun addNotificationToPlayer() {
        // Does nothing when the fragment supplied no player.
        servicePlayer?.let {
            if (playerNotificationManager == null) {
                val context = context!!;
                val notificationId = NOTIFICATION_ID;
                val channelId = NOTIFICATION_CHANNEL_ID;
                playerNotificationManager = PlayerNotificationManager.Builder(
                    context,
                    notificationId,
                    channelId,
                    object : PlayerNotificationManager.MediaDescriptionAdapter {
                        override fun getCurrentContentTitle(player: Player): String {
                            // Reads the companion title, which the dispatcher updates on every
                            // station change; a null title shows as "null".
                            return "" + title;
                        }

                        override fun createCurrentContentIntent(player: Player): PendingIntent? {
                            val notificationIntent = Intent(context, MainActivity::class.java)
                            notificationIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            // Tapping the notification opens MainActivity in a new task;
                            // FLAG_IMMUTABLE keeps the intent from being altered by the receiver.
                            return PendingIntent.getActivities(
                                context,
                                0,
                                arrayOf(notificationIntent),
                                PendingIntent.FLAG_IMMUTABLE
                            )
                        }

                        override fun getCurrentContentText(player: Player): String {
                            return "" + getString(R.string.title_radio);
                        }

                        override fun getCurrentLargeIcon(
                            player: Player,
                            callback: PlayerNotificationManager.BitmapCallback
                        ): Bitmap? {
                            // No artwork is provided, so the callback is never used.
                            return null;
                        }
                    })
                    .setNotificationListener(object : PlayerNotificationManager.NotificationListener {
                        override fun onNotificationPosted(
                            notificationId: Int,
                            notification: Notification,
                            ongoing: Boolean
                        ) {
                            super.onNotificationPosted(notificationId, notification, ongoing)
                            // While the notification is ongoing (playback active) the service runs
                            // in the foreground; otherwise it leaves the foreground state with
                            // false, so the notification stays visible.
                            if (!ongoing) {
                                stopForeground(false)
                            } else {
                                startForeground(notificationId, notification)
                            }
                        }

                        override fun onNotificationCancelled(
                            notificationId: Int,
                            dismissedByUser: Boolean
                        ) {
                            super.onNotificationCancelled(notificationId, dismissedByUser)
                            // Dismissing or cancelling the notification ends the service, which
                            // then runs onDestroy.
                            stopSelf()
                        }
                    }).setChannelNameResourceId(R.string.app_name)
                    .setChannelDescriptionResourceId(R.string.app_name).build()
                // Button presses go through MyControlDispatcher, which changes the station instead
                // of seeking inside one.
                playerNotificationManager?.setControlDispatcher(MyControlDispatcher());
                playerNotificationManager?.setUseNavigationActionsInCompactView(true);
                // Zero increments remove the rewind and fast-forward buttons, leaving only
                // play/pause, previous and next.
                playerNotificationManager?.setRewindIncrementMs(0);
                playerNotificationManager?.setFastForwardIncrementMs(0);
                playerNotificationManager?.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                playerNotificationManager?.setPriority(NotificationCompat.PRIORITY_MAX);
                playerNotificationManager?.setUseNavigationActions(true);
                playerNotificationManager?.setUseNextAction(true);
                playerNotificationManager?.setUsePreviousAction(true);
                // Attaching the player last lets the first notification appear with all settings
                // above already applied.
                playerNotificationManager?.setPlayer(servicePlayer);
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The notification is detached before the player is released, so it stops observing a dead
        // player.
        playerNotificationManager?.setPlayer(null)
        playerNotificationManager = null;
        servicePlayer?.release()
        // After this, buildDataSourceFactory returns null until the service is created again.
        context = null
    }

    /**
     * Binding is not supported; the service only runs when started.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null;
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {

        // If we get killed, after returning from here, restart
        return START_STICKY
    }

    /**
     * A nested (not inner) class, so it works only through the companion's static state, not the
     * service instance.
     */
    private class MyControlDispatcher : DefaultControlDispatcher() {

        /**
         * A seek to position 0 is treated as a step back to the previous station, and any other
         * position as a step forward. For example, with 3 stations at position 0, the step back
         * gives -1, which wraps to 2.
         */
        override fun dispatchSeekTo(player: Player, windowIndex: Int, positionMs: Long): Boolean {
            super.dispatchSeekTo(player, windowIndex, positionMs)
            if (positionMs == 0L) {
                positionRadio -= 1;
                if (positionRadio < 0) {
                    positionRadio = (channelsRadio!!.size - 1);
                    title = channelsRadio?.get(positionRadio)?.name
                } else {
                    title = channelsRadio?.get(positionRadio)?.name
                }
                contentIdRadio = "" + channelsRadio?.get(positionRadio)?.content_id;
                defaultContentUri =
                    ("" + channelsRadio?.get(positionRadio)?.streams?.getStreamWithMark(
                        streamQuality
                    )?.url)
                if(defaultContentUri.contains("hls://")){
                    defaultContentUri = defaultContentUri.replace("hls://", "http://");
                }
                servicePlayer?.let { player ->
                    val uri = Uri.parse(defaultContentUri)
                    val mediaSource = buildMediaSource(uri, null)
                    // The new source replaces the current one; true resets the playback position,
                    // and false keeps the player's other state.
                    player.prepare(mediaSource, true, false)
                }
            } else {
                positionRadio += 1;
                if (positionRadio > channelsRadio!!.size - 1) {
                    positionRadio = 0;
                    title = channelsRadio?.get(positionRadio)?.name
                } else {
                    title = channelsRadio?.get(positionRadio)?.name
                }
                contentIdRadio = "" + channelsRadio?.get(positionRadio)?.content_id;
                defaultContentUri =
                    ("" + channelsRadio?.get(positionRadio)?.streams?.getStreamWithMark(
                        streamQuality
                    )?.url)
                if(defaultContentUri.contains("hls://")){
                    defaultContentUri = defaultContentUri.replace("hls://", "http://");
                }
                servicePlayer?.let { player ->
                    val uri = Uri.parse(defaultContentUri)
                    val mediaSource = buildMediaSource(uri, null)
                    player.prepare(mediaSource, true, false)
                }
            }
            return true;
        }

        /**
         * Same step back as the zero-position seek, wrapping from the first station to the last.
         */
        override fun dispatchPrevious(player: Player): Boolean {
            positionRadio -= 1;
            if (positionRadio < 0) {
                positionRadio = (channelsRadio!!.size - 1);
                title = channelsRadio?.get(positionRadio)?.name
            } else {
                title = channelsRadio?.get(positionRadio)?.name
            }
            contentIdRadio = "" + channelsRadio?.get(positionRadio)?.content_id;
            defaultContentUri =
                ("" + channelsRadio?.get(positionRadio)?.streams?.getStreamWithMark(
                    streamQuality
                )?.url)
            if(defaultContentUri.contains("hls://")){
                defaultContentUri = defaultContentUri.replace("hls://", "http://");
            }
            servicePlayer?.let { player ->
                val uri = Uri.parse(defaultContentUri)
                val mediaSource = buildMediaSource(uri, null)
                player.prepare(mediaSource, true, false)
            }
            return true
        }

        /**
         * Wraps forward; with 3 stations at position 2 the index becomes 3, which exceeds 2, so it
         * resets to 0.
         */
        override fun dispatchNext(player: Player): Boolean {
            positionRadio += 1;
            if (positionRadio > channelsRadio!!.size - 1) {
                positionRadio = 0;
                title = channelsRadio?.get(positionRadio)?.name
            } else {
                title = channelsRadio?.get(positionRadio)?.name
            }
            contentIdRadio = "" + channelsRadio?.get(positionRadio)?.content_id;
            defaultContentUri =
                ("" + channelsRadio?.get(positionRadio)?.streams?.getStreamWithMark(
                    streamQuality
                )?.url)
            if(defaultContentUri.contains("hls://")){
                defaultContentUri = defaultContentUri.replace("hls://", "http://");
            }
            servicePlayer?.let { player ->
                val uri = Uri.parse(defaultContentUri)
                val mediaSource = buildMediaSource(uri, null)
                player.prepare(mediaSource, true, false)
            }
            // Unlike the other handlers, it passes the call on to the default dispatcher and
            // returns whatever that reports.
            return super.dispatchNext(player)
        }

        /**
         * Each of the remaining handlers hands the call to the default dispatcher and always
         * reports it as handled.
         */
        override fun dispatchSetRepeatMode(player: Player, repeatMode: Int): Boolean {
            super.dispatchSetRepeatMode(player, repeatMode)
            return true;
        }

        override fun dispatchSetShuffleModeEnabled(
            player: Player,
            shuffleModeEnabled: Boolean
        ): Boolean {
            super.dispatchSetShuffleModeEnabled(player, shuffleModeEnabled)
            return true;
        }

        override fun dispatchSetPlayWhenReady(player: Player, playWhenReady: Boolean): Boolean {
            super.dispatchSetPlayWhenReady(player, playWhenReady)
            return true;
        }

        override fun dispatchStop(player: Player, reset: Boolean): Boolean {
            super.dispatchStop(player, reset)
            return true;
        }
    }
}
