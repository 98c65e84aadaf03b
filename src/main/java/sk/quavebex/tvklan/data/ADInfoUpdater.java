package sk.quavebex.tvklan.data;

import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.util.Util;

import sk.quavebex.networkapi.ADSStatisticsModul;

/**
 * Keeps the ad overlay of TVFragment up to date while a pre-roll ad plays: every half second it
 * shows the ad's progress in progressAD and the time left in timeAD. When the player leaves the
 * ad (another media item, or the player stopped or ended) the overlay is hidden and the updates
 * stop; cancel() stops them at once. The ad's statistics are reported by the player fragment
 * itself, so adsStatisticsModul is not used here.
 */
public class ADInfoUpdater implements Runnable {
    private static final long UPDATE_MILLIS = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SimpleExoPlayer player;
    private final MediaItem adItem;
    private final ViewGroup infoAdInclude;
    private final ProgressBar progressAD;
    private final TextView timeAD;

    public ADInfoUpdater(SimpleExoPlayer player, ViewGroup infoAdInclude, ProgressBar progressAD, TextView timeAD,
                         ADSStatisticsModul adsStatisticsModul) {
        this.player = player;
        this.adItem = player.getCurrentMediaItem();
        this.infoAdInclude = infoAdInclude;
        this.progressAD = progressAD;
        this.timeAD = timeAD;
        handler.post(this);
    }

    @Override
    public void run() {
        int state = player.getPlaybackState();
        if (!Util.areEqual(player.getCurrentMediaItem(), adItem)
                || state == Player.STATE_IDLE || state == Player.STATE_ENDED) {
            infoAdInclude.setVisibility(View.INVISIBLE);
            return;
        }
        long duration = player.getDuration();
        // The duration is unknown (C.TIME_UNSET, negative) until the ad is prepared.
        if (duration > 0) {
            long position = player.getCurrentPosition();
            progressAD.setProgress((int) (progressAD.getMax() * position / duration));
            timeAD.setText(DateUtils.formatElapsedTime(Math.max(0, duration - position) / 1000));
        }
        handler.postDelayed(this, UPDATE_MILLIS);
    }

    public void cancel() {
        handler.removeCallbacks(this);
    }
}
