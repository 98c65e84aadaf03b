/*
 * Runs the live-channel screen for TV, radio, camera or own channels. The `mode` field picks one
 * of the static channel lists in MainActivity. A horizontal pager holds one TVPlayerFragment per
 * shown channel, a drawer on the right lists the channels, tabs below show EPG days, and overlays
 * carry the live, timeshift and archive controls. A list tap or a swipe updates two indexes that
 * `setupFragment` then reads: `channelPagerPosition`, which indexes the pager, and
 * `channelPosition`, which indexes the full list. One Handler drives the progress updates, the
 * auto-hide of the controls and the periodic statistics, and `onPause` removes all of them. An
 * archive programme starts in `playArchiveProgramme`, is shown through `setArchiveLayout` and is
 * left through `stopPlayArchive`.
 */
package sk.quavebex.tvklan.fragments;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.Timeline;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.adapters.ChannelAdapter;
import sk.quavebex.tvklan.adapters.PluginViewPagerAdapter;
import sk.quavebex.tvklan.data.ADInfoUpdater;
import sk.quavebex.tvklan.data.Channel;
import sk.quavebex.tvklan.data.Constants;
import sk.quavebex.tvklan.data.CustomViewPager;
import sk.quavebex.tvklan.data.Programme;
import sk.quavebex.tvklan.data.Utils;
import sk.quavebex.tvklan.dialogs.ChannelCacheDialog;
import sk.quavebex.tvklan.networking.ArchiveNetworking;
import sk.quavebex.tvklan.networking.TvNetworking;
import sk.quavebex.tvklan.services.RadioService;

/**
 * The fragment listens to its own player pager for page changes, and it is the change listener of
 * the live timeshift slider, which `setupTimeshift` registers with `this`.
 */
public class TVFragment extends Fragment implements ViewPager.OnPageChangeListener, SeekBar.OnSeekBarChangeListener {
    public ImageButton channelsButton;
    /**
     * Holds the same list object that MainActivity holds for the current mode, not a copy, so
     * changes made through either reference are visible to both.
     */
    public ArrayList<Channel> channels;

    /**
     * Indexes `channels`, the full list, while `channelPagerPosition` indexes the pager adapter.
     * The pager is built only from shown channels, so the two values differ once some channel is
     * hidden.
     */
    public int channelPosition;
    /**
     * True while the channel drawer is open. While it is true, `hideControls` reschedules itself
     * instead of hiding anything.
     */
    public boolean channelsPresent = false;
    public ListView channelsListView;
    public TextView channelNameTextView, actualProgrammeTextView, actualStartTextView, actualEndTextView;
    /**
     * Values 0 to 3 select TV, radio, camera or own channels. The field must be set before
     * `onCreateView`, because any other value leaves `channels` null there.
     */
    public int mode;
    public TextView audioTrackTextView;
    public TextView qualityTextView;
    public View rootView;
    public ImageButton playPauseButton, playPauseArchiveButton, fullscreenButton, languageButton, qualityButton, aspectRatioButton, fullscreenArchiveButton;
    private TextView archiveStartTextView;
    private TextView archiveEndTextView;
    /**
     * Decides which overlay pair, live or archive, `showControls` and `hideControls` animate.
     */
    public boolean isArchivePlaying = false;
    public LinearLayout infoArchiveLayout;
    public RelativeLayout controlsArchiveLayout, tvLayout, controlsLiveTvLayout, infoLiveTvLayout, channelsLayout;
    /**
     * Captured at the end of the sizing in `onCreateView`, after the 16:9 layout params are
     * applied when an activity and channels exist.
     */
    public int defaultPlayerHeight, defaultPlayerWidth;
    /**
     * Milliseconds from the start of the archive stream. `setArchiveLayout` sets it to the
     * programme's offset, and `updateProgress` then overwrites it with the player position every
     * half second.
     */
    public long fromStart;
    public boolean firstStart = false;
    private ProgressBar liveTvProgressBar;
    /**
     * The archive stream URL as played, with spaces already replaced by `%20`.
     */
    public String archiveMediaSource;
    //TimeShift
    private SeekBar sliderTimeshift;
    /**
     * Set through `isTimeshift(long)` and cleared by `noTimeshift`. When it is true, the slider
     * replaces the live progress bar and the programme labels are blanked.
     */
    private boolean isTimeshift = false;
    /**
     * The volume of the current player, saved by `prepareTVPlayer` before muting it. It is
     * restored when a drag settles back on the same page.
     */
    private float currentVolume;
    /**
     * The wall-clock start of the archive stream. Seekbar progress in milliseconds is added to it
     * to show clock times.
     */
    private Date fromPlayDate;
    /**
     * Parses the `from_play`, `to_play` and `from_epg` values of the archive response.
     */
    private SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
    /**
     * Formats clock times for the archive start and end labels.
     */
    private SimpleDateFormat outputFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    public SeekBar seekBar;
    /**
     * `trackingTouch` is true while the user drags the archive seekbar. `isPaused` is the archive
     * pause state toggled by the play/pause button and by `setPause`. `isControlsShow` tells
     * `clickOnPlayer` whether to hide or to show the overlay.
     */
    public boolean trackingTouch = false, isPaused = false, isControlsShow = false;
    /**
     * A Handler built with no Looper argument binds to the constructing thread's looper, so every
     * runnable below runs on that thread.
     */
    public Handler handler = new Handler();
    /**
     * `oldSelectedChannel` is the pager index that was active when the last scroll settled, or -1
     * before any is set. `moveChannel` is the direction of the current drag (-1, +1, or 0 after
     * settling) and picks which neighbour gets prepared.
     */
    public int oldSelectedChannel = -1, moveChannel, channelPagerPosition;
    private ViewPager epgViewPager;
    /**
     * `isPrepare` starts true, so scroll callbacks before the first drag prepare nothing, and it
     * stays true after one preparation so each drag prepares at most once. `clickChannelChange`
     * marks a change made from the channel list: it suppresses neighbour preparation and makes the
     * idle handler play the target page directly.
     */
    public boolean isPrepare = true, clickChannelChange = false;
    public CustomViewPager playerViewPager;
    public sk.quavebex.tvklan.adapters.ViewPagerAdapter adapter;
    /**
     * True for radio mode, or for own channels whose first stream has `typeId` 2; `setupFragment`
     * sets it and nothing in this class reads it.
     */
    public boolean radioBgVisibility;
    private EpgDetailFragment epgDetailFragment;
    private Timer actualTimer, uiTimer;
    TabLayout tabLayoutBot;
    /**
     * 5 * 60 * 1000 = 300000 ms, the interval between statistics sends.
     */
    private static final long DELAY_STATISTICS_SEND_MILLIS = 5 * 60 * 1000;
    /**
     * Read by `onCreateOptionsMenu` to show or hide the first menu item. It is false during
     * archive playback and for plugin channels, and each change is followed by
     * `invalidateOptionsMenu` so the menu is rebuilt.
     */
    private boolean showShareButton = true;
    /**
     * Set together with `fromStart` in `setArchiveLayout` to the offset of the EPG start within
     * the archive stream, but unlike `fromStart` it is not updated while playing.
     */
    public long archiveStartPosition = 0;
    /**
     * At most one updater is kept; `showAdInfo` cancels the previous one before creating the next.
     */
    private ADInfoUpdater aDInfoUpdater = null;
    /**
     * Listener for the archive seekbar, whose progress is in milliseconds from the stream start.
     * It is separate from the timeshift slider listener that this class implements.
     */
    public SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            // Only while the user drags does the start label follow the thumb. For example, a
            // `fromPlayDate` of 20:00:00 plus a progress of 90000 shows 20:01:30.
            if (trackingTouch) {
                Date testDate;
                testDate = new Date(fromPlayDate.getTime() + seekBar.getProgress());
                archiveStartTextView.setText(outputFormat.format(testDate));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // When a drag begins, the player fragment's timer is stopped only if playback is
            // running.
            TVPlayerFragment tvPlayerFragment = (TVPlayerFragment) adapter.getItem(channelPagerPosition);
            if (tvPlayerFragment.player.getPlayWhenReady()) {
                tvPlayerFragment.setTimer(false);
            }

            // Removing `updateProgress` keeps the half-second updates from moving the thumb under
            // the finger, and removing `hideControls` keeps the overlay visible while dragging.
            handler.removeCallbacks(updateProgress);
            handler.removeCallbacks(hideControls);
            trackingTouch = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            TVPlayerFragment tvPlayerFragment = (TVPlayerFragment) adapter.getItem(channelPagerPosition);
            // Seeks to the dropped position in milliseconds. `showControls(true)` restarts the 4 s
            // hide timer, but `updateProgress` is not reposted here.
            tvPlayerFragment.player.seekTo(seekBar.getProgress());
            showControls(true);
            trackingTouch = false;
        }
    };
    /**
     * Every 500 ms it copies the player position into `fromStart`, the seekbar and the start
     * label. It reschedules itself even while the player is null, so only `removeCallbacks` stops
     * it.
     */
    public Runnable updateProgress = new Runnable() {
        @Override
        public void run() {
            TVPlayerFragment tvPlayerFragment = ((TVPlayerFragment) adapter.getItem(channelPagerPosition));

            if (tvPlayerFragment.player != null) {
                fromStart = tvPlayerFragment.player.getCurrentPosition();
                seekBar.setProgress((int) tvPlayerFragment.player.getCurrentPosition());
                Date testDate = new Date(fromPlayDate.getTime() + tvPlayerFragment.player.getCurrentPosition());
                archiveStartTextView.setText(outputFormat.format(testDate));
            }
            handler.postDelayed(this, 500);
        }
    };
    /**
     * After the hide delay it fades the current overlay out. While the drawer is open it only
     * re-posts itself every 4 s, so the controls stay up with the list.
     */
    private Runnable hideControls = new Runnable() {
        @Override
        public void run() {
            if (channelsPresent) {
                handler.postDelayed(this, 4000);
            } else {
                if (getActivity() != null) {
                    // In fullscreen, the immersive flags are applied again each time the controls
                    // hide, hiding the navigation and status bars with them.
                    if (MainActivity.isTvFullscreen) {
                        View decorView = getActivity().getWindow().getDecorView();
                        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_FULLSCREEN;
                        decorView.setSystemUiVisibility(uiOptions);

                    }

                }

                // The live branch also fades the audio track and quality labels, and its end
                // listener also hides the timeshift slider.
                if (!isArchivePlaying) {
                    controlsLiveTvLayout.animate().alpha(0f).setDuration(250);
                    audioTrackTextView.animate().alpha(0f).setDuration(250);
                    qualityTextView.animate().alpha(0f).setDuration(250);
                    // Only the info layout carries the listener; its end callback sets every faded
                    // view to GONE together, taking them out of layout and touch handling.
                    infoLiveTvLayout.animate().alpha(0f).setDuration(250).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            sliderTimeshift.setVisibility(View.GONE);
                            controlsLiveTvLayout.setVisibility(View.GONE);
                            infoLiveTvLayout.setVisibility(View.GONE);
                            audioTrackTextView.setVisibility(View.GONE);
                            qualityTextView.setVisibility(View.GONE);

                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });

                } else {
                    controlsArchiveLayout.animate().alpha(0f).setDuration(250);
                    audioTrackTextView.animate().alpha(0f).setDuration(250);
                    qualityTextView.animate().alpha(0f).setDuration(250);
                    infoArchiveLayout.animate().alpha(0f).setDuration(250).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            controlsArchiveLayout.setVisibility(View.GONE);
                            infoArchiveLayout.setVisibility(View.GONE);
                            audioTrackTextView.setVisibility(View.GONE);
                            qualityTextView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                }

                // Cleared here, so the next `clickOnPlayer` shows the controls instead of hiding
                // them.
                isControlsShow = false;
            }
        }
    };
    /**
     * One listener serves every player button, dispatching on the view id and always acting on the
     * player fragment at `channelPagerPosition`.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            TVPlayerFragment tvPlayerFragment = ((TVPlayerFragment) adapter.getItem(channelPagerPosition));

            int id = view.getId();
            if (id == R.id.play_pause_button) {
                // Pausing also clears `isVideoPlaying` here, while the start branch leaves that
                // flag to `startPlayer`.
                if (tvPlayerFragment.isVideoPlaying) {
                    tvPlayerFragment.pausePlayer();
                    tvPlayerFragment.isVideoPlaying = false;
                } else {
                    tvPlayerFragment.startPlayer();
                }

            } else if (id == R.id.play_pause_archive_button) {
                // The controls are shown before the checks so every tap resets the hide timer. If
                // `shouldPlay()` fails, a toast is shown instead; otherwise the toggle acts only
                // while archive video is playing.
                showControls(true);
                if (tvPlayerFragment.shouldPlay()) {
                    if (isArchivePlaying) {
                        if (tvPlayerFragment.isVideoPlaying) {
                            if (!isPaused) {
                                // A pause removes the progress and hide runnables, so the controls
                                // stay on screen until playback resumes.
                                isPaused = true;
                                tvPlayerFragment.pausePlayer();
                                playPauseArchiveButton.setImageResource(R.drawable.ic_play_arrow);
                                handler.removeCallbacks(updateProgress);
                                handler.removeCallbacks(hideControls);
                            } else {
                                isPaused = false;
                                // On resume, progress updates restart at once and a hide is posted
                                // at 2 s, in addition to the 4 s one posted by `showControls`
                                // above.
                                tvPlayerFragment.startPlayer();
                                playPauseArchiveButton.setImageResource(R.drawable.ic_pause);
                                handler.post(updateProgress);
                                handler.postDelayed(hideControls, 2000);
                            }
                        }
                    }

                } else {
                    Toast.makeText(getContext(), R.string.toast_play_archive, Toast.LENGTH_LONG).show();
                }

            } else if (id == R.id.language_archive_button) {
                showControls(true);

                if (isArchivePlaying) {
                    if (tvPlayerFragment.isVideoPlaying) {
                        tvPlayerFragment.changeLanguage();
                    }
                }

            } else if (id == R.id.language_button) {
                showControls(true);
                if (tvPlayerFragment.isVideoPlaying) {
                    tvPlayerFragment.changeLanguage();
                }

            } else if (id == R.id.quality_button) {
                showControls(true);
                if (tvPlayerFragment.isVideoPlaying) {
                    tvPlayerFragment.changeStreamQuality();
                }

            } else if (id == R.id.aspect_ratio_button) {
                showControls(true);
                if (tvPlayerFragment.isVideoPlaying) {
                    tvPlayerFragment.changeAspectRatio();
                }

            } else if (id == R.id.aspect_ratio_archive_button) {
                showControls(true);
                if (isArchivePlaying) {
                    if (tvPlayerFragment.isVideoPlaying) {
                        tvPlayerFragment.changeAspectRatio();
                    }
                }
            } else if (id == R.id.cache_imageButton) {
                // Opens the cache dialog for the stream whose index `findStream` returns for the
                // URI now playing; nothing happens until `playUri` is set.
                if (tvPlayerFragment.playUri != null) {
                    new ChannelCacheDialog(((MainActivity) getActivity()), tvPlayerFragment.channel.streams.streams.get(tvPlayerFragment.channel.streams.findStream(tvPlayerFragment.playUri))).show();
                }
            } else if (id == R.id.fullscreen_button || id == R.id.fullscreen_archive_button) {
                // The static flag is cleared before either orientation call, and the target is the
                // opposite of `MainActivity.isTvFullscreen`.
                MainActivity.enableChangeOrientation = false;
                if (getActivity() != null) {
                    if (MainActivity.isTvFullscreen) {
                        ((MainActivity) getActivity()).setPortraitOrientation();
                    } else {
                        ((MainActivity) getActivity()).setLandscapeOrientation();
                    }
                }
            }
        }
    };
    /**
     * Advances the live programme bar once a second with the seconds elapsed since the programme
     * start. For example, a start of 20:00:00 and a current time of 20:15:30 give 930. The bar's
     * maximum comes from `actual.duration`. Once progress exceeds it, or when there is no actual
     * programme, the runnable stops rescheduling until `initializeProgressBar` posts it again.
     */
    private Runnable updateProgressLive = new Runnable() {
        @Override
        public void run() {
            if (channels.get(channelPosition).actual != null) {
                Calendar calendar = Calendar.getInstance();
                int progress = (int) (calendar.getTimeInMillis() - channels.get(channelPosition).actual.start.getTime()) / 1000;
                if (progress <= liveTvProgressBar.getMax()) {
                    liveTvProgressBar.setProgress(progress);
                    handler.postDelayed(this, 1000);
                }
            }
        }
    };
    /**
     * Sends statistics through the activity and reschedules itself every 5 minutes even when no
     * activity is attached. It is first posted from `onCreateView`.
     */
    private Runnable sendStatistics = new Runnable() {
        @Override
        public void run() {
            if (getActivity() != null) {
                ((MainActivity) getActivity()).statistics.sendStatistics();
            }
            handler.postDelayed(this, DELAY_STATISTICS_SEND_MILLIS);
        }
    };
    /**
     * The host activity, cast in `onAttach` and notified from `onCreateView`.
     */
    private OnCompleteListener mListener;

    /**
     * Registering for the options menu makes the framework call `onCreateOptionsMenu` for this
     * fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tv, container, false);

        switch (mode) {
            case 0:
                channels = MainActivity.channelsTv;
                break;
            case 1:
                channels = MainActivity.channelsRadio;
                break;
            case 2:
                channels = MainActivity.channelsCam;
                break;
            case 3:
                channels = MainActivity.channelsOwn;
                break;
        }

        tvLayout = rootView.findViewById(R.id.tv_layout);
        controlsLiveTvLayout = rootView.findViewById(R.id.controls_live_tv_layout);
        infoLiveTvLayout = rootView.findViewById(R.id.info_live_tv_layout);
        seekBar = rootView.findViewById(R.id.seekBar);
        liveTvProgressBar = rootView.findViewById(R.id.live_tv_progressBar);
        sliderTimeshift = rootView.findViewById(R.id.sliderTimeshift);
        archiveStartTextView = rootView.findViewById(R.id.programme_archive_start_textView);
        archiveEndTextView = rootView.findViewById(R.id.programme_archive_end_textView);
        audioTrackTextView = rootView.findViewById(R.id.audio_track_textView);
        qualityTextView = rootView.findViewById(R.id.quality_textView);
        playPauseArchiveButton = rootView.findViewById(R.id.play_pause_archive_button);
        fullscreenArchiveButton = rootView.findViewById(R.id.fullscreen_archive_button);
        fullscreenArchiveButton.setOnClickListener(onClickListener);

        ImageButton languageArchiveButton = rootView.findViewById(R.id.language_archive_button);
        ImageButton aspectRatioArchiveButton = rootView.findViewById(R.id.aspect_ratio_archive_button);

        languageButton = rootView.findViewById(R.id.language_button);
        languageButton.setOnClickListener(onClickListener);
        qualityButton = rootView.findViewById(R.id.quality_button);
        qualityButton.setOnClickListener(onClickListener);
        aspectRatioButton = rootView.findViewById(R.id.aspect_ratio_button);
        aspectRatioButton.setOnClickListener(onClickListener);
        fullscreenButton = rootView.findViewById(R.id.fullscreen_button);
        fullscreenButton.setOnClickListener(onClickListener);
        playPauseArchiveButton.setOnClickListener(onClickListener);
        languageArchiveButton.setOnClickListener(onClickListener);
        aspectRatioArchiveButton.setOnClickListener(onClickListener);

        controlsArchiveLayout = rootView.findViewById(R.id.controls_archive_layout);
        infoArchiveLayout = rootView.findViewById(R.id.info_archive_layout);

        // The live overlays start fully transparent and GONE, so the first `showControls` fades
        // them in from zero.
        controlsLiveTvLayout.animate().alpha(0f).setDuration(1);
        infoLiveTvLayout.animate().alpha(0f).setDuration(1);
        sliderTimeshift.setVisibility(View.GONE);
        controlsLiveTvLayout.setVisibility(View.GONE);
        infoLiveTvLayout.setVisibility(View.GONE);

        // Creates a fresh timer that `onPause` cancels and clears; nothing in this class schedules
        // work on it.
        uiTimer = new Timer();
        channelsPresent = false;

        tabLayoutBot = rootView.findViewById(R.id.tablayout);

        epgViewPager = rootView.findViewById(R.id.viewPager);
        channelsLayout = rootView.findViewById(R.id.tv_fragment_content_layout);
        channelsListView = rootView.findViewById(R.id.tv_channels_list);
        channelNameTextView = rootView.findViewById(R.id.channel_name_textView);
        actualProgrammeTextView = rootView.findViewById(R.id.actual_textView);
        actualStartTextView = rootView.findViewById(R.id.program_start_textView);
        actualEndTextView = rootView.findViewById(R.id.program_end_textView);
        playPauseButton = rootView.findViewById(R.id.play_pause_button);
        playPauseButton.setOnClickListener(onClickListener);
        channelsButton = rootView.findViewById(R.id.channels_imageButton);
        // Fades the audio track label before toggling the drawer, so the label does not stay over
        // the list.
        channelsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                audioTrackTextView.animate().alpha(0f).setDuration(250);
                expandChannels();
            }
        });

        ImageButton cacheButton = rootView.findViewById(R.id.cache_imageButton);
        cacheButton.setOnClickListener(onClickListener);

        // The list adapter set below holds the filtered shown channels, so the tapped position
        // equals the pager index. The full-list index is found by matching `content_id`.
        channelsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Channel channel = (Channel) parent.getAdapter().getItem(position);
                if (position != channelPagerPosition) {
                    channelPagerPosition = position;
                    for (int i = 0; i < channels.size(); i++) {
                        if (channel.content_id.equals(channels.get(i).content_id)) {
                            channelPosition = i;
                            setChannelPosition();
                            break;
                        }
                    }

                    if (getActivity() != null) {
                        // Leaving for a non-adult channel clears the activity's `playAdult` flag.
                        if (!channels.get(channelPosition).adult) {
                            ((MainActivity) getActivity()).playAdult = false;
                        }
                    }

                    setupFragment(mode);
                    // Set before `setCurrentItem`, so the resulting scroll does not prepare a
                    // neighbour and the idle state plays this channel directly.
                    clickChannelChange = true;

                    if (getContext() != null) {
                        // With the autoplay preference off, the live button shows the play icon
                        // for the new channel.
                        if (!getContext().getSharedPreferences("sk.quavebex.tvklan.preferences", Context.MODE_PRIVATE).getBoolean("autoplay", true)) {
                            playPauseButton.setImageResource(R.drawable.ic_play_arrow);
                        }
                    }
                    playerViewPager.setCurrentItem(channelPagerPosition);
                }
            }
        });


        if (getActivity() != null) {
            if (channels != null) {
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                int width = size.x;

                DisplayMetrics metrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(metrics);

                // hide the channel list beyond the longer screen side
                int realHeight = metrics.heightPixels;
                if (realHeight > width) {
                    channelsLayout.animate().setDuration(1).x(realHeight).start();
                } else {
                    channelsLayout.animate().setDuration(1).x(width).start();
                }

                // The drawer uses the same filtered list as the pager, so list positions and pager
                // positions match.
                ChannelAdapter channelAdapter = new ChannelAdapter(getActivity(), getShowChannel());
                channelsListView.setAdapter(channelAdapter);
                channelsListView.setSelection(channelPagerPosition);

                ViewGroup.LayoutParams params = tvLayout.getLayoutParams();

                // The player area is fixed at 16:9 of the screen width using integer division. For
                // example, a width of 1080 gives (1080 / 16) * 9 = 67 * 9 = 603, not 607.5.
                params.height = ((width / 16) * 9);
                params.width = width;

                tvLayout.setLayoutParams(params);
            }
        }

        // These params are read back outside the checks above, so with no activity or no channels
        // the default size is whatever the layout declares.
        ViewGroup.LayoutParams params = tvLayout.getLayoutParams();
        defaultPlayerWidth = params.width;
        defaultPlayerHeight = params.height;

        // The activity callback runs after the player layout is sized but before `playerViewPager`
        // and `adapter` are assigned in this call.
        mListener.onComplete();

        playerViewPager = rootView.findViewById(R.id.player_viewPager);
        // Builds one player fragment per shown channel, each given a back reference to this
        // fragment and its channel.
        adapter = new sk.quavebex.tvklan.adapters.ViewPagerAdapter(getChildFragmentManager());

        if (channels != null) {
            ArrayList<Channel> showChannels = getShowChannel();
            for (int i = 0; i < showChannels.size(); i++) {
                TVPlayerFragment tvPlayerFragment = new TVPlayerFragment();
                tvPlayerFragment.tvFragment = TVFragment.this;
                tvPlayerFragment.channel = showChannels.get(i);
                adapter.addFrag(tvPlayerFragment, showChannels.get(i).name);
            }
        }

        // Matching `oldSelectedChannel` to the current page means the first idle state does not
        // release the active player.
        oldSelectedChannel = channelPagerPosition;
        // Removes pages left over from an earlier adapter before the new one is attached.
        playerViewPager.removeAllViews();
        playerViewPager.setAdapter(adapter);
        playerViewPager.setCurrentItem(channelPagerPosition);

        // The first statistics send is delayed by the full interval.
        handler.postDelayed(sendStatistics, DELAY_STATISTICS_SEND_MILLIS);
        return rootView;
    }

    /**
     * The host activity must implement `OnCompleteListener`; otherwise the cast failure is
     * rethrown with a message naming the activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mListener = (OnCompleteListener) getActivity();
        } catch (ClassCastException e) {
            if (getActivity() != null) {
                throw new ClassCastException(getActivity().toString() + " must implement OnCompleteListener");
            } else {
                throw new ClassCastException("must implement OnCompleteListener");
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.tv_fragment_menu, menu);
        if (showShareButton) {
            menu.getItem(0).setVisible(true);
        } else {
            menu.getItem(0).setVisible(false);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Share requests the device list through `TvNetworking`, passing this fragment; other
        // items go to the superclass.
        if (item.getItemId() == R.id.action_share) {
            TvNetworking.getMyDeviceList(TVFragment.this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        boolean isServiceAlive = getActivity().getSharedPreferences("sk.quavebex.tvklan.preferences", Context.MODE_PRIVATE).getBoolean("isServiceAlive", false);

        if (isServiceAlive) {
            if (((MainActivity) getActivity()).changedFromService) {
                // Both indexes are realigned from the same content id, so the pager and the full
                // list point at the same channel.
                for (int j = 0; j < ((sk.quavebex.tvklan.adapters.ViewPagerAdapter) playerViewPager.getAdapter()).getCount(); j++) {
                    if (((TVPlayerFragment) ((sk.quavebex.tvklan.adapters.ViewPagerAdapter) playerViewPager.getAdapter()).getItem(j)).channel.content_id.equals(RadioService.getContentIdRadio())) {
                        playerViewPager.setCurrentItem(j);
                        playerViewPager.getAdapter().notifyDataSetChanged();
                        channelPagerPosition = j;
                        for (int i = 0; i < channels.size(); i++) {
                            if (channels.get(i).content_id.equals(RadioService.getContentIdRadio())) {
                                channelPosition = i;
                                break;
                            }
                        }
                        setChannelPosition();
                        break;
                    }
                }
            }
        }

        if (channels != null) {
            setupFragment(mode);
        }

        playerViewPager.addOnPageChangeListener(this);

        if (getActivity() != null) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            setChannelPosition();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (actualTimer != null) {
            actualTimer.cancel();
            actualTimer.purge();
            actualTimer = null;
        }
        if (uiTimer != null) {
            uiTimer.cancel();
            uiTimer.purge();
            uiTimer = null;
        }

        handler.removeCallbacks(updateProgressLive);
        handler.removeCallbacks(updateProgress);
        handler.removeCallbacks(hideControls);
        handler.removeCallbacks(sendStatistics);

        if (getActivity() != null) {
            ((MainActivity) getActivity()).statistics.sendStatistics();
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


            TVPlayerFragment tvPlayerFragment = ((TVPlayerFragment) adapter.getItem(channelPagerPosition));
            if (mode == 1) {
                tvPlayerFragment.shouldReleasePlayer = false;
            } else {
                tvPlayerFragment.shouldReleasePlayer = true;
            }

            playerViewPager.removeOnPageChangeListener(this);
            ((MainActivity) getActivity()).limitTextView.setVisibility(View.GONE);

        }
    }

    /**
     * Toggles the channel drawer with 150 ms animations. Closing slides the list to `rootView`'s
     * width and shifts the button right by 30% (35% on tablets) of the list layout's width.
     * Opening puts the list so that 30% (38.5%) of its width shows and the button at 50% (60%)
     * from the right. For example, with a root 2000 px wide and a list layout 1000 px wide, a
     * phone places the list at x 1700 and the button at x 1500.
     */
    public void expandChannels() {

        float positionTvList;

        if (channelsPresent) {
            if (getResources().getBoolean(R.bool.isTablet)) {
                positionTvList = (float) (channelsLayout.getWidth() * 0.35);
            } else {
                positionTvList = (float) (channelsLayout.getWidth() * 0.3);
            }

            // Closing uses an absolute target for the list but a relative shift for the button, so
            // the button returns by the same distance it covered opening only if both widths are
            // unchanged.
            channelsLayout.animate().setDuration(150).x(rootView.getWidth());
            channelsPresent = false;
            channelsButton.animate().
                    setDuration(150).
                    rotationBy(-180).
                    xBy(positionTvList).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    channelsButton.setImageResource(R.drawable.ic_list);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });

        } else {
            float positionFullscreen, posChannels;
            if (getResources().getBoolean(R.bool.isTablet)) {
                positionFullscreen = (float) (rootView.getWidth() - (channelsLayout.getWidth() * 0.385));
                posChannels = (float) (rootView.getWidth() - (channelsLayout.getWidth() * 0.6));
            } else {
                positionFullscreen = (float) (rootView.getWidth() - (channelsLayout.getWidth() * 0.3));
                posChannels = (float) (rootView.getWidth() - (channelsLayout.getWidth() * 0.5));
            }
            // Scrolls the list to the current pager position before it slides in.
            channelsListView.setSelection(channelPagerPosition);
            channelsLayout.animate().setDuration(150).x(positionFullscreen);
            channelsButton.animate().
                    setDuration(150).
                    rotationBy(180).
                    x(posChannels).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    channelsButton.setImageResource(R.drawable.ic_arrow_left);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            channelsPresent = true;
        }
    }

    /**
     * Builds the EPG tabs for a channel, with archive days first and upcoming days after, in a new
     * adapter on each call. `setCurrentItem` clamps an index past the end to the last page, so
     * fewer than 21 pages selects the last one.
     */
    private void setupViewPager(ViewPager viewPager, Channel channel) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());

        if (channel.archiveFragments != null) {
            for (SmallEpgFragment smallEpgFragment : channel.archiveFragments) {
                adapter.addFrag(smallEpgFragment);
            }
        }

        if (channel.epgFragments != null) {
            for (SmallEpgFragment smallEpgFragment : channel.epgFragments) {
                adapter.addFrag(smallEpgFragment);
            }
        }

        viewPager.removeAllViews();
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(20);
        tabLayoutBot.setupWithViewPager(viewPager);
        tabLayoutBot.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    /**
     * A plugin channel gets a single tab with its info fragment instead of EPG days.
     */
    private void setupViewPagerPlugin(ViewPager viewPager, Channel channel) {
        PluginViewPagerAdapter adapter = new PluginViewPagerAdapter(getChildFragmentManager());
        PluginInfoFragment pluginInfoFragment = new PluginInfoFragment();
        pluginInfoFragment.channel = channel;
        adapter.addFrag(pluginInfoFragment, getString(R.string.title_plugin_tab));

        viewPager.removeAllViews();
        viewPager.setAdapter(adapter);
        tabLayoutBot.setupWithViewPager(viewPager);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        if (!clickChannelChange && !isPrepare) {
            if (i < channelPagerPosition) {
                moveChannel = -1;
            } else {
                moveChannel = 1;
            }

            playPauseButton.setImageResource(R.drawable.ic_play_arrow);
            prepareTVPlayer(adapter);
            isPrepare = true;
        }

    }

    @Override
    public void onPageSelected(int i) {
        hideAdInfo();
        channelPagerPosition = i;
        TVPlayerFragment tvPlayerFragment = (TVPlayerFragment) adapter.getItem(channelPagerPosition);
        Channel channelTemp = tvPlayerFragment.channel;

        for (int j = 0; j < channels.size(); j++) {
            if (channelTemp.content_id.equals(channels.get(j).content_id)) {
                channelPosition = j;
                setChannelPosition();
                break;
            }
        }

    }

    @Override
    public void onPageScrollStateChanged(int i) {
        // On settling, a real page change releases the old page's player, sets the new page's
        // limit message and leaves archive mode without an extra release. Settling back on the
        // same page instead releases the preloaded neighbour and restores the current player's
        // volume. Both paths then reset the scroll state.
        switch (i) {
            case ViewPager.SCROLL_STATE_IDLE:
                if (clickChannelChange) {
                    TVPlayerFragment tvPlayerFragment = (TVPlayerFragment) adapter.getItem(channelPagerPosition);
                    tvPlayerFragment.playChannel();
                }
                if (oldSelectedChannel != -1 && oldSelectedChannel != channelPagerPosition) {
                    TVPlayerFragment tvPlayerFragment = (TVPlayerFragment) adapter.getItem(oldSelectedChannel);
                    tvPlayerFragment.releasePlayer();

                    tvPlayerFragment = (TVPlayerFragment) adapter.getItem(channelPagerPosition);
                    // The limit message takes three cases: `shouldPlay` false gives (true, true);
                    // an anonymous user or a promo channel with a `limit` of 0 or more gives
                    // (true, false); anything else gives (false, false).
                    if (!tvPlayerFragment.shouldPlay()) {
                        tvPlayerFragment.limitMessage(true, true);
                    } else if ((tvPlayerFragment.isAnonymous || tvPlayerFragment.channel.isPromo) && tvPlayerFragment.channel.limit >= 0) {
                        tvPlayerFragment.limitMessage(true, false);
                    } else {
                        tvPlayerFragment.limitMessage(false, false);
                    }

                    if (isArchivePlaying) {
                        stopPlayArchive(false);
                    }

                    setChannelPosition();
                    if (channelsPresent) {
                        channelsListView.setSelection(channelPagerPosition);
                    }

                    setupFragment(mode);
                    // `playAdult` can only be narrowed here: it stays true only if the new channel
                    // is adult.
                    if (getActivity() != null) {
                        if (((MainActivity) getActivity()).playAdult) {
                            ((MainActivity) getActivity()).playAdult = channels.get(channelPosition).adult;
                        }
                    }
                } else {
                    // The neighbour index is checked only against the upper bound, and with a
                    // `moveChannel` of 0 it is the current page itself.
                    if (channelPagerPosition + moveChannel < adapter.getCount()) {
                        TVPlayerFragment tvPlayerFragment = (TVPlayerFragment) adapter.getItem(channelPagerPosition + moveChannel);
                        tvPlayerFragment.releasePlayer();
                    }
                    TVPlayerFragment tvPlayerFragment = (TVPlayerFragment) adapter.getItem(channelPagerPosition);

                    if (tvPlayerFragment.player != null) {
                        if (tvPlayerFragment.isVideoPlaying) {
                            playPauseButton.setImageResource(R.drawable.ic_pause);
                        }
                        tvPlayerFragment.player.setVolume(currentVolume);
                    }
                }

                clickChannelChange = false;
                oldSelectedChannel = channelPagerPosition;
                moveChannel = 0;
                isPrepare = false;
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
                // Clearing `isPrepare` lets the next `onPageScrolled` prepare a neighbour.
                isPrepare = false;
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            TVPlayerFragment tvPlayerFragment = (TVPlayerFragment) adapter.getItem(channelPagerPosition);
            tvPlayerFragment.timeshiftProgress(seekBar, (TextView) rootView.findViewById(R.id.progressTimeShift), progress, sliderTimeshift.getMax());
            handler.removeCallbacks(hideControls);
            handler.postDelayed(hideControls, 4000);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The analytics event is logged only when `Constants.HAS_FIREBASE` is set.
        if (Constants.HAS_FIREBASE) {
            FirebaseAnalytics.getInstance(getActivity()).logEvent("channel_live_timeshift_seeker_change", null);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        rootView.findViewById(R.id.progressTimeShift).setVisibility(View.GONE);
    }

    /**
     * While an ad plays, only the ad overlay is shown, and the method returns without touching
     * `isControlsShow` or the hide timer. Visibility is set when the fade-in starts so the fade is
     * seen. With `withTimer` false, the controls stay until `clickOnPlayer` or another path hides
     * them.
     */
    public void showControls(boolean withTimer) {
        TVPlayerFragment tvPlayerFragment = (TVPlayerFragment) adapter.getItem(channelPagerPosition);
        if (tvPlayerFragment != null && tvPlayerFragment.isPlayingADS) {
            showAdInfo(tvPlayerFragment);
            return;
        }

        if (!isArchivePlaying) {
            controlsLiveTvLayout.animate().alpha(1f).setDuration(250);
            infoLiveTvLayout.animate().alpha(1f).setDuration(250).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    controlsLiveTvLayout.setVisibility(View.VISIBLE);

                    // The timeshift slider is revealed only while a timeshift stream is active.
                    if (isTimeshift) {
                        sliderTimeshift.setVisibility(View.VISIBLE);
                    }

                    infoLiveTvLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animator) {

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });

        } else {
            controlsArchiveLayout.animate().alpha(1f).setDuration(250);
            infoArchiveLayout.animate().alpha(1f).setDuration(250).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    controlsArchiveLayout.setVisibility(View.VISIBLE);
                    infoArchiveLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animator) {

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }

        isControlsShow = true;
        handler.removeCallbacks(hideControls);
        if (withTimer) {
            handler.postDelayed(hideControls, 4000);
        }
    }

    /**
     * Scales the ad texts and icon from the display height, doubling the factors in landscape. For
     * example, a landscape height of 1080 gives a title of 37 px, an icon of 54 px and a text size
     * of 43.2 px.
     */
    private void showAdInfo(TVPlayerFragment tvPlayerFragment) {
        int heightDisplay = (int) Utils.getHeightDisplay(getContext());

        int topTitleTextSize = (int) (0.017 * heightDisplay);
        int iconSize = (int) (0.025 * heightDisplay);

        float textSize = (float) (0.02 * heightDisplay);


        if (Utils.getHeightDisplay(getContext()) < Utils.getWidthDisplay(getContext())) {
            topTitleTextSize = (int) (0.035 * heightDisplay);
            iconSize = (int) (0.05 * heightDisplay);
            textSize = (float) (0.04 * heightDisplay);
        }


        sliderTimeshift.setVisibility(View.GONE);
        controlsLiveTvLayout.setVisibility(View.GONE);
        // The ad progress restarts from zero only when the overlay was not already visible, so
        // repeated taps during one ad keep the bar where it is.
        if (rootView.findViewById(R.id.info_ad_include).getVisibility() != View.VISIBLE) {
            ProgressBar progressAD = rootView.findViewById(R.id.progressAD);
            progressAD.setProgress(0);
        }
        rootView.findViewById(R.id.info_ad_include).setVisibility(View.VISIBLE);
        if (Constants.SHOW_TEXT_PLAY_AFTER_ADD) {
            rootView.findViewById(R.id.topLayout).setVisibility(View.VISIBLE);
        }

        ((TextView) rootView.findViewById(R.id.topTitle)).setTextSize(TypedValue.COMPLEX_UNIT_PX, topTitleTextSize);
        ((ImageView) rootView.findViewById(R.id.topIcon)).getLayoutParams().width = iconSize;
        ((ImageView) rootView.findViewById(R.id.topIcon)).getLayoutParams().height = iconSize;

        ((TextView) rootView.findViewById(R.id.titleAD)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        ((TextView) rootView.findViewById(R.id.timeAD)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        if (aDInfoUpdater != null) {
            aDInfoUpdater.cancel();
        }

        aDInfoUpdater = new ADInfoUpdater(tvPlayerFragment.player, (ViewGroup) rootView.findViewById(R.id.info_ad_include),
                (ProgressBar) rootView.findViewById(R.id.progressAD), (TextView) rootView.findViewById(R.id.timeAD),
                tvPlayerFragment.adsStatisticsModul);
    }

    private void hideAdInfo() {
        // INVISIBLE rather than VISIBLE lets `showAdInfo` see the overlay as hidden and reset its
        // progress next time.
        rootView.findViewById(R.id.info_ad_include).setVisibility(View.INVISIBLE);
    }

    /**
     * Refreshes the screen for the channel at `channelPosition`. An empty pager is filled here
     * from the full list, unlike the filtered list used in `onCreateView`. A changed mode swaps
     * the list and clears the drawer adapter so it is rebuilt with the new channels.
     * `channelPosition` must be a valid index into the resulting list.
     */
    public void setupFragment(int mode) {
        if (adapter.getCount() == 0) {
            for (int i = 0; i < channels.size(); i++) {
                TVPlayerFragment tvPlayerFragment = new TVPlayerFragment();
                tvPlayerFragment.tvFragment = TVFragment.this;
                tvPlayerFragment.channel = channels.get(i);
                adapter.addFrag(tvPlayerFragment, channels.get(i).name);
            }
            adapter.notifyDataSetChanged();
        }

        if (this.mode != mode) {
            switch (mode) {
                case 0:
                    channels = MainActivity.channelsTv;
                    break;
                case 1:
                    channels = MainActivity.channelsRadio;
                    break;
                case 2:
                    channels = MainActivity.channelsCam;
                    break;
                case 3:
                    channels = MainActivity.channelsOwn;
                    break;
            }
            this.mode = mode;
            channelsListView.setAdapter(null);
        }

        // For own channels this reads the first stream, so each such channel needs at least one
        // stream.
        if ((mode == 3 && channels.get(channelPosition).streams.streams.get(0).typeId == 2) || mode == 1) {
            radioBgVisibility = true;
        } else {
            radioBgVisibility = false;
        }

        if (channelsListView.getAdapter() == null) {
            ChannelAdapter channelAdapter = new ChannelAdapter(getActivity(), channels);
            channelsListView.setAdapter(channelAdapter);
        }

        Channel channel = channels.get(channelPosition);
        channelNameTextView.setText(channel.name);

        if (!channel.isPlugin) {
            // Non-plugin channels restore the share item and get EPG tabs; plugin channels hide it
            // and show their description instead.
            showShareButton = true;
            getActivity().invalidateOptionsMenu();

            setupViewPager(epgViewPager, channel);
            Log.d("Timeshift", "++++" + isTimeshift);
            if (isTimeshift) {
                // The slider is sized from the duration of window 0 of the player's timeline. Any
                // exception while reading it is ignored, and the slider is still shown.
                try {
                    TVPlayerFragment tvPlayerFragment = (TVPlayerFragment) adapter.getItem(channelPagerPosition);
                    if (tvPlayerFragment.player != null) {
                        Timeline timeline = tvPlayerFragment.player.getCurrentTimeline();
                        if (!timeline.isEmpty()) {
                            Timeline.Window window = new Timeline.Window();
                            timeline.getWindow(0, window);
                            long duration = window.getDurationMs();
                            setupTimeshift(duration);
                        }
                    }
                } catch (Exception e) {

                }

                liveTvProgressBar.setVisibility(View.GONE);
                Log.d("Timeshift", "Live: 5555555");
                sliderTimeshift.setVisibility(View.VISIBLE);
            } else {
                liveTvProgressBar.setVisibility(View.VISIBLE);
                sliderTimeshift.setVisibility(View.GONE);
            }

            // With timeshift on, the programme labels and live bar stay empty, since the slider
            // takes their place.
            if (channels.get(channelPosition).actual != null) {
                if (isTimeshift) {
                    actualProgrammeTextView.setText("");
                    actualStartTextView.setText("");
                    actualEndTextView.setText("");
                    liveTvProgressBar.setVisibility(View.GONE);
                } else {
                    liveTvProgressBar.setVisibility(View.VISIBLE);
                    actualProgrammeTextView.setText(channel.actual.title);
                    actualStartTextView.setText(channel.actual.getStartTime());
                    actualEndTextView.setText(channel.actual.getEndTime());
                    initializeProgressBar();
                }
            } else {
                actualProgrammeTextView.setText("");
                actualStartTextView.setText("");
                actualEndTextView.setText("");
                liveTvProgressBar.setVisibility(View.GONE);
            }
        } else {
            showShareButton = false;
            getActivity().invalidateOptionsMenu();

            setupViewPagerPlugin(epgViewPager, channel);
            // A description stored as the literal text "null" is treated like a missing one.
            if (channel.description != null && !"null".equals(channel.description)) {
                actualProgrammeTextView.setText(channel.description);
            } else {
                actualProgrammeTextView.setText("");
            }
            actualStartTextView.setText("");
            actualEndTextView.setText("");

        }
    }

    public String getIdContent() {
        // Returns the current channel's content id, or "" before a channel list exists.
        if (channels != null) {
            return channels.get(channelPosition).content_id;
        }

        return "";
    }

    /**
     * Compares only the day of month and month fields of the current time and the given date.
     */
    public boolean isToday(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return now.get(Calendar.DAY_OF_MONTH) == cal.get(Calendar.DAY_OF_MONTH) && now.get(Calendar.MONTH) == cal.get(Calendar.MONTH);
    }

    /**
     * Hides the share item and asks `ArchiveNetworking` for the programme's archive stream with
     * the channel's content id, passing this fragment; a player that may not play shows a toast
     * instead.
     */
    public void playArchiveProgramme(Programme programme) {
        showShareButton = false;
        getActivity().invalidateOptionsMenu();

        if (((TVPlayerFragment) adapter.getItem(channelPagerPosition)).shouldPlay()) {
            ArchiveNetworking.getContentArchive(programme, TVFragment.this, channels.get(channelPosition).content_id);
        } else {
            Toast.makeText(getContext(), R.string.toast_play_archive, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Switches the screen to an archive programme from the server response. The live overlays are
     * swapped for the archive ones, the live player is released, and an HLS source is built and
     * started on the same player fragment. The fields `stream`, `from_play`, `to_play` and
     * `from_epg` must be present, or a `JSONException` is thrown before any UI change.
     */
    public void setArchiveLayout(Programme programme, JSONObject json) throws JSONException, ParseException {
        Channel channel = channels.get(channelPosition);

        String stream = json.getString("stream");

        // Spaces are encoded so `Uri.parse` receives a URL without raw spaces.
        stream = stream.replace(" ", "%20");

        TVPlayerFragment tvPlayerFragment = ((TVPlayerFragment) adapter.getItem(channelPagerPosition));

        String from_play = json.getString("from_play");
        String to_play = json.getString("to_play");
        String from_epg = json.getString("from_epg");

        // The pattern expects a numeric zone offset, such as +0100. Parsing runs before the player
        // is released and isArchivePlaying is set, so a ParseException leaves the live channel.
        fromPlayDate = inputFormat.parse(from_play);
        Date toDate = inputFormat.parse(to_play);

        Date fromDate = inputFormat.parse(from_epg);

        rootView.findViewById(R.id.info_life_tv_include).setVisibility(View.GONE);
        rootView.findViewById(R.id.controls_live_tv_include).setVisibility(View.GONE);

        rootView.findViewById(R.id.info_archive_include).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.controls_archive_include).setVisibility(View.VISIBLE);

        isArchivePlaying = true;
        ((TextView) rootView.findViewById(R.id.channel_name_archive_textView)).setText(channel.name);
        ((TextView) rootView.findViewById(R.id.actual_archive_textView)).setText(programme.title);

        tvPlayerFragment.releasePlayer();

        showControls(true);

        firstStart = true;

        archiveEndTextView.setText(outputFormat.format(toDate));

        archiveStartTextView.setText(outputFormat.format(fromPlayDate));

        // Example: a `from_play` of 19:55:00 and a `from_epg` of 20:00:00 give 300000 ms, the
        // programme's offset inside the stream.
        fromStart = fromDate.getTime() - fromPlayDate.getTime();
        archiveStartPosition = fromDate.getTime() - fromPlayDate.getTime();

        archiveMediaSource = stream;
        // The media source type "m3u8" is passed explicitly rather than inferred from the URL.
        tvPlayerFragment.mediaSource = tvPlayerFragment.buildMediaSource(Uri.parse(stream), "m3u8");
        tvPlayerFragment.initializePlayer();
    }

    /**
     * Restores the live overlays and stops the archive progress and hide runnables, then
     * `showControls` starts a fresh hide timer. Pass true to release the player and play the live
     * channel again. The pager's idle handler passes false, since it has already released the old
     * player.
     */
    public void stopPlayArchive(boolean needReleasePlayer) {

        showShareButton = true;
        getActivity().invalidateOptionsMenu();

        rootView.findViewById(R.id.info_life_tv_include).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.controls_live_tv_include).setVisibility(View.VISIBLE);

        rootView.findViewById(R.id.info_archive_include).setVisibility(View.GONE);
        rootView.findViewById(R.id.controls_archive_include).setVisibility(View.GONE);
        isArchivePlaying = false;
        handler.removeCallbacks(updateProgress);
        handler.removeCallbacks(hideControls);
        showControls(true);
        if (needReleasePlayer) {
            TVPlayerFragment tvPlayerFragment = ((TVPlayerFragment) adapter.getItem(channelPagerPosition));
            tvPlayerFragment.releasePlayer();
            tvPlayerFragment.playChannel();
        }
    }

    /**
     * Returns a new list, never null, keeping the original order. Only channels with a non-empty
     * id and `isShow` set are included. Pager indexes refer to this list.
     */
    public ArrayList<Channel> getShowChannel() {
        ArrayList<Channel> ownChannels = new ArrayList<>();
        if (channels != null) {
            for (int i = 0; i < channels.size(); i++) {
                if (!"".equals(channels.get(i).id)) {
                    if (channels.get(i).isShow) {
                        ownChannels.add(channels.get(i));
                    }
                }
            }
        }

        return ownChannels;
    }

    public void animateTextView(final TextView textView) {
        // `alphaBy` adds 1 to the current alpha, so a label at 0 fades to full, and it is made
        // visible as the animation starts.
        textView.animate().alphaBy(1f).setDuration(250).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                textView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    public void clickOnPlayer() {
        // With the drawer open it is closed first, because `hideControls` would otherwise only
        // reschedule itself. Posting the hide runs it on the next loop instead of waiting 4 s.
        if (isControlsShow) {
            if (channelsPresent) {
                expandChannels();
            }
            handler.removeCallbacks(hideControls);
            handler.post(hideControls);
        } else {
            showControls(true);
        }
    }

    /**
     * Starts the neighbour's player in the drag direction and mutes the current one, saving its
     * volume for the idle handler. For example, with `channelPagerPosition` at 3 and a
     * `moveChannel` of +1, page 4 plays while page 3 goes silent. Only the upper bound is checked.
     */
    public void prepareTVPlayer(sk.quavebex.tvklan.adapters.ViewPagerAdapter adapter) {

        if (channelPagerPosition + moveChannel < getShowChannel().size()) {
            TVPlayerFragment tvPlayerFragment = ((TVPlayerFragment) adapter.getItem(channelPagerPosition + moveChannel));
            tvPlayerFragment.playChannel();
            showControls(true);
            tvPlayerFragment = ((TVPlayerFragment) adapter.getItem(channelPagerPosition));
            if (tvPlayerFragment.player != null) {
                currentVolume = tvPlayerFragment.player.getVolume();
                tvPlayerFragment.player.setVolume(0.0f);
            }
        }

    }

    /**
     * Copies `channelPosition` into the activity field that belongs to the current mode.
     */
    public void setChannelPosition() {
        if (getActivity() != null) {
            switch (mode) {
                case 0:
                    ((MainActivity) getActivity()).tvPosition = channelPosition;
                    break;
                case 1:
                    ((MainActivity) getActivity()).radioPosition = channelPosition;
                    break;
                case 2:
                    ((MainActivity) getActivity()).camPosition = channelPosition;
                    break;
                case 3:
                    ((MainActivity) getActivity()).ownPosition = channelPosition;
                    break;
            }
        }
    }

    /**
     * Shows the programme detail over the content layout with custom animations in the child
     * FragmentManager, keeping a reference for `closeProgrammeInfo`.
     */
    public void showProgrammeInfo(Programme programme, SmallEpgFragment smallEpgFragment) {
        epgDetailFragment = new EpgDetailFragment();
        epgDetailFragment.programme = programme;
        epgDetailFragment.channel = channels.get(channelPosition);
        epgDetailFragment.smallEpgFragment = smallEpgFragment;

        FragmentManager tempFragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = tempFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.motion_up, R.anim.motion_down);
        fragmentTransaction.add(R.id.content_layout, epgDetailFragment);
        fragmentTransaction.commit();
    }

    public void closeProgrammeInfo() {
        // Detaches the detail fragment created by the last `showProgrammeInfo` call.
        FragmentManager tempFragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = tempFragmentManager.
                beginTransaction().
                detach(epgDetailFragment);
        fragmentTransaction.commit();
    }

    /**
     * The list of the first day with plusDays 0 is scrolled; a plugin channel has no EPG lists.
     */
    public void updateChannelEpg() {
        // Refreshes the actual programme labels and the live bar the same way `setupFragment`
        // does, including blanking them while timeshift is on.
        Programme actualProgramme = channels.get(channelPosition).actual;

        if (actualProgramme != null) {
            liveTvProgressBar.setVisibility(View.VISIBLE);
            if (isTimeshift) {
                actualProgrammeTextView.setText("");
                actualStartTextView.setText("");
                actualEndTextView.setText("");
                liveTvProgressBar.setVisibility(View.GONE);
            } else {
                actualProgrammeTextView.setText(channels.get(channelPosition).actual.title);
                actualStartTextView.setText(channels.get(channelPosition).actual.getStartTime());
                actualEndTextView.setText(channels.get(channelPosition).actual.getEndTime());
                initializeProgressBar();
            }
        } else {
            actualProgrammeTextView.setText("");
            actualStartTextView.setText("");
            actualEndTextView.setText("");
            liveTvProgressBar.setVisibility(View.GONE);
        }

        // The null check sits in the loop condition, so a channel without EPG fragments skips the
        // loop.
        for (int i = 0; channels.get(channelPosition).epgFragments != null && i < channels.get(channelPosition).epgFragments.size(); i++) {
            if (channels.get(channelPosition).epgFragments.get(i).plusDays == 0) {
                channels.get(channelPosition).epgFragments.get(i).scrollList();
                break;
            }
        }
    }

    /**
     * The runnable is removed before posting so only one instance runs at once.
     */
    public void initializeProgressBar() {
        int progressMax = channels.get(channelPosition).actual.duration;

        liveTvProgressBar.setMax(progressMax);
        handler.removeCallbacks(updateProgressLive);
        handler.post(updateProgressLive);
    }

    /**
     * Pauses archive playback from outside, with the same effect as the pause branch of the
     * archive play/pause button.
     */
    public void setPause() {
        TVPlayerFragment tvPlayerFragment = ((TVPlayerFragment) adapter.getItem(channelPagerPosition));
        isPaused = true;
        tvPlayerFragment.pausePlayer();
        playPauseArchiveButton.setImageResource(R.drawable.ic_play_arrow);
        handler.removeCallbacks(updateProgress);
        handler.removeCallbacks(hideControls);
    }

    public void lockSwipePlayerViewPager() {
        // Enables or disables swiping between channels in the player pager.
        playerViewPager.setSwipeEnabled(false);
    }

    public void unlockSwipePlayerViewPager() {
        playerViewPager.setSwipeEnabled(true);
    }

    /**
     * Leaves timeshift: the slider goes away and the live bar returns.
     */
    public void noTimeshift() {
        isTimeshift = false;
        sliderTimeshift.setVisibility(View.GONE);
        liveTvProgressBar.setVisibility(View.VISIBLE);
    }

    public void isTimeshift(long duration) {
        Log.d("Timeshift","duration: " + duration);
        // The slider is set up only on the first switch into timeshift, so repeated calls do not
        // reset its position. It is shown only while the controls are up.
        if (!isTimeshift) {
            setupTimeshift(duration);
        }
        isTimeshift = true;
        if (isControlsShow) {
            sliderTimeshift.setVisibility(View.VISIBLE);
        }
        // INVISIBLE keeps the bar's space in the layout, unlike the GONE used elsewhere.
        liveTvProgressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Sizes the slider in seconds and places the thumb at its maximum. For example, a duration of
     * 7200000 ms gives both max and progress 7200.
     */
    public void setupTimeshift(long duration) {
        Log.d("Timeshift","duration: " + duration);
        sliderTimeshift.setMax((int) (duration / 1000));
        sliderTimeshift.setProgress((int) (duration / 1000));
        sliderTimeshift.setOnSeekBarChangeListener(this);
    }

    /**
     * Implemented by the host activity and called once per `onCreateView`.
     */
    public interface OnCompleteListener {
        public void onComplete();
    }

    /**
     * Pager adapter for EPG days. Its two lists are filled together by `addFrag`, so a fragment
     * and its tab title share an index.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<SmallEpgFragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        void addFrag(SmallEpgFragment smallEpgFragment) {
            mFragmentList.add(smallEpgFragment);
            // The tab title is computed when the page is added: the "today" string for today, or
            // the fragment's formatted date.
            if (isToday(smallEpgFragment.date)) {
                mFragmentTitleList.add(getString(R.string.tab_title_today));
            } else {
                mFragmentTitleList.add(smallEpgFragment.getFormatedDate());
            }
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }


}
