/*
 * Plays one channel's live, archive or ad stream in an ExoPlayer inside a fragment. The host
 * tvFragment and MainActivity drive the fragment, and channel and tvFragment must be assigned
 * before the view is created. onCreateView picks the stream URL and loads today's watch-limit row,
 * and onResume calls playChannel. playChannel may first ask ADSModul for an ad, whose answer
 * returns through updateChannelAD, and then checks the limit and the adult lock before
 * initializePlayer prepares the player. PlayerEventListener reacts to player states, and one
 * Handler runs the buffer, limit and watch-time runnables. In onStop the player is either released
 * or handed to RadioService through static fields.
 */
package sk.quavebex.tvklan.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.ErrorMessageProvider;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.util.Util;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import sk.quavebex.networkapi.ADSModul;
import sk.quavebex.networkapi.ADSStatisticsModul;
import sk.quavebex.networkapi.ADSUpdater;
import sk.quavebex.networkapi.responses.LiveStreamAdResponse;
import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.contentprovider.QuavebexContentProvider;
import sk.quavebex.tvklan.data.Channel;
import sk.quavebex.tvklan.data.ChannelLimit;
import sk.quavebex.tvklan.data.Constants;
import sk.quavebex.tvklan.data.Device;
import sk.quavebex.tvklan.data.Stream;
import sk.quavebex.tvklan.services.RadioService;

/**
 * Serves as its own click listener for the player area and the action button, as the
 * PlaybackPreparer that PlayerView calls back, and as the ADSUpdater that receives the ad lookup
 * result.
 */
public class TVPlayerFragment extends Fragment implements View.OnClickListener, PlaybackPreparer, ADSUpdater {

    /**
     * Named boolean arguments: the first two go to setTimer, LIMIT_MESSAGE_SHOW to limitMessage,
     * and the last two to showActionLayout, where false shows the sign-in button and true the
     * package button.
     */
    private static final boolean STOP_TIMER = false;
    private static final boolean START_TIMER = true;
    private static final boolean LIMIT_MESSAGE_SHOW = true;
    private static final boolean ACTION_SIGN_IN = false;
    private static final boolean ACTION_PACKAGE = true;

    protected String userAgent;

    private View rootView;
    ProgressBar videoProgressBar;

    private TextView bufferTextView;

    public ImageView bgImageView;
    private ImageView adultImageView;
    private EditText pin1EditText;
    private EditText pin2EditText;
    private EditText pin3EditText;
    private EditText pin4EditText;

    /**
     * Filled in onStop just before RadioService is started: the playing player, the radio channel
     * list, its position, the channel id and the stream quality. Being static, they stay reachable
     * after this fragment is gone.
     */
    public static ArrayList<Channel> serviceChannelsRadio;
    public static String serviceContentIdRadio;
    public static int servicePositionRadio;
    public static int serviceStreamQuality;
    public static SimpleExoPlayer servicePlayer;
    /**
     * Passed to setPlayWhenReady on every new player. updateStartPosition copies the old player's
     * play-when-ready flag into it before a release, and clearStartPosition resets it to true.
     */
    private boolean startAutoPlay = true;
    /**
     * Index of the current resize mode, from 0 to 4. changeAspectRatio steps it forward before
     * applying it, wrapping from 4 back to 0.
     */
    private int aspectRatio = 0;
    /**
     * Index into the flat list of (group, track) audio pairs built by changeLanguage. It is not
     * reset when a new player or stream starts.
     */
    private int selectedAudioTrack = 0;
    /**
     * Set when the player reaches READY and cleared by releasePlayer. For archives it is true even
     * while paused.
     */
    public boolean isVideoPlaying;
    /**
     * Live URL chosen in onCreateView for the default quality. It stays empty when no stream
     * matches that quality, and playChannel(false) builds its source from it.
     */
    public String defaultContentUri = "";
    /**
     * Last URI given to buildMediaSource. changeStreamQuality uses it to find the stream that
     * follows the current one.
     */
    public String playUri;

    public TVFragment tvFragment;

    public RelativeLayout tvLayout;

    /**
     * Decides what onStop does: true releases the player, false lets a playing player move to
     * RadioService. onResume sets it back to true after stopping the service.
     */
    public boolean shouldReleasePlayer = true;
    /**
     * Set when the idle-state "not playing" message is shown, so that onStop hides that message.
     */
    private boolean messageShowed = false;
    /**
     * Makes showParentalControl add the four PIN watchers only once, until hideParentalControl
     * removes them and clears the flag.
     */
    private boolean addedTextWatchers = false;

    /**
     * Read from preferences in onCreateView, defaulting to true. It picks the promo key and the
     * limit rules used by shouldPlay.
     */
    public boolean isAnonymous;
    /**
     * Second key, with the channel id, of the stored limit rows: 0 for anonymous users and 1 for
     * signed-in users. Each user kind therefore keeps its own counter per channel.
     */
    private int promo;
    /**
     * Wall-clock milliseconds when the limit timer last started. It stays 0 until the first start,
     * and stopTimer counts time only when it is non-zero.
     */
    private long startTime;
    /**
     * Milliseconds of this channel watched today by this user kind. It is loaded from the stored
     * row or set to 0, grows in stopTimer and is written back by updateLimit.
     */
    private long elapsedTime;
    private Handler handler;
    private boolean timerRunning;
    /**
     * One shared instance, so that onStop can remove the very listener that initializePlayer
     * added.
     */
    private final PlayerEventListener playerEventListener = new PlayerEventListener();

    public TVPlayerFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without being attached; the fragment manager adds it to the
        // container.
        View view = inflater.inflate(R.layout.fragment_tvplayer, container, false);
        rootView = view;
        // userAgent must be set here, because buildDataSourceFactory on the next line passes it to
        // the data source factory.
        userAgent = Util.getUserAgent(getContext(), "TVKlanExoPlayer");
        mediaDataSourceFactory = buildDataSourceFactory();
        playerView = view.findViewById(R.id.player_view);
        playerView.setErrorMessageProvider(new PlayerErrorMessageProvider());
        // The built-in controller is off; tvFragment shows its own controls and forwards taps
        // through onClick.
        playerView.setUseController(false);

        // These parameters outlive each player. initializePlayer applies them to every new track
        // selector, and updateTrackSelectorParameters saves the selector's current ones before a
        // release, so an audio override carries over.
        trackSelectorParameters = new DefaultTrackSelector.ParametersBuilder()
                .setPreferredAudioLanguage("slo")
                .build();
        tvLayout = view.findViewById(R.id.tv_layout);
        tvLayout.setOnClickListener(this);
        videoProgressBar = view.findViewById(R.id.progressBar);
        bufferTextView = view.findViewById(R.id.buffer_textView);
        adultImageView = view.findViewById(R.id.adult_bg_imageView);
        bgImageView = view.findViewById(R.id.bg_imageView);
        pin1EditText = view.findViewById(R.id.pin_1_editText);
        pin2EditText = view.findViewById(R.id.pin_2_editText);
        pin3EditText = view.findViewById(R.id.pin_3_editText);
        pin4EditText = view.findViewById(R.id.pin_4_editText);

        LinearLayout parentalPinLayout = view.findViewById(R.id.parental_pin_layout);
        parentalPinLayout.setEnabled(false);


        if (getActivity() != null) {
            // Quality mark taken from the app settings; it selects which of the channel's streams
            // to play.
            int streamQuality = ((MainActivity) getActivity()).defaultStreamQuality;

            // A stream with a timeshift URL is played through that URL, otherwise through its
            // plain URL. If the channel has no streams, or none with this mark, defaultContentUri
            // stays empty.
            if (channel.streams != null && channel.streams.getStreamWithMark(streamQuality) != null) {
                if (channel.streams.getStreamWithMark(streamQuality).hasTimeshift()) {
                    defaultContentUri = channel.streams.getStreamWithMark(streamQuality).getTime_shift();
                } else {
                    defaultContentUri = channel.streams.getStreamWithMark(streamQuality).getUrl();
                }
            }

            if (defaultContentUri.contains("hls://")) {
                defaultContentUri = defaultContentUri.replace("hls://", "http://");
            }

            // The default aspect ratio of the settings, set through the mode switch (which steps one on).
            int defaultAspectRatio = ((MainActivity) getActivity()).defaultAspectRatio;
            // For example, a stored setting of 3 saves 2 here, and changeAspectRatio steps it to
            // 3, which selects the fixed-width 16:9 mode. A setting of 0 skips the call, so the
            // view keeps its layout's resize mode.
            if (defaultAspectRatio > 0) {
                aspectRatio = defaultAspectRatio - 1;
                changeAspectRatio();
            }
        }

        // Set radio background
        setRadioBg(tvFragment.radioBgVisibility);

        // Created on the thread that runs onCreateView, so every runnable posted to it runs on
        // that thread's looper.
        handler = new Handler();
        if (getContext() != null) {
            SharedPreferences sharedPreferences = getContext().getSharedPreferences("sk.quavebex.tvklan.preferences", Context.MODE_PRIVATE);
            // Missing preference counts as anonymous.
            boolean preference = sharedPreferences.getBoolean("isAnonymous", true);
            isAnonymous = preference;
        }

        if (isAnonymous) {
            promo = 0;
        } else {
            promo = 1;
        }


        // Looks up the stored row for this channel and user kind. If there is none, addLimit
        // creates one with zero elapsed time, and elapsedTime keeps its initial 0.
        if (getActivity() != null && ((MainActivity) getActivity()).limitList.findLimitByChannelIdAndPromo(channel.content_id, promo) != null) {
            ChannelLimit limit = ((MainActivity) getActivity()).limitList.findLimitByChannelIdAndPromo(channel.content_id, promo);

            // Reset elapsed time if dates differ
            Date limitDate = new Date(limit.date);

            // The same Calendar first supplies today's day and year and is then moved to the row's
            // saved date for the comparison.
            Calendar currentTime = Calendar.getInstance();
            int currentDay = currentTime.get(Calendar.DAY_OF_YEAR);
            int currentYear = currentTime.get(Calendar.YEAR);

            currentTime.setTime(limitDate);
            // The saved time is kept only when today is not past the saved day. For example, a row
            // saved on day 40 and read on day 40 keeps its time; read on day 41 it fails the check
            // and restarts from 0.
            if (currentYear <= currentTime.get(Calendar.YEAR) && currentDay <= currentTime.get(Calendar.DAY_OF_YEAR)) {
                // Set elapsed time from db
                elapsedTime = limit.elapsedTime;
            } else {
                // A new day starts the count from zero. The stored row keeps its old value until
                // updateLimit overwrites it.
                elapsedTime = 0;
            }
        } else {
            // Limit not found, add new
            addLimit();
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Dont play radio when changing activity and return
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("sk.quavebex.tvklan.preferences", Context.MODE_PRIVATE);
        // This flag was set in onStop when radio playback was handed to RadioService. Finding it
        // set means the fragment is coming back from that hand-off.
        final Boolean isServiceAlive = sharedPreferences.getBoolean("isServiceAlive", false);
        if (isServiceAlive) {
            sharedPreferences.edit().putBoolean("isServiceAlive", false).apply();
            Intent serviceIntent = new Intent(getActivity().getApplicationContext(), RadioService.class);

            // Only the fragment's reference is dropped, not released; the same object was stored
            // in servicePlayer in onStop. A null player then makes the code below build a new one.
            if (RadioService.getDefaultContentUri() != null && RadioService.getChannelsRadio() != null) {
                player = null;
            }
            // Stopping the service and clearing the flag together ensure that the next onStop can
            // start the service again.
            getActivity().getApplicationContext().stopService(serviceIntent);

            shouldReleasePlayer = true;
        }

        // The archive URL gets the "m3u8" extension override, which buildMediaSource applies only
        // while an archive plays, so it is always built as HLS.
        if (tvFragment.isArchivePlaying) {
            mediaSource = buildMediaSource(Uri.parse(tvFragment.archiveMediaSource), "m3u8");
            initializePlayer();
        } else {
            // Only the fragment whose channel name matches the currently selected channel starts
            // playback, and only when it has no player or its player is not playing. Fragments for
            // other channels do nothing here.
            if (tvFragment.channels.get(tvFragment.channelPosition).name.equals(channel.name) && player != null && !player.isPlaying()) {
                playChannel();
            } else if (tvFragment.channels.get(tvFragment.channelPosition).name.equals(channel.name) && player == null) {
                playChannel();
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the 200 ms buffer-percentage loop, which would otherwise keep re-posting itself
        // after the view stops.
        handler.removeCallbacks(bufferRunnable);
        if (shouldReleasePlayer) {
            releasePlayer();
        } else {
            // Start playing radio in service
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("sk.quavebex.tvklan.preferences", Context.MODE_PRIVATE);
            final Boolean isServiceAlive = sharedPreferences.getBoolean("isServiceAlive", false);


            // Hands off only when no service is running and the player is actually playing;
            // otherwise the player is left as it is. A paused player is therefore neither released
            // nor handed over.
            if (!isServiceAlive && player != null && player.isPlaying()) {
                // The player object itself is shared, not copied, so audio continues without a new
                // prepare.
                servicePlayer = player;
                // The service owns the player from here: this fragment stops listening to it.
                player.removeListener(playerEventListener);
                serviceChannelsRadio = MainActivity.channelsRadio;
                servicePositionRadio = ((MainActivity) getActivity()).radioPosition;
                serviceContentIdRadio = channel.content_id;
                serviceStreamQuality = ((MainActivity) getActivity()).defaultStreamQuality;

                Intent serviceIntent = new Intent(getActivity().getApplicationContext(), RadioService.class);
                // Util.startForegroundService uses startForegroundService on API 26 and above and
                // startService below that.
                Util.startForegroundService(getActivity().getApplicationContext(), serviceIntent);


                // Marks the hand-off so that onResume stops the service and rebuilds the player on
                // return.
                sharedPreferences.edit().putBoolean("isServiceAlive", true).apply();
                ((MainActivity) getActivity()).changedFromService = true;
            }
        }

        // Clears the activity message that the STATE_IDLE branch showed.
        if (messageShowed && getActivity() != null) {
            ((MainActivity) getActivity()).hideMessage();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The button's label decides whether it leads to sign-in or to packages, because
            // showActionLayout reuses the same button for both.
            case R.id.action_button:
                // Hide message text view
                limitMessage(!LIMIT_MESSAGE_SHOW, false);

                Button actionButton = (Button) v;


                // Orientation tracking is switched off, and fullscreen returns to portrait, before
                // another screen is opened.
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).orientationEventListener.disable();

                    if (MainActivity.isTvFullscreen) {
                        ((MainActivity) getActivity()).setPortraitOrientation();
                    }
                }

                // Compares against the same string resource that showActionLayout writes for
                // ACTION_SIGN_IN; any other label is treated as the package action.
                if (getString(R.string.sign_in_sign_up).equals(actionButton.getText().toString())) {
                    if (getActivity() != null) {
                        ((MainActivity) getActivity()).showIntroScreen();
                    }
                } else {
                    if (getActivity() != null) {
                        ((MainActivity) getActivity()).hideMessage();
                        ((MainActivity) getActivity()).showPackages(channel.content_id);
                    }
                }
                break;
            case R.id.tv_layout:
                // Taps on the video area are passed to tvFragment, which owns the control overlay.
                tvFragment.clickOnPlayer();
                break;

        }

    }


    /**
     * Public entry point for playback. For a channel with ads, and while no media source exists,
     * it shows the spinner at 0% and asks ADSModul for an ad. The answer arrives later in
     * updateChannelAD, which calls playChannel(true) or playChannel(false). Either way this branch
     * returns, so a repeat call while a source exists does nothing.
     */
    public void playChannel() {

        if (Constants.ADS_ALLOWED) {
            if (ADSModul.Companion.hasChannelADS(channel.content_id)) {

                if (mediaSource == null) {

                    // Title of the program currently on air, or an empty string when there is
                    // none; it goes with the ad request.
                    String actual_title = "";
                    if (channel.actual != null) {
                        actual_title = channel.actual.title;
                    }

                    videoProgressBar.setVisibility(View.VISIBLE);
                    bufferTextView.setVisibility(View.VISIBLE);
                    bufferTextView.setText("0%");
                    bgImageView.setVisibility(View.GONE);

                    ADSModul.Companion.getChannelADSUrl(channel.content_id, actual_title, Device.getDeviceId(getActivity()), this);
                }

                return;
            }
        }

        // Channels without ads, or builds where Constants.ADS_ALLOWED is off, go straight to the
        // channel stream.
        playChannel(false);
    }

    /**
     * The parameter shadows the field of the same name, so isPlayingADS inside this method means
     * the argument. true keeps the ad source set by updateChannelAD; false builds the live source
     * from defaultContentUri.
     */
    private void playChannel(Boolean isPlayingADS) {

        // Returns when the fragment is detached, since the preferences and activity fields below
        // need a context.
        if (getActivity() == null || getContext() == null) return;

        SharedPreferences sharedPreferences = getContext().getSharedPreferences("sk.quavebex.tvklan.preferences", Context.MODE_PRIVATE);
        if (shouldPlay()) {
            // Hide last message text view
            if (channel.content_id.equals(tvFragment.channels.get(tvFragment.channelPagerPosition).content_id)) {
                limitMessage(!LIMIT_MESSAGE_SHOW, false);
            }

            // Check if channel is adult


            if (channel.adult && !((MainActivity) getActivity()).playAdult && ((MainActivity) getActivity()).activeLock) {
                adultImageView.setVisibility(View.VISIBLE);
                showParentalControl();
            } else {
                // A channel source unlocks pager swiping; an ad locks it until the channel source
                // is built after the ad ends.
                if (!isPlayingADS) {
                    tvFragment.unlockSwipePlayerViewPager();
                    mediaSource = buildMediaSource(Uri.parse(defaultContentUri), null);
                } else {
                    tvFragment.lockSwipePlayerViewPager();
                }


                // With autoplay off, the source is built but not prepared and only the controls
                // are shown. startPlayer later prepares it through initializePlayer.
                boolean preference = sharedPreferences.getBoolean("autoplay", true);
                if (!preference) {
                    tvFragment.showControls(false);
                } else {
                    initializePlayer();
                }


                if (adultImageView.getVisibility() == View.VISIBLE) {
                    adultImageView.setVisibility(View.GONE);
                }
                hideParentalControl();
                hideActionLayout();
            }
        } else {
            // User have 0 seconds left
            int channelPagerPosition = tvFragment.channelPagerPosition;
            // For promo channels the matching entry in tvFragment.channels is one past
            // channelPagerPosition, as in startTimer and the timer runnable. For example, pager
            // position 2 is compared with channels.get(3).
            if (channel.isPromo) {
                channelPagerPosition++;
            }

            if (channel.content_id.equals(tvFragment.channels.get(channelPagerPosition).content_id)) {
                // Passing showText shows the remaining time computed from channel.limit itself, so
                // it always reads zero, for example "00:00", together with the sign-in or package
                // action.
                limitMessage(LIMIT_MESSAGE_SHOW, true);
            }
        }
    }

    /**
     * Expects a live player and track selector, both null after releasePlayer. It picks the first
     * renderer that has audio track groups, flattens every (group, track) pair into a list, moves
     * to the next pair and shows "position/total". With three tracks and selectedAudioTrack at 2,
     * it wraps to 0 and shows "1/3".
     */
    public void changeLanguage() {
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        boolean haveAudioTracks = false;

        int rendererIndex;
        if (mappedTrackInfo != null) {
            rendererIndex = -1;
            for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
                // The renderer index is shared between the mapped track info and the player, so
                // the type check uses the player's renderer of the same index.
                if (mappedTrackInfo.getTrackGroups(i).length != 0 && player.getRendererType(i) == C.TRACK_TYPE_AUDIO) {
                    rendererIndex = i;
                    break;
                }
            }
        } else {
            rendererIndex = -1;
        }

        List<Pair<Integer, Integer>> trackTexts = new ArrayList<>();
        if (rendererIndex != -1) {
            TrackGroupArray trackGroups = trackSelector.getCurrentMappedTrackInfo().getTrackGroups(rendererIndex);
            haveAudioTracks = true;

            for (int trackGroupIndex = 0; trackGroupIndex < trackGroups.length; trackGroupIndex++) {
                TrackGroup trackGroup = trackGroups.get(trackGroupIndex);
                for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {

                    // Each entry holds a group index and a track index within that group. For
                    // example, two groups of one track each give (0,0) and (1,0).
                    trackTexts.add(Pair.create(trackGroupIndex, trackIndex));
                }
            }
        } else {
            haveAudioTracks = false;
        }

        String text;
        // Switch audio track
        if (haveAudioTracks) {
            // If we have only 1 audio track
            if (trackTexts.size() == 1) {
                // With a single track there is nothing to switch to, so no override is set.
                text = 1 + "/1";
            } else {
                if (selectedAudioTrack + 1 < trackTexts.size()) {
                    selectedAudioTrack++;
                } else {
                    selectedAudioTrack = 0;
                }

                MappingTrackSelector.MappedTrackInfo trackInfo = trackSelector.getCurrentMappedTrackInfo();
                // The override forces exactly one track of one group on the audio renderer.
                DefaultTrackSelector.SelectionOverride override = new DefaultTrackSelector.SelectionOverride(trackTexts.get(selectedAudioTrack).first, trackTexts.get(selectedAudioTrack).second);

                DefaultTrackSelector.ParametersBuilder parameters;
                // buildUponParameters starts from the selector's current settings, so only this
                // renderer's override changes. The saved parameters carry it into the next player.
                parameters = trackSelector.buildUponParameters();
                parameters.setSelectionOverride(rendererIndex, trackInfo.getTrackGroups(rendererIndex), override);
                trackSelector.setParameters(parameters);
                text = selectedAudioTrack + 1 + "/" + trackTexts.size();
            }
        } else {
            // Shown when there is no mapped track info yet or no renderer with audio groups.
            text = "0/0";
        }

        tvFragment.audioTrackTextView.setText(text);
        tvFragment.animateTextView(tvFragment.audioTrackTextView);

    }

    public void changeStreamQuality() {
        // A single stream only shows its quality label. Otherwise the stream after the one in
        // playUri is played through its plain URL, not its timeshift URL.
        if (channel.streams.getCount() == 1) {
            tvFragment.qualityTextView.setText(channel.streams.streams.get(0).getQuality());
        } else {
            Stream nextStream = channel.streams.getNextStream(playUri);
            String quality = nextStream.getQuality();
            tvFragment.qualityTextView.setText(quality);

            // releasePlayer clears mediaSource, so the new source must be built after this call,
            // not before.
            releasePlayer();

            // This local shadows the field; the field keeps the onCreateView stream, so a later
            // playChannel(false) returns to the default quality.
            String defaultContentUri = nextStream.getUrl();
            if (defaultContentUri.contains("hls://")) {
                defaultContentUri = defaultContentUri.replace("hls://", "http://");
            }

            // Building the source also stores the new URL in playUri, so the next call moves on
            // from this stream.
            mediaSource = buildMediaSource(Uri.parse(defaultContentUri), null);
            initializePlayer();
        }

        tvFragment.animateTextView(tvFragment.qualityTextView);
    }

    /**
     * Steps the mode first and then applies it, so a call from 0 gives 1 (fill) and a call from 4
     * gives 0 (fit). The local String shadows the field, which is why the switch reads
     * this.aspectRatio.
     */
    public void changeAspectRatio() {

        if (aspectRatio < 4) {
            aspectRatio += 1;
        } else {
            aspectRatio = 0;
        }

        String aspectRatio = null;

        switch (this.aspectRatio) {
            case 0:
                // Original aspect ratio
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                aspectRatio = getString(R.string.original);
                break;
            case 1:
                // Fullscreen
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                aspectRatio = getString(R.string.fullscreen);
                break;
            case 2:
                // Zoom
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                aspectRatio = getString(R.string.zoom);
                break;
            case 3:
                // 16:9
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
                aspectRatio = getString(R.string.ratio_16_9);
                break;
            case 4:
                // 4:3
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
                aspectRatio = getString(R.string.ratio_4_3);
                break;
        }

        tvFragment.qualityTextView.setText(aspectRatio);
        tvFragment.animateTextView(tvFragment.qualityTextView);
    }

    public void setRadioBg(boolean visible) {

        // Looked up on each call from rootView, which onCreateView sets before its first call.
        ImageView imageView = rootView.findViewById(R.id.radio_bg_imageView);

        // Visibility is changed only when it differs from the wanted state.
        if (visible) {

            // Display background image
            if (imageView.getVisibility() != View.VISIBLE) {
                imageView.setVisibility(View.VISIBLE);
            }
        } else {
            if (imageView.getVisibility() != View.GONE) {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    public void setTimer(boolean set) {
        if (set) {
            startTimer();
        } else {
            stopTimer();
        }
    }

    public void stopPlayAfterLimit() {
        // releasePlayer stops the timers if the player was set to play, which adds the session to
        // elapsedTime and stores it.
        releasePlayer();
        bgImageView.setVisibility(View.VISIBLE);
        // An archive is stopped through tvFragment; live playback only gets its play icon back.
        if (tvFragment.isArchivePlaying) {
            tvFragment.stopPlayArchive(true);
        } else {
            tvFragment.playPauseButton.setImageResource(R.drawable.ic_play_arrow);
        }

        // Anonymous users are offered sign in, others a package
        if (isAnonymous) {
            showActionLayout(ACTION_SIGN_IN);
        } else {
            showActionLayout(ACTION_PACKAGE);
        }
    }

    /**
     * Runs every second while the limit timer is on. Total seconds are (now − startTime +
     * elapsedTime) / 1000; for example, 50 000 ms stored plus 12 500 ms this session gives 62.
     * Playback stops once channel.limit is below that total, so a 60-second limit ends at 61.
     */
    private Runnable timer = new Runnable() {
        @Override
        public void run() {

            long timePlayed = System.currentTimeMillis() - startTime;
            long elapsed = timePlayed + elapsedTime;
            long seconds = elapsed / 1000;

            int channelPagerPosition = tvFragment.channelPagerPosition;
            if (channel.isPromo) {
                channelPagerPosition++;
            }
            // The remaining-time label is updated only when this fragment's channel is the one
            // shown.
            if (getActivity() != null && channel.content_id.equals(tvFragment.channels.get(channelPagerPosition).content_id)) {
                ((MainActivity) getActivity()).limitTextView.setText(getRemainSeconds(seconds));
            }

            if (channel.limit < seconds) {
                stopPlayAfterLimit();
                // Stores the limit after stopPlayAfterLimit, so the row holds elapsedTime as
                // updated by that call's timer stop.
                updateLimit();
            } else {
                // Re-posts itself; stopTimer's removeCallbacks ends the loop.
                handler.postDelayed(this, 1000);
            }
        }
    };

    public void startTimer() {
        // Returns at once when already running, because READY can arrive many times while playing
        // and each would otherwise post another timer loop.
        if (timerRunning) {
            return;
        }
        timerRunning = true;
        // If user or anonymous allows to play channel and have limit
        if (channel.isPromo && channel.limit >= 0) {
            // Show text view with limits
            if (getActivity() != null && channel.content_id.equals(tvFragment.channels.get(tvFragment.channelPagerPosition + 1).content_id)) {
                limitMessage(LIMIT_MESSAGE_SHOW, false);
            }

            // Only the current session is measured from here; earlier time is already in
            // elapsedTime.
            startTime = System.currentTimeMillis();
            handler.post(timer);
        }

        // Statistic timer
        statisticsStartTime = System.currentTimeMillis();
        // The first watch-time tick comes after 15 seconds; stopTimer adds any shorter remainder.
        handler.postDelayed(watchRunnable, 1000 * 15);
    }

    public void stopTimer() {
        // Clearing the flag lets the next startTimer run again.
        timerRunning = false;
        // If user or anonymous allows to play channel
        if ((isAnonymous || (channel.isPromo)) && channel.limit >= 0 && startTime != 0) {
            // Adds the session to elapsedTime, removes the limit loop and stores the new total.
            // Time is added only when a limit applies and the timer has started at least once.
            long timePlayed = System.currentTimeMillis() - startTime;
            elapsedTime += timePlayed;

            handler.removeCallbacks(timer);
            updateLimit();
        }

        // Removes the 15-second loop and then adds the time since its last tick, so partial
        // periods are counted.
        handler.removeCallbacks(watchRunnable);
        increaseWatchTime();
    }

    public String getRemainSeconds(long elapsedSeconds) {
        // For example, a limit of 600 with 125 seconds elapsed gives 475, shown as "07:55" after
        // the text for anonymous or signed-in users.
        long remainSeconds = channel.limit - elapsedSeconds;

        return (isAnonymous ? getString(R.string.limit_text_anonymous) : getString(R.string.limit_text_user)) + " " + secToTime(remainSeconds);
    }

    public String secToTime(long sec) {
        // Negative values are clamped to zero, so an overrun shows "00:00".
        if (sec < 0) {
            sec = 0;
        }

        // Minutes and seconds are padded to two digits; hours are shown only when non-zero and are
        // not padded. For example, 3725 gives "1:02:05" and 59 gives "00:59".
        long seconds = sec % 60;
        long minutes = sec / 60;
        long hours = minutes / 60;
        minutes %= 60;
        String secondsString;
        String minutesString;
        String hoursString;

        if (seconds < 10) {
            secondsString = 0 + "" + seconds;
        } else {
            secondsString = seconds + "";
        }

        if (minutes < 10) {
            minutesString = 0 + "" + minutes;
        } else {
            minutesString = minutes + "";
        }

        if (hours != 0) {
            return hours + ":" + minutesString + ":" + secondsString;
        } else {
            return minutesString + ":" + secondsString;
        }
    }

    public void addLimit() {
        // Null channel
        if (channel.content_id == null) {
            // Without a channel id no row is created.
            return;
        }

        ChannelLimit limit = new ChannelLimit();
        limit.channelId = channel.content_id;
        // Today's time, so that the same-day check in onCreateView keeps the row.
        limit.date = Calendar.getInstance().getTimeInMillis();
        limit.elapsedTime = 0;
        limit.promo = promo;

        if (getContext() != null && getActivity() != null) {
            // The content provider returns the new row's URI, whose last path segment is its id;
            // updateLimit builds its URI from that id.
            Uri uri = getContext().getContentResolver().insert(QuavebexContentProvider.CONTENT_URI_LIMIT, limit.getContentValues());
            if (uri != null) {
                // Adding to the activity's list lets later lookups in this session find the row
                // without reading the provider.
                limit.id = Long.valueOf(uri.getLastPathSegment());
                ((MainActivity) getActivity()).limitList.limits.add(limit);
            }
        }
    }

    /**
     * Expects the row for this channel and promo to be in limitList, as put there by addLimit or
     * loaded earlier. It stamps the row with the current time so the same-day check keeps the
     * value.
     */
    public void updateLimit() {

        if (getActivity() != null) {
            ChannelLimit limit = ((MainActivity) getActivity()).limitList.findLimitByChannelIdAndPromo(channel.content_id, promo);
            limit.date = Calendar.getInstance().getTimeInMillis();
            limit.elapsedTime = elapsedTime;
            if (getContext() != null) {
                // The row URI is the limit content URI with "/" and the row id appended.
                Uri uri = Uri.parse(QuavebexContentProvider.CONTENT_URI_LIMIT + "/" + limit.id);
                getContext().getContentResolver().update(uri, limit.getContentValues(), null, null);
            }
        }
    }

    /**
     * Anonymous users are limited on every channel and never get adult channels; signed-in users
     * are limited only on promo channels. A negative limit means unlimited. For example, a limit
     * of 300 with elapsedTime 300 400 ms gives 300 seconds, which reaches the limit, so it returns
     * false.
     */
    public boolean shouldPlay() {
        if (isAnonymous) {

            // If channel is adult
            if (channel.adult) {
                return false;
            }

            // If channel have no limit
            if (channel.limit < 0) {
                return true;
            }

            // If channel had 0 seconds left
            long elapsedSeconds = elapsedTime / 1000;
            long totalLimit = channel.limit;
            if (elapsedSeconds >= totalLimit) {
                return false;
            }
        } else {
            if (!channel.isPromo) {
                return true;
            }

            // If channel have no limit
            if (channel.limit < 0) {
                return true;
            }

            // If channel had 0 seconds left
            long elapsedSeconds = elapsedTime / 1000;
            long totalLimit = channel.limit;
            if (elapsedSeconds >= totalLimit) {
                return false;
            }
        }

        return true;
    }

    /**
     * show toggles the activity's limit text view. showText also writes the zero-remaining text
     * and shows the sign-in or package action.
     */
    public void limitMessage(boolean show, boolean showText) {
        if (getActivity() == null) return;

        if (show) {
            ((MainActivity) getActivity()).limitTextView.setVisibility(View.VISIBLE);
        } else {
            ((MainActivity) getActivity()).limitTextView.setVisibility(View.GONE);
        }

        if (showText) {
            ((MainActivity) getActivity()).limitTextView.setText(getRemainSeconds(channel.limit));
            if (isAnonymous) {
                showActionLayout(ACTION_SIGN_IN);
                // For anonymous users an adult channel hides the time text and leaves only the
                // sign-in action.
                if (channel.adult) {
                    ((MainActivity) getActivity()).limitTextView.setVisibility(View.GONE);
                }
            } else {
                showActionLayout(ACTION_PACKAGE);
            }
        }
    }

    public void showParentalControl() {

        // The guard keeps the watchers from being added twice when playChannel reaches the adult
        // branch again.
        if (!addedTextWatchers) {
            addedTextWatchers = true;

            rootView.findViewById(R.id.parental_pin_layout).setVisibility(View.VISIBLE);

            pin1EditText.addTextChangedListener(pin1TextWatcher);
            pin2EditText.addTextChangedListener(pin2TextWatcher);
            pin3EditText.addTextChangedListener(pin3TextWatcher);
            pin4EditText.addTextChangedListener(pin4TextWatcher);



            // Focus on the first box and a forced soft keyboard let the PIN be typed at once.
            pin1EditText.requestFocus();
            if (getContext() != null) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {

                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }
            }

            // Skryt loading spinner
            videoProgressBar.setVisibility(View.GONE);
            bufferTextView.setVisibility(View.GONE);
            // The buffer loop is removed together with the spinner, since no playback follows
            // until the PIN is accepted.
            handler.removeCallbacks(bufferRunnable);
        }
    }

    /**
     * Each box moves focus forward when a character is entered (count 1). The later boxes also
     * move focus back when their single character is deleted: one character before the change and
     * none after. The first box has no box before it.
     */
    private TextWatcher pin1TextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            if (count == 1) {
                pin2EditText.requestFocus();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    private TextWatcher pin2TextWatcher = new TextWatcher() {

        private int countOnStart;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            countOnStart = count;
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            if (count == 1) {
                pin3EditText.requestFocus();
            }

            // countOnStart holds the characters being replaced, recorded in beforeTextChanged, so
            // this matches a single deletion.
            if (countOnStart == 1 && count == 0) {
                pin1EditText.requestFocus();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    private TextWatcher pin3TextWatcher = new TextWatcher() {

        private int countOnStart;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            countOnStart = count;
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            if (count == 1) {
                pin4EditText.requestFocus();
            }

            if (countOnStart == 1 && count == 0) {
                pin2EditText.requestFocus();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    private TextWatcher pin4TextWatcher = new TextWatcher() {

        private int countOnStart;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            countOnStart = count;
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            if (count == 1) {
                // A digit in the last box triggers the PIN check instead of moving focus.
                confirmParentalPin();
            }

            if (countOnStart == 1 && count == 0) {
                pin3EditText.requestFocus();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    public void hideParentalControl() {
        addedTextWatchers = false;
        rootView.findViewById(R.id.parental_pin_layout).setVisibility(View.GONE);

        pin1EditText.removeTextChangedListener(pin1TextWatcher);
        pin2EditText.removeTextChangedListener(pin2TextWatcher);
        pin3EditText.removeTextChangedListener(pin3TextWatcher);
        pin4EditText.removeTextChangedListener(pin4TextWatcher);

        if (getContext() != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(pin1EditText.getWindowToken(), 0);
            }
        }
    }

    public void confirmParentalPin() {
        // The four box texts are joined in order into one string.
        String parentalPin = pin1EditText.getText().toString() + pin2EditText.getText().toString() + pin3EditText.getText().toString() + pin4EditText.getText().toString();

        if (getContext() != null) {
            SharedPreferences sharedPreferences = getContext().getSharedPreferences("sk.quavebex.tvklan.preferences", Context.MODE_PRIVATE);
            // When no PIN is stored, a built-in default is used.
            String lockPin = sharedPreferences.getString("lockPin", "0000");

            // A match sets playAdult on the activity, which unlocks adult channels for the rest of
            // the session, not only for this one.
            if (getActivity() != null && lockPin.equals(parentalPin)) {
                ((MainActivity) getActivity()).playAdult = true;
                // Clearing the boxes fires their watchers' deletion branch and moves focus
                // backwards; playChannel then removes the watchers through hideParentalControl.
                pin1EditText.setText("");
                pin2EditText.setText("");
                pin3EditText.setText("");
                pin4EditText.setText("");
                rootView.findViewById(R.id.parental_pin_layout).setVisibility(View.GONE);
                playChannel();
            } else {
                // On a wrong PIN the digits stay in the boxes.
                Toast.makeText(getContext(), getString(R.string.toast_wrong_pin), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void showActionLayout(boolean action) {
        // Shows the action layout over the player; the button text, compared in onClick, marks
        // which action it performs.
        rootView.findViewById(R.id.action_layout).setVisibility(View.VISIBLE);
        Button actionButton = rootView.findViewById(R.id.action_button);
        ImageView imageView = rootView.findViewById(R.id.action_imageView);

        actionButton.setOnClickListener(this);

        if (!action) {
            actionButton.setText(R.string.sign_in_sign_up);
            imageView.setImageResource(R.drawable.ic_login);
        } else {
            actionButton.setText(R.string.buy_package);
            imageView.setImageResource(R.drawable.ic_package_player);
        }

        // Skryt loading spinner
        videoProgressBar.setVisibility(View.GONE);
        bufferTextView.setVisibility(View.GONE);
        handler.removeCallbacks(bufferRunnable);
    }

    public void hideActionLayout() {
        rootView.findViewById(R.id.action_layout).setVisibility(View.GONE);
    }

    /**
     * PlayerView calls this when it wants playback prepared again; it re-prepares the current
     * source.
     */
    @Override
    public void preparePlayback() {
        initializePlayer();
    }

    /**
     * Null whenever no player exists: before the first initializePlayer, after releasePlayer, and
     * after handing off to the radio service.
     */
    public SimpleExoPlayer player;
    private DefaultTrackSelector trackSelector;
    private DefaultTrackSelector.Parameters trackSelectorParameters;
    /**
     * Holds the last track groups reported to onTracksChanged, compared by reference; it is reset
     * for each new player so the first report is always checked.
     */
    private TrackGroupArray lastSeenTrackGroupArray;
    private PlayerView playerView;
    private DataSource.Factory mediaDataSourceFactory;
    /**
     * Source that initializePlayer prepares. It is built by buildMediaSource callers and cleared
     * by releasePlayer.
     */
    public MediaSource mediaSource;
    public Channel channel;

    public DefaultDataSourceFactory buildDataSourceFactory() {
        // Returns null when the fragment has no context.
        if (getContext() != null)
            return new DefaultDataSourceFactory(getContext(), userAgent);

        return null;
    }

    /**
     * Builds a player only when none exists, then always sets the repeat mode and prepares
     * mediaSource. Calling it with an existing player therefore restarts the current source, as
     * onPlayerError does. Callers must set mediaSource first.
     */
    public void initializePlayer() {
        if (player == null) {
            // EXTENSION_RENDERER_MODE_PREFER puts extension decoders, when present, ahead of the
            // platform decoders.
            DefaultRenderersFactory defaultRenderersFactory = new DefaultRenderersFactory(getContext(), DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);
            trackSelector = new DefaultTrackSelector(getContext());

            trackSelector.setParameters(trackSelectorParameters);
            lastSeenTrackGroupArray = null;

            // Built with the application context, so the player does not hold this activity.
            player = new SimpleExoPlayer.Builder(getActivity().getApplicationContext())
                    .setTrackSelector(trackSelector)
                    .build();
            player.addListener(playerEventListener);
            // Uses the play state saved from the previous player, or true when none was saved.
            player.setPlayWhenReady(startAutoPlay);
            // EventLogger writes player events to the log.
            player.addAnalyticsListener(new EventLogger(trackSelector));
            playerView.setPlayer(player);
            playerView.setPlaybackPreparer(this);
        }

        // Looping channels repeat their single item, for example a short clip played again and
        // again.
        if (channel != null && channel.loop) {
            player.setRepeatMode(Player.REPEAT_MODE_ONE);
        } else {
            player.setRepeatMode(Player.REPEAT_MODE_OFF);
        }

        // Prepare the player with the source.
        player.prepare(mediaSource);

        // Logs separate analytics events for archive and live starts when analytics is enabled.
        if (tvFragment.isArchivePlaying) {
            if (Constants.HAS_FIREBASE) {
                FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getActivity());
                analytics.logEvent("channel_archive_start", null);
            }
        } else {
            if (Constants.HAS_FIREBASE) {
                FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getActivity());
                analytics.logEvent("channel_live_start", null);
            }
        }
    }

    public void releasePlayer() {

        //ak bezi ADS

        if(isPlayingADS && adsStatisticsModul != null) {
            // An ad that is still running has its statistics stopped before the player goes away.
            adsStatisticsModul.stopAdStatistics();
        }

        isPlayingADS = false;

        if (player != null) {
            // Timers run only while the player is set to play, so they are stopped only then; this
            // also stores the limit.
            if (player.getPlayWhenReady()) {
                setTimer(STOP_TIMER);
            }
            // Saves the track selector parameters and the play state before release, so the next
            // player starts the same way.
            updateTrackSelectorParameters();
            updateStartPosition();

            player.release();
            player = null;
            // Clearing mediaSource lets the ad branch of playChannel() request an ad again for
            // this channel.
            mediaSource = null;
            trackSelector = null;
        }

        isVideoPlaying = false;
        // Makes the next archive READY seek to tvFragment.fromStart again.
        tvFragment.firstStart = true;
    }

    public MediaSource buildMediaSource(Uri uri, @Nullable String overrideExtension) {
        // The extension override applies only while an archive plays; otherwise the type comes
        // from the URI path. For example, ".../index.m3u8" gives HLS and ".../clip.mp4" gives
        // other, so an ad URL is typed by its own path unless an archive is playing.
        int type = Util.inferContentType(uri, !tvFragment.isArchivePlaying ? "" : overrideExtension);
        // Recorded before the type check, so playUri changes even when the type is rejected.
        playUri = uri.toString();
        switch (type) {
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(mediaDataSourceFactory)
                        .createMediaSource(uri);
            case C.TYPE_OTHER:
                // Progressive stream
                return new ProgressiveMediaSource.Factory(mediaDataSourceFactory)
                        .createMediaSource(uri);
            default:
                // Any other inferred type, such as DASH or SmoothStreaming, throws.
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }

    private class PlayerEventListener implements Player.EventListener {

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, @Player.State int playbackState) {
            switch (playbackState) {
                // Each buffering state shows the spinner and starts the percentage loop; READY and
                // IDLE remove it.
                case Player.STATE_BUFFERING:
                    videoProgressBar.setVisibility(View.VISIBLE);
                    bufferTextView.setVisibility(View.VISIBLE);
                    handler.post(bufferRunnable);
                    bgImageView.setVisibility(View.GONE);
                    if (getActivity() != null) {
                        ((MainActivity) getActivity()).hideMessage();
                    }
                    break;
                // When an ad finishes, its statistics stop and the channel stream starts in its
                // place.
                case Player.STATE_ENDED:
                    // The player has finished playing the media.

                    if(isPlayingADS) {
                        // video ad is end

                        if (adsStatisticsModul != null) {
                            adsStatisticsModul.stopAdStatistics();
                        }
                        isPlayingADS = false;
                        playChannel(false);
                    }


                    // A finished archive goes back to its start position and is paused.
                    if (tvFragment.isArchivePlaying) {
                        player.seekTo(tvFragment.archiveStartPosition);
                        tvFragment.setPause();
                    }
                    break;
                case Player.STATE_IDLE:
                    // An ad that fails or has nothing to play is dropped in the same way and the
                    // channel is started.
                    if(isPlayingADS) {
                        if (adsStatisticsModul != null) {
                            adsStatisticsModul.stopAdStatistics();
                        }
                        isPlayingADS = false;
                        playChannel(false);
                    }


                    // The player does not have any media to play.
                    tvFragment.playPauseArchiveButton.setImageResource(R.drawable.ic_play_arrow);
                    videoProgressBar.setVisibility(View.GONE);
                    bufferTextView.setVisibility(View.GONE);
                    handler.removeCallbacks(bufferRunnable);
                    if (getActivity() != null) {
                        ((MainActivity) getActivity()).showMessage(getString(R.string.message_not_play));
                    }

                    // Recorded so that onStop hides this message.
                    messageShowed = true;
                    break;
                case Player.STATE_READY:

                    // The player is able to immediately play from its current position. The player will be playing if getPlayWhenReady() is true, and paused otherwise.

                    Timeline timeline = player.getCurrentTimeline();

                    // A window longer than 180 000 ms counts as timeshift. For example, a two-hour
                    // window of 7 200 000 ms enables timeshift, while a 30-second live window of
                    // 30 000 ms does not.
                    if (!timeline.isEmpty()) {

                        Timeline.Window window = new Timeline.Window();
                        timeline.getWindow(0, window);

                        boolean isLive = window.isLive();
                        boolean isSeekable = window.isDynamic;
                        long duration = window.getDurationMs();

                        Log.d("Timeshift", "Live: " + isLive + ", Timeshift: " + isSeekable + ", Duration: " + duration +" msvacsie ako 3min: " + (duration > 180000));
                        if (duration > 180000) {// 3 min in ms
                            tvFragment.isTimeshift(duration);
                            if (Constants.HAS_FIREBASE) {
                                FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getActivity());
                                analytics.logEvent("channel_live_timeshift_start", null);
                            }
                        } else {
                            tvFragment.noTimeshift();
                        }
                    }

                    videoProgressBar.setVisibility(View.GONE);
                    bufferTextView.setVisibility(View.GONE);
                    handler.removeCallbacks(bufferRunnable);
                    if (playWhenReady) {
                        tvFragment.playPauseButton.setImageResource(R.drawable.ic_pause);
                    } else {
                        tvFragment.playPauseButton.setImageResource(R.drawable.ic_play_arrow);
                    }

                    // Archives count as playing even when paused; live playback follows
                    // playWhenReady.
                    isVideoPlaying = tvFragment.isArchivePlaying ? tvFragment.isArchivePlaying : playWhenReady;

                    // Archive buttons
                    if (tvFragment.isArchivePlaying) {
                        // Seeks to the archive's start point only on the first READY after a
                        // release, then clears firstStart so later READY states do not seek again.
                        if (tvFragment.firstStart) {
                            player.seekTo(tvFragment.fromStart);
                            tvFragment.firstStart = false;
                        }

                        if (playWhenReady) {
                            tvFragment.playPauseArchiveButton.setImageResource(R.drawable.ic_pause);
                        } else {
                            tvFragment.playPauseArchiveButton.setImageResource(R.drawable.ic_play_arrow);
                        }

                        // The seek bar's range is the duration in milliseconds, narrowed to int.
                        tvFragment.seekBar.setMax((int) player.getDuration());
                        tvFragment.seekBar.setOnSeekBarChangeListener(tvFragment.seekBarChangeListener);
                        tvFragment.handler.post(tvFragment.updateProgress);
                    }

                    if (playWhenReady) {
                        // Starts the limit and statistics timers; startTimer ignores repeat calls
                        // while running.
                        setTimer(START_TIMER);
                    }

                    if (getActivity() != null) {
                        ((MainActivity) getActivity()).hideMessage();
                    }

                    break;
            }
        }

        @Override
        public void onPositionDiscontinuity(@Player.DiscontinuityReason int reason) {
            // A seek made while an error is pending saves the current play state.
            if (player.getPlaybackError() != null) {
                // The user has performed a seek whilst in the error state.
                updateStartPosition();
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException e) {
            // Falling behind the live window resets the play state to true and re-prepares the
            // same source on the existing player. Other errors only save the play state.
            if (isBehindLiveWindow(e)) {
                clearStartPosition();
                initializePlayer();
            } else {
                updateStartPosition();
            }
        }

        @Override
        @SuppressWarnings("ReferenceEquality")
        public void onTracksChanged(
                TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            // The check runs once per new track group array, compared by reference, which is why
            // the equality warning is suppressed.
            if (trackGroups != lastSeenTrackGroupArray) {
                MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
                if (mappedTrackInfo != null) {
                    if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_VIDEO)
                            == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                        showToast(R.string.error_unsupported_video);
                    }
                    if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_AUDIO)
                            == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                        showToast(R.string.error_unsupported_audio);
                    }
                }
                lastSeenTrackGroupArray = trackGroups;
            }
        }
    }

    private static boolean isBehindLiveWindow(ExoPlaybackException e) {
        // Only source errors can carry BehindLiveWindowException. The loop walks the whole cause
        // chain, so a wrapped instance is found too.
        if (e.type != ExoPlaybackException.TYPE_SOURCE) {
            return false;
        }
        Throwable cause = e.getSourceException();
        while (cause != null) {
            if (cause instanceof BehindLiveWindowException) {
                return true;
            }
            cause = cause.getCause();
        }
        return false;
    }

    private void updateTrackSelectorParameters() {
        if (trackSelector != null) {
            // Called before release so the next player gets the same parameters, including any
            // audio override from changeLanguage.
            trackSelectorParameters = trackSelector.getParameters();
        }
    }

    private void updateStartPosition() {
        if (player != null) {
            // Keeps whether the player was set to play, for the next initializePlayer.
            startAutoPlay = player.getPlayWhenReady();
        }
    }

    private void clearStartPosition() {
        startAutoPlay = true;
    }

    private void showToast(int messageId) {
        showToast(getString(messageId));
    }

    private void showToast(String message) {
    }

    private class PlayerErrorMessageProvider implements ErrorMessageProvider<ExoPlaybackException> {
        @Override
        public Pair<Integer, String> getErrorMessage(ExoPlaybackException e) {
            String errorString = getString(R.string.error_generic);
            // Renderer errors caused by a decoder that could not be created get their own message;
            // all other errors get the generic one.
            if (e.type == ExoPlaybackException.TYPE_RENDERER) {
                Exception cause = e.getRendererException();
                if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                    // Special case for decoder initialization failures.
                    MediaCodecRenderer.DecoderInitializationException decoderInitializationException = (MediaCodecRenderer.DecoderInitializationException) cause;
                    errorString = getString(R.string.error_instantiating_decoder);

                }
            }
            return Pair.create(0, errorString);
        }
    }

    public void pausePlayer() {

        // Stopping the timers first stores the limit and watch time before pausing.
        setTimer(STOP_TIMER);

        if(isPlayingADS && adsStatisticsModul != null) {
            adsStatisticsModul.pauseAdStatistics();
        }

        if (player != null) {
            // setPlayWhenReady(false) pauses without releasing, so buffered data and the position
            // are kept.
            player.setPlayWhenReady(false);
            player.getPlaybackState();
        }
    }

    public void startPlayer() {

        // Ad statistics resume together with playback.
        if(isPlayingADS && adsStatisticsModul != null) {
            adsStatisticsModul.resumeAdStatistics();
        }

        // Play video
        if (player != null) {
            player.setPlayWhenReady(true);
            player.getPlaybackState();
        } else {

            // Without a player, a new one is built around the current mediaSource, such as the
            // source that playChannel(false) leaves when autoplay is off.
            initializePlayer();
        }
    }

    // Shows the buffered percentage while loading
    private Runnable bufferRunnable = new Runnable() {
        @Override
        public void run() {
            if (player != null) {
                String buffer = player.getBufferedPercentage() + "%";
                bufferTextView.setText(buffer);
            }
            // Re-posts every 200 ms, even without a player, until removeCallbacks is called in
            // READY, IDLE, onStop, showParentalControl or showActionLayout.
            handler.postDelayed(this, 200);
        }
    };

    //statistics
    private long statisticsStartTime;

    /**
     * Every 15 seconds it adds the time since statisticsStartTime to the activity's statistics and
     * restarts the count. statisticsStartTime stays 0 until the first startTimer.
     */
    private Runnable watchRunnable = new Runnable() {
        @Override
        public void run() {
            increaseWatchTime(); // will add every 15 sec.
            statisticsStartTime = System.currentTimeMillis();
            handler.postDelayed(this, 1000 * 15);
        }
    };

    public void increaseWatchTime() {
        // Nothing is counted until startTimer has run at least once.
        if (statisticsStartTime > 0) {
            long timePlayed = System.currentTimeMillis() - statisticsStartTime;
            // Whole seconds are counted and the rest dropped; for example, 15 020 ms adds 15.
            if (getActivity() != null) {
                ((MainActivity) getActivity()).statistics.addWatchTime(channel.content_id, (int) (timePlayed / 1000));
            }
        }
    }

    /**
     * Expects a live player. i is the seek bar progress and max its maximum, and the bar runs
     * backwards: progress 0 maps to the end of the window and max to its start.
     */
    public void timeshiftProgress(SeekBar seekBar, TextView thumbTextView, int i, int max) {
        Log.d("Timeshift", "111///" + player.isCurrentWindowLive());

        // Získaj aktuálnu pozíciu v strame
        Timeline timeline = player.getCurrentTimeline();
        // The seek target is (max − i) / max × duration. For example, with max 100, i 25 and a
        // duration of 3 600 000 ms, the target is 2 700 000 ms. The content position is only
        // compared with it for the log.
        long liveWindowWindowStartTime = player.getContentPosition();

        // Vypočítaj dĺžku timeshift v milisekundách
        long timeshiftDuration = player.getDuration();

        // Vypočítaj si pozíciu na základe hodnoty SeekBaru
        long seekToPosition = (long) ((max - i) / (float) max * timeshiftDuration); // Pre spätné vyhľadávanie

        if (seekToPosition > liveWindowWindowStartTime) {
            Log.d("SeekBar", "Going forward");
        } else {
            Log.d("SeekBar", "Going backward");
        }

        // The label is built from |timeshiftDuration − seekToPosition| in milliseconds. Hours are shown
        // only when at least one.
        long difference = Math.abs(timeshiftDuration - seekToPosition);

        // For example, a difference of 900 000 ms gives 0 hours, 15 minutes and 0 seconds, shown
        // as "15:00"; 3 725 000 ms gives "01:02:05".
        long hours = difference / (1000 * 60 * 60);
        long minutes = (difference % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (difference % (1000 * 60)) / 1000;

        String result = "";

        if (hours > 0) {
            result = String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            result = String.format("%02d:%02d", minutes, seconds);
        }

        Log.d("Timeshift", "Difference from live stream: " + result);
        // Seeks on every call, so each progress change moves playback.
        player.seekTo(seekToPosition);

        // Presunúť ThumbTextView na pozíciu Thumb na SeekBare
        float thumbPos = seekBar.getThumb().getBounds().exactCenterX();
        float thumbTextViewHeight = seekBar.getHeight();

        // Set the position of thumbTextView
        thumbTextView.setX(thumbPos - thumbTextView.getWidth() / 4);

        // Upravte text thumbTextView podľa aktuálnej pozície SeekBaru
        thumbTextView.setText("-" + result);

        // The label sits at the thumb's centre minus a quarter of its own width, reads as time
        // behind the end, for example "-15:00", and stays visible after this call.
        thumbTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Expects a live player. It applies the same over-three-minutes test as the READY state,
     * without the analytics event, and reports whether timeshift was switched on.
     */
    public boolean checkTimeshift() {
        // Časová os prehrávača
        Timeline timeline = player.getCurrentTimeline();
        if (!timeline.isEmpty()) {

            Timeline.Window window = new Timeline.Window();
            timeline.getWindow(0, window);

            boolean isLive = window.isLive();
            boolean isSeekable = window.isDynamic;
            long duration = window.getDurationMs();

            Log.d("Timeshift", "Live: " + isLive + ", Timeshift: " + isSeekable + ", Duration: " + duration +" msvacsie ako 3min: " + (duration > 180000));
            if (duration > 180000) {// 3 min in ms
                tvFragment.isTimeshift(duration);
                return true;
            } else {
                tvFragment.noTimeshift();
            }
        }

        return false;
    }

    /**
     * Callback for the ad request made in playChannel(). A usable ad becomes the media source, its
     * statistics start and it plays through playChannel(true). A null response or an error plays
     * the channel stream instead.
     */
    @Override
    public void updateChannelAD(@Nullable LiveStreamAdResponse response) {
        if(response != null) {

            if(response.getError() == null && response.getLiveStreamAdItem() != null) {

                // The "m3u8" override counts only while an archive plays, so a live ad URL is
                // typed by its own path.
                mediaSource = buildMediaSource(Uri.parse(response.getLiveStreamAdItem().getVideoURL()), "m3u8");

                adsStatisticsModul = new ADSStatisticsModul(response, false);
                adsStatisticsModul.startAdStatistics();

                response.getLiveStreamAdItem().getSkipAllowed();
                response.getLiveStreamAdItem().getSkipSeconds();

                playChannel(true);
                // The flag marks the ad as running; the ENDED and IDLE states check it to switch
                // to the channel.
                isPlayingADS = true;

                if (getActivity() != null) {
                    // The live controls and info layouts are hidden, and tvFragment is told the
                    // controls are hidden, while the ad plays.
                    getActivity().findViewById(R.id.controls_live_tv_layout).setVisibility(View.GONE);
                    getActivity().findViewById(R.id.info_live_tv_layout).setVisibility(View.GONE);
                }
                tvFragment.isControlsShow = false;

            } else {
                playChannel(false);
            }

        } else {
            playChannel(false);
        }

    }

    /**
     * Created for each ad in updateChannelAD. Pause and start forward to it while an ad plays, and
     * it is stopped when the ad ends or the player is released.
     */
    public ADSStatisticsModul adsStatisticsModul = null;
    /**
     * True while an ad plays. The ENDED and IDLE states and releasePlayer clear it.
     */
    public boolean isPlayingADS = false;
}
