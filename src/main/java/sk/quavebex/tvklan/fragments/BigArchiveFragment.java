/*
 * Lets the user browse a video archive in three levels (genres, then items and seasons, then
 * programmes) in sliding lists, and plays a chosen programme in a player pane above them. A tap on
 * a list row, a genre tile, the popular tile or the search button calls ArchiveNetworking with
 * this fragment. Scroll listeners ask for the next page when the user nears the end of a list, and
 * the downloadingItems flag holds off a second request while one is set. Before playback,
 * shouldPlay checks the channel's daily viewing limit. That limit is stored as ChannelLimit rows
 * through the content provider and mirrored in MainActivity's limitList, and a one-second timer
 * adds up watched time and stops playback once the limit is passed. initializePlayer and
 * releasePlayer create and tear down the ExoPlayer instance, onPause and onResume save and restore
 * the position and source, and an orientation listener switches between portrait and fullscreen
 * landscape.
 */
package sk.quavebex.tvklan.fragments;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.adapters.GenreGridAdapter;
import sk.quavebex.tvklan.adapters.GenreItemAdapter;
import sk.quavebex.tvklan.contentprovider.QuavebexContentProvider;
import sk.quavebex.tvklan.data.Channel;
import sk.quavebex.tvklan.data.ChannelLimit;
import sk.quavebex.tvklan.data.Constants;
import sk.quavebex.tvklan.data.Genre;
import sk.quavebex.tvklan.networking.ArchiveNetworking;
import sk.quavebex.tvklan.services.RadioService;
import sk.quavebex.tvklan.utils.NetworkUtils;

/**
 * Implements PlaybackPreparer so the PlayerView can call preparePlayback, which prepares the
 * current mediaSource again on the existing or a new player.
 */
public class BigArchiveFragment extends Fragment implements PlaybackPreparer {

    /**
     * The three list levels: main shows the items of the selected genre, series shows the seasons
     * of the selected item, and seasons shows the programmes of the selected season; each is slid
     * sideways by screen width with animateListLeft or animateListRight.
     */
    public ListView listBrowserMain;
    public ListView listBrowserSeries;
    public ListView listBrowserSeasons;
    public RelativeLayout genreLayout;
    public RelativeLayout popularLayout;
    public RelativeLayout playerLayout;
    public RelativeLayout controlsLayout;
    public LinearLayout infoLayout;

    public ImageButton playPauseButton;
    private ImageButton fullScreenButton;
    private TextView audioTrackTextView;
    private ImageView bgImageView;

    public TextView channelNameTextView;
    public TextView actualProgrammeTextView;
    public TextView actualStartTextView;
    public TextView actualEndTextView;
    private TextView qualityTextView;
    private ImageView popularImageView;

    private SeekBar seekBar;
    private ProgressBar videoProgressBar;

    public GridView genreGridView;

    private View rootView;

    protected String userAgent;

    private DataSource.Factory mediaDataSourceFactory;
    /**
     * Play-when-ready value given to each newly built player; updateStartPosition copies the
     * player's current value before release, and clearStartPosition sets it back to true.
     */
    private boolean startAutoPlay = true;
    /**
     * The source prepared by initializePlayer; releasePlayer sets it to null, so onPause keeps a
     * copy in useMediaSource for onResume.
     */
    public MediaSource mediaSource;
    private PlayerView playerView;
    /**
     * Set to true in the STATE_READY branch of the player listener and set back to false by
     * releasePlayer; the language and aspect buttons do nothing while it is false.
     */
    public boolean isVideoPlaying;
    /**
     * Read from shared preferences in onCreateView, and true when the key is missing; it selects
     * which limit rules apply in shouldPlay and whether the timer runs.
     */
    private boolean isAnonymous;
    /**
     * Cleared when the fullscreen button forces a mode, so the sensor does not undo the user's
     * choice at once; the orientation listener sets it again once the device is physically held in
     * the chosen mode.
     */
    private boolean enableChangeOrientation = true;
    /**
     * 0 for anonymous users and 1 otherwise; together with the channel content id it is the key
     * used to find and create ChannelLimit records.
     */
    private int promo;

    private DefaultTrackSelector trackSelector;
    private DefaultTrackSelector.Parameters trackSelectorParameters;
    /**
     * Compared by reference in onTracksChanged, so the unsupported-track check runs once for each
     * new track group array rather than on every callback.
     */
    private TrackGroupArray lastSeenTrackGroupArray;

    /**
     * Indices along the path genres → genreItems → seasons → programmes; the scroll listeners,
     * click handlers and reset methods all index through them, so they must point at loaded
     * entries.
     */
    public int selectedGenrePosition;
    public int selectedSeriesPosition;
    public int selectedSeasonPosition;
    /**
     * Current resize mode index, cycled 0 to 4 by changeAspectRatio.
     */
    private int aspectRatio;


    /**
     * Null until the genre list is loaded; it is kept on the fragment instance, so a recreated
     * view reuses genreGridAdapter instead of fetching again.
     */
    public ArrayList<Genre> genres = null;
    private final int threshold = 20;
    public GenreGridAdapter genreGridAdapter = null;
    /**
     * Presence flags that record which level is on screen; click handlers act only when
     * genresPresent is set, and resetArchive walks them from the deepest level back to the top.
     */
    public boolean genresPresent = false;
    public boolean mainListPresent = false;
    public boolean seriesListPresent = false;
    public boolean seasonListPresent = false;
    public boolean playerPresent = false;
    /**
     * Set to true whenever a page request is made here; while it is true, none of the three scroll
     * listeners makes another request.
     */
    public boolean downloadingItems = false;

    /**
     * Snapshot of isVideoPlaying taken in onPause; onResume restarts playback when it is set, and
     * the STATE_READY branch seeks to fromStart and clears it.
     */
    public boolean wasVideoPlay = false;
    public boolean messageShowed = false;
    /**
     * When true, onResume does not restart the player; onResume always clears it afterwards, so it
     * affects only one resume.
     */
    public boolean closeFromApp = false;
    /**
     * Toggled by the play/pause button and set when playback reaches STATE_ENDED; it decides
     * whether the next press pauses or resumes.
     */
    public boolean isPaused = false;
    /**
     * When set, the first STATE_READY seeks to fromStart and clears the flag, so the seek happens
     * only once.
     */
    public boolean firstStart = false;
    /**
     * True while the user drags the seek bar; in that time progress changes update the time label
     * instead of the periodic updater.
     */
    public boolean trackingTouch = false;
    public boolean isTvFullscreen = false;
    /**
     * Query text set by the search button and cleared by resetSelectedGenre.
     */
    public String searchString = null;

    public EditText searchEditText;
    public ImageButton searchButton;

    public GenreItemAdapter genreItemAdapterMain;
    public GenreItemAdapter genreItemAdapterSeries;
    public GenreItemAdapter genreItemAdapterSeason;

    /**
     * Channel of the programme last chosen for playback; shouldPlay, the timer, the limit text and
     * the action button all read its limit, flags and content id.
     */
    private Channel genreItemChannel;

    /**
     * Index into the flattened list of audio tracks built in changeLanguage; it wraps back to 0
     * after the last track.
     */
    private int selectedAudioTrack = 0;

    /**
     * Player pane size captured in onCreateView after the 16:9 size is set; setPortraitWatch puts
     * these values back when leaving fullscreen.
     */
    private int defaultPlayerWidth;
    private int defaultPlayerHeight;

    /**
     * Every runnable here (hiding the controls, progress updates, the limit timer) is posted to
     * and removed from this one handler, so removeCallbacks reliably cancels pending runs.
     */
    private Handler handler = new Handler();

    public boolean isControlsShow;

    public SimpleExoPlayer player;
    private OrientationEventListener orientationEventListener;
    /**
     * Playback position in milliseconds, saved in onPause and used to seek after the player is
     * ready again, or when playback ends.
     */
    public long fromStart;

    private MediaSource useMediaSource;
    /**
     * Wall-clock start of the programme; the time label shows this plus the player position.
     */
    public Date fromPlayDate;

    /**
     * startTime is the wall-clock millisecond value when the current timer session began;
     * elapsedTime is the milliseconds already counted against the channel's limit, loaded from its
     * ChannelLimit record.
     */
    private long startTime;
    private long elapsedTime;

    /**
     * Shared by the player pane, the control buttons and the action button, and dispatched by view
     * id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            int id = v.getId();
            // A tap on the player pane toggles the controls; to hide them it cancels the pending
            // delayed hide and runs it at once.
            if (id == R.id.tv_layout) {
                if (isControlsShow) {
                    handler.removeCallbacks(hideControls);
                    handler.post(hideControls);
                } else {
                    showControls();
                }
            } else if (id == R.id.play_pause_button) {
                // showControls also restarts the 4-second auto-hide, so each button press keeps
                // the controls visible.
                showControls();
                if (isVideoPlaying) {
                    // Pausing stops the limit timer (inside pausePlayer) and the progress updates.
                    // Resuming only sets play-when-ready, and the STATE_READY callback that
                    // follows posts updateProgress again and starts the timer.
                    if (!isPaused) {
                        isPaused = true;
                        pausePlayer();
                        playPauseButton.setImageResource(R.drawable.ic_play_arrow);
                        handler.removeCallbacks(updateProgress);
                    } else {
                        isPaused = false;
                        startPlayer();
                        playPauseButton.setImageResource(R.drawable.ic_pause);
                        handler.post(updateProgress);
                    }
                }
            } else if (id == R.id.fullscreen_button) {
                showControls();
                // Locks out sensor-driven switching so the new mode is not reverted at once by the
                // current physical orientation.
                enableChangeOrientation = false;
                if (isTvFullscreen) {
                    setPortraitWatch();
                } else {
                    setLandscapeWatch();
                }
            } else if (id == R.id.language_button) {
                showControls();
                if (isVideoPlaying)
                    changeLanguage();
            } else if (id == R.id.aspect_ratio_button) {
                showControls();
                if (isVideoPlaying)
                    changeAspectRatio();
            } else if (id == R.id.action_button) {
                // Hides the limit text, resets the archive back to the genre grid and leaves
                // fullscreen, then opens either the intro screen or the packages for the current
                // channel.
                limitMessage(false, false);
                Button actionButton = (Button) v;
                if (getActivity() != null)
                    ((MainActivity) getActivity()).setBackButtonInActionBar(false);
                resetArchive();
                if (isTvFullscreen)
                    setPortraitWatch();
                // The branch is chosen by the button's text, which showActionLayout set to either
                // the sign-in or the buy-package string.
                if (getString(R.string.sign_in_sign_up).equals(actionButton.getText().toString())) {
                    if (getActivity() != null)
                        ((MainActivity) getActivity()).showIntroScreen();
                } else {
                    if (getActivity() != null) {
                        ((MainActivity) getActivity()).hideMessage();
                        ((MainActivity) getActivity()).showPackages(genreItemChannel.content_id);
                    }
                }
            }
        }
    };

    /**
     * The seek bar works in milliseconds of player position; its maximum is set to the duration
     * when the player becomes ready.
     */
    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            if (trackingTouch) {
                // For example, with fromPlayDate at 20:00:00 and progress 90000, the label reads
                // 20:01:30.
                Date date = new Date(fromPlayDate.getTime() + seekBar.getProgress());
                actualStartTextView.setText(outputFormat.format(date));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // The timer is stopped only if playback is active, so dragging while paused adds no
            // watched time.
            if (player.getPlayWhenReady())
                setTimer(STOP_TIMER);
            handler.removeCallbacks(updateProgress);
            handler.removeCallbacks(hideControls);
            trackingTouch = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // progress is already in milliseconds. updateProgress is not posted again here; the
            // STATE_READY branch of the player listener posts it and starts the timer.
            player.seekTo(seekBar.getProgress());
            showControls();

            trackingTouch = false;
        }
    };

    /**
     * Loads the next page of items when the first visible row comes within 8 rows of the end,
     * using the count already loaded as the offset. For example, with 40 items loaded and row 33
     * first visible, 33 > 32 calls getContentByGenre(40). A list shorter than 8 rows meets the
     * condition at once.
     */
    public AbsListView.OnScrollListener mainScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) { }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // hasAllItems stops further requests once the server has returned everything for this
            // genre.
            if ((firstVisibleItem > totalItemCount - 8)
                    && !downloadingItems
                    && !(genres.get(selectedGenrePosition).hasAllItems)) {
                ArchiveNetworking.getContentByGenre(genres.get(selectedGenrePosition).genreItems.size(), BigArchiveFragment.this);
                downloadingItems = true;
            }
        }
    };

    /**
     * Same paging rule for the seasons of the selected item, with the current seasons.size() as
     * the offset; hasAllSeasons ends it.
     */
    public AbsListView.OnScrollListener seriesScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) { }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if ((firstVisibleItem > totalItemCount - 8)
                    && !downloadingItems
                    && !(genres.get(selectedGenrePosition).genreItems.get(selectedSeriesPosition).hasAllSeasons)) {
                ArchiveNetworking.getContentForSeries(genres.get(selectedGenrePosition).genreItems.get(selectedSeriesPosition).seasons.size(), BigArchiveFragment.this);
                downloadingItems = true;
            }
        }
    };

    /**
     * Same paging rule for the programmes of the selected season, with the current
     * programmes.size() as the offset; hasAllProgrammes ends it.
     */
    public AbsListView.OnScrollListener seasonScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) { }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if ((firstVisibleItem > totalItemCount - 8)
                    && !downloadingItems
                    && !(genres.get(selectedGenrePosition).genreItems.get(selectedSeriesPosition).seasons.get(selectedSeasonPosition).hasAllProgrammes)) {
                ArchiveNetworking.getContentForSeason(genres.get(selectedGenrePosition).genreItems.get(selectedSeriesPosition).seasons.get(selectedSeasonPosition).programmes.size(), BigArchiveFragment.this);
                downloadingItems = true;
            }
        }
    };

    /**
     * Fades the controls, info block, audio label and quality label to transparent over 250 ms.
     * The views are made INVISIBLE only when the info block's fade ends, so they stay clickable
     * while fading.
     */
    private Runnable hideControls = new Runnable() {
        @Override
        public void run() {

            isControlsShow = false;
            controlsLayout.animate().alpha(0f).setDuration(250);
            audioTrackTextView.animate().alpha(0f).setDuration(250);
            qualityTextView.animate().alpha(0f).setDuration(250);
            infoLayout.animate().alpha(0f).setDuration(250).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) { }

                @Override
                public void onAnimationEnd(Animator animation) {
                    controlsLayout.setVisibility(View.INVISIBLE);
                    infoLayout.setVisibility(View.INVISIBLE);
                    audioTrackTextView.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) { }

                @Override
                public void onAnimationRepeat(Animator animation) { }
            });

        }
    };

    /**
     * Moves the seek bar and time label to the player position and runs again every 500 ms until
     * it is removed on pause, seek drag, end of playback or release.
     */
    private Runnable updateProgress = new Runnable() {
        @Override
        public void run() {
            // The position is cast to int; the seek bar maximum uses the same cast of the
            // duration.
            seekBar.setProgress((int) player.getCurrentPosition());
            Date date = new Date(fromPlayDate.getTime() + player.getCurrentPosition());
            actualStartTextView.setText(outputFormat.format(date));
            handler.postDelayed(this, 500);
        }
    };

    /**
     * Runs once a second. It counts watched seconds as the stored elapsed time plus the current
     * session, for example 120000 ms stored plus a session begun 30000 ms ago gives 150 s, shown
     * against a 600 s limit as 07:30 left.
     */
    private Runnable timer = new Runnable() {
        @Override
        public void run() {
            long timeSeconds = elapsedTime + (System.currentTimeMillis() - startTime);
            timeSeconds = timeSeconds/1000;
            if (getActivity() != null)
                ((MainActivity) getActivity()).limitTextView.setText(getRemainSeconds(timeSeconds));

            // Once the limit is passed, stopPlayAfterLimit releases the player; if it was playing,
            // release stops the timer, which adds the session to elapsedTime before updateLimit
            // stores it. The timer is not posted again on this path.
            if (genreItemChannel.limit < timeSeconds) {
                stopPlayAfterLimit();
                updateLimit();
            } else {
                handler.postDelayed(this, 1000);
            }

        }
    };

    /**
     * Named booleans that make calls such as setTimer(START_TIMER) and
     * showActionLayout(ACTION_SIGN_IN) readable.
     */
    private static final boolean PROGRESS_SHOW = true;
    public static final boolean PROGRESS_HIDE = false;
    private static final boolean START_TIMER = true;
    private static final boolean STOP_TIMER = false;
    private static final boolean LIMIT_MESSAGE_SHOW = true;
    private static final boolean ACTION_PACKAGE = true;
    private static final boolean ACTION_SIGN_IN = false;

    /**
     * inputFormat parses timestamps with a numeric zone offset such as +0100; outputFormat renders
     * the time of day shown in the progress labels.
     */
    public SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
    public SimpleDateFormat outputFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Builds the view and wires every listener. It then sets the three lists off screen to the
     * right and the player pane hidden, and either requests genres or reuses the cached adapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_big_archive, container, false);

        if (getContext() != null) {
            SharedPreferences sharedPref = getContext().getSharedPreferences
                    ("sk.quavebex.tvklan.preferences", Context.MODE_PRIVATE);
            // Defaults to true when the preference key has never been written.
            isAnonymous = sharedPref.getBoolean("isAnonymous", true);
        }
        if (isAnonymous)
            promo = 0;
        else
            promo = 1;

        // A new view always starts on the genre grid, so all presence flags start cleared.
        genresPresent = false;
        mainListPresent = false;
        seriesListPresent = false;
        seasonListPresent = false;
        playerPresent = false;



        // The user agent and data source factory must exist before buildMediaSource is used, since
        // both media source factories read mediaDataSourceFactory.
        userAgent = Util.getUserAgent(getContext(), "TVKlanExoPlayer");
        mediaDataSourceFactory = buildDataSourceFactory();

        playerView = rootView.findViewById(R.id.player_view);
        playerView.setErrorMessageProvider(new PlayerErrorMessageProvider());
        // The built-in controller is turned off; the fragment's own controls layout and handlers
        // drive playback instead.
        playerView.setUseController(false);

        // "slo" is the ISO 639-2 code for Slovak. These parameters are applied to each new track
        // selector in initializePlayer and are refreshed from the live selector on release.
        DefaultTrackSelector.Parameters trackSelectionParameters = new DefaultTrackSelector.ParametersBuilder()
                .setPreferredAudioLanguage("slo")
                .build();

        trackSelectorParameters = trackSelectionParameters;

        controlsLayout = rootView.findViewById(R.id.controls_layout);
        infoLayout = rootView.findViewById(R.id.info_layout);

        playerLayout = rootView.findViewById(R.id.tv_layout);
        genreLayout = rootView.findViewById(R.id.genre_include);
        bgImageView = rootView.findViewById(R.id.bg_imageView);

        popularLayout = rootView.findViewById(R.id.archive_genre_popular_relativeLayout);
        popularImageView = rootView.findViewById(R.id.popular_imageView);
        // The popular tile opens the last genre entry; for example, with 12 genres it selects
        // index 11 and loads its first page from offset 0. It acts only while the genre grid is
        // showing.
        popularLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (genresPresent) {
                    if (NetworkUtils.isOnline(getContext())) {
                        setDataProgress(PROGRESS_SHOW);
                        selectedGenrePosition = genres.size() - 1;
                        ArchiveNetworking.getContentByGenre(0, BigArchiveFragment.this);
                        downloadingItems = true;
                        genresPresent = false;
                        mainListPresent = true;
                    } else {
                        Toast.makeText(getContext(), R.string.message_no_connection, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        searchButton = rootView.findViewById(R.id.find_imageButton);
        searchEditText = rootView.findViewById(R.id.find_editText);
        // Works like the popular tile, but also stores the query in searchString before
        // requesting, then hides the soft keyboard if a view has focus.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (genresPresent) {
                    if (NetworkUtils.isOnline(getContext())) {
                        setDataProgress(PROGRESS_SHOW);
                        selectedGenrePosition = genres.size() - 1;
                        searchString = searchEditText.getText().toString();
                        ArchiveNetworking.getContentByGenre(0, BigArchiveFragment.this);
                        downloadingItems = true;
                        genresPresent = false;
                        mainListPresent = true;
                        if (getActivity() != null) {
                            View view = getActivity().getCurrentFocus();
                            if (view != null) {
                                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                if (inputMethodManager != null)
                                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            }
                        }
                    } else {
                        Toast.makeText(getContext(), R.string.message_no_connection, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        genreGridView = rootView.findViewById(R.id.archive_genre_gridView);
        // A tile tap selects that genre and loads its first page from offset 0, switching the
        // presence flags from the grid to the main list.
        genreGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (genresPresent) {
                    if (NetworkUtils.isOnline(getContext())) {
                        setDataProgress(PROGRESS_SHOW);
                        selectedGenrePosition = position;
                        ArchiveNetworking.getContentByGenre(0, BigArchiveFragment.this);
                        downloadingItems = true;
                        genresPresent = false;
                        mainListPresent = true;
                    } else {
                        Toast.makeText(getContext(), R.string.message_no_connection, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        listBrowserMain = rootView.findViewById(R.id.big_archive_fragment_main_listView);
        // Rows whose item type is 2 start playback; any other row opens that item's seasons.
        listBrowserMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // type 2 is a playable programme, anything else opens the next level
                if (genres.get(selectedGenrePosition).genreItems.get(position).type == 2) {

                    // The channel is looked up in MainActivity's static TV channel list so that
                    // its limit, adult and promo flags can be checked.
                    genreItemChannel = findChannelById(genres.get(selectedGenrePosition).genreItems.get(position).channel_id);

                    if (getActivity() != null) {

                        // The player pane slides open before the check, so either the stream or
                        // the limit message appears inside it.
                        animatePlayer(true, 250);

                        // If allowed, the action overlay is hidden and the archive stream for the
                        // item is requested; if not, the background image and the limit text with
                        // an action button are shown.
                        if (shouldPlay()) {
                            hideActionLayout();
                            ArchiveNetworking.getContentArchive
                                    (genres.get(selectedGenrePosition).genreItems.get(position), BigArchiveFragment.this);
                        } else {
                            bgImageView.setVisibility(View.VISIBLE);
                            limitMessage(LIMIT_MESSAGE_SHOW, true);
                        }
                    }
                } else {
                    // Remembers which item was opened so the series scroll listener and
                    // resetSelectedSeries index the right entry.
                    selectedSeriesPosition = position;
                    ArchiveNetworking.getContentForSeries(0, BigArchiveFragment.this);
                    downloadingItems = true;
                    mainListPresent = false;
                    seriesListPresent = true;
                }
            }
        });

        listBrowserSeries = rootView.findViewById(R.id.big_archive_fragment_series_listView);
        listBrowserSeries.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is stored before the type check because both branches index the
                // season through selectedSeasonPosition.
                selectedSeasonPosition = position;
                if (genres.get(selectedGenrePosition).genreItems.get(selectedSeriesPosition).seasons.get(selectedSeasonPosition).type == 2) {

                    genreItemChannel = findChannelById(genres.get(selectedGenrePosition).genreItems.get(selectedSeriesPosition).seasons.get(selectedSeasonPosition).channel_id);

                    if (getActivity() != null) {

                        animatePlayer(true, 250);

                        if (shouldPlay()) {
                            hideActionLayout();
                            ArchiveNetworking.getContentArchive
                                    (genres.get(selectedGenrePosition).genreItems.get(selectedSeriesPosition).seasons.get(selectedSeasonPosition), BigArchiveFragment.this);
                        } else {
                            bgImageView.setVisibility(View.VISIBLE);
                            limitMessage(LIMIT_MESSAGE_SHOW, true);
                        }
                    }
                } else {
                    // A non-playable season opens its programme list from offset 0.
                    ArchiveNetworking.getContentForSeason(0, BigArchiveFragment.this);
                    downloadingItems = true;
                    seriesListPresent = false;
                    seasonListPresent = true;
                }
            }
        });

        listBrowserSeasons = rootView.findViewById(R.id.big_archive_fragment_season_listView);
        // Rows at the programme level are always treated as playable and go straight to the limit
        // check.
        listBrowserSeasons.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                genreItemChannel = findChannelById(genres.get(selectedGenrePosition).genreItems.get(selectedSeriesPosition).seasons.get(selectedSeasonPosition).programmes.get(position).channel_id);

                if (getActivity() != null) {

                    animatePlayer(true, 250);

                    if (shouldPlay()) {
                        hideActionLayout();
                        ArchiveNetworking.getContentArchive
                                (genres.get(selectedGenrePosition).genreItems.get(selectedSeriesPosition).seasons.get(selectedSeasonPosition).programmes.get(position), BigArchiveFragment.this);
                    } else {
                        bgImageView.setVisibility(View.VISIBLE);
                        limitMessage(LIMIT_MESSAGE_SHOW, true);
                    }
                }
            }
        });

        // With a 1 ms duration these act as instant placement: each list is moved one screen width
        // to the right, and the player pane is moved up and hidden.
        animateListRight(listBrowserMain, true, 1);
        animateListRight(listBrowserSeries, true, 1);
        animateListRight(listBrowserSeasons, true, 1);
        animatePlayer(false, 1);


        // genres survives view recreation on the same fragment instance, so only the first view
        // triggers the network request.
        if (genres == null) {
            ArchiveNetworking.getGenres(this);
        } else {
            genreGridView.setAdapter(genreGridAdapter);
            genresPresent = true;
        }

        videoProgressBar = rootView.findViewById(R.id.progressBar);
        seekBar = rootView.findViewById(R.id.live_tv_progressBar);
        channelNameTextView = rootView.findViewById(R.id.programme_name_textView);
        actualProgrammeTextView = rootView.findViewById(R.id.actual_textView);
        actualStartTextView = rootView.findViewById(R.id.program_start_textView);
        actualEndTextView = rootView.findViewById(R.id.program_end_textView);

        qualityTextView = rootView.findViewById(R.id.quality_textView);

        playPauseButton = rootView.findViewById(R.id.play_pause_button);
        fullScreenButton = rootView.findViewById(R.id.fullscreen_button);
        ImageButton languageButton = rootView.findViewById(R.id.language_button);
        ImageButton aspectRatioButton = rootView.findViewById(R.id.aspect_ratio_button);
        playPauseButton.setOnClickListener(onClickListener);
        fullScreenButton.setOnClickListener(onClickListener);
        languageButton.setOnClickListener(onClickListener);
        aspectRatioButton.setOnClickListener(onClickListener);

        audioTrackTextView = rootView.findViewById(R.id.audio_track_textView);

        // The pane height is 9/16 of the screen width, with the division done first. For example,
        // a width of 1080 gives 1080/16 = 67, times 9 = 603.
        if (getActivity() != null) {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            android.graphics.Point size = new android.graphics.Point();
            display.getSize(size);
            int width = size.x;
            ViewGroup.LayoutParams layoutParams = playerLayout.getLayoutParams();
            layoutParams.height = (width / 16) * 9;
            layoutParams.width = width;
            playerLayout.setLayoutParams(layoutParams);
        }

        playerLayout.setOnClickListener(onClickListener);

        // Captured after the 16:9 sizing above, so these are the values setPortraitWatch goes back
        // to.
        ViewGroup.LayoutParams layoutParams = playerLayout.getLayoutParams();
        defaultPlayerWidth = layoutParams.width;
        defaultPlayerHeight = layoutParams.height;

        // Receives device angles in degrees. Automatic switching happens only while
        // enableChangeOrientation is set and the system auto-rotate setting is on.
        orientationEventListener = new OrientationEventListener(getContext(), SensorManager.SENSOR_DELAY_UI) {
            @Override
            public void onOrientationChanged(int i) {

                // After a manual switch, the lock is lifted only once the physical orientation
                // matches the mode the user chose.
                if (!enableChangeOrientation) {
                    if (isLandscape(i) && isTvFullscreen) {
                        enableChangeOrientation = true;
                    }
                    if (isPortrait(i) && !isTvFullscreen) {
                        enableChangeOrientation = true;
                    }
                }

                if (enableChangeOrientation) {
                    if (isLandscape(i) && !isTvFullscreen) {
                        // ACCELEROMETER_ROTATION equal to 1 means the system auto-rotate setting
                        // is on.
                        if (android.provider.Settings.System.getInt(getActivity().getContentResolver(), android.provider.Settings.System.ACCELEROMETER_ROTATION, 0) == 1)
                            setLandscapeWatch();
                    }
                    if (isPortrait(i) && isTvFullscreen) {
                        if (android.provider.Settings.System.getInt(getActivity().getContentResolver(), android.provider.Settings.System.ACCELEROMETER_ROTATION, 0) == 1)
                            setPortraitWatch();
                    }
                }
            }
        };

        // Loads the popular tile artwork, scaled with fit() to the view's size.
        if (popularImageView != null)
            Picasso.get().load(R.drawable.genre_oblubene).fit().into(popularImageView);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getActivity() != null) {
            // Keeps the soft keyboard from opening automatically when the fragment comes back.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }

        // Restarts only if video was playing at pause time and closeFromApp is not set; the
        // STATE_READY branch then seeks back to fromStart.
        if (wasVideoPlay && !closeFromApp) {
            // releasePlayer set mediaSource to null in onPause, so the copy kept in useMediaSource
            // is put back before preparing.
            mediaSource = useMediaSource;
            initializePlayer();
        }
        closeFromApp = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Taken before releasePlayer, which sets isVideoPlaying to false.
        wasVideoPlay = isVideoPlaying;
        if (player != null) {
            // Position and source are saved before release, because release sets player and
            // mediaSource to null.
            fromStart = player.getCurrentPosition();
            useMediaSource = mediaSource;
            releasePlayer();

            playPauseButton.setImageResource(R.drawable.ic_play_arrow);
        }
        // The orientation listener is enabled again only when the player next reaches STATE_READY.
        orientationEventListener.disable();

        if (getActivity() != null)
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Hides the activity's limit text, and the playback error message if one was shown.
        limitMessage(false, false);
        if (messageShowed)
            if (getActivity() != null)
                ((MainActivity) getActivity()).hideMessage();
    }

    /**
     * With preSet the view moves to the absolute x of minus the screen width; otherwise it moves
     * left by one width from where it is. For example, with width 1080 a list at 0 ends at -1080
     * either way.
     */
    public void animateListLeft(final View targetList, boolean preSet, final int timeMilis) {
        if (getActivity() != null) {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            android.graphics.Point size = new android.graphics.Point();
            display.getSize(size);
            int width = size.x;
            if (preSet) {
                targetList.animate().x(-width).setDuration(timeMilis).start();
            } else {
                targetList.animate().xBy(-width).setDuration(timeMilis).start();
            }
        }
    }

    /**
     * Mirror of animateListLeft: preSet places the view at x equal to the screen width, otherwise
     * it shifts right by one width.
     */
    public void animateListRight(final View targetList, boolean preSet, final int timeMilis) {
        if (getActivity() != null) {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            android.graphics.Point size = new android.graphics.Point();
            display.getSize(size);
            int width = size.x;
            if (preSet) {
                targetList.animate().x(width).setDuration(timeMilis).start();
            } else {
                targetList.animate().xBy(width).setDuration(timeMilis).start();
            }
        }
    }

    /**
     * Opening slides the pane to y = 0, makes it visible when the animation starts and sets
     * playerPresent when it ends. Closing shifts it up by the screen height minus the genre
     * section's measured height, then sets it to GONE.
     */
    public void animatePlayer(final boolean open, final int time) {
        if (getActivity() != null) {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            android.graphics.Point size = new android.graphics.Point();
            display.getSize(size);
            int height = size.y;
            if (open) {
                playerLayout.animate().y(0).setDuration(time).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        playerLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        playerPresent = true;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) { }

                    @Override
                    public void onAnimationRepeat(Animator animation) { }
                }).start();
            } else {
                // For example, a screen height of 1920 with a measured genre section of 1700 moves
                // the pane up by 220 px. In onCreateView nothing has been measured yet, so the
                // measured height is typically 0 and the shift is the full height.
                playerLayout.animate().yBy(-(height - genreLayout.getMeasuredHeight())).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) { }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        playerLayout.setVisibility(View.GONE);
                        playerPresent = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) { }

                    @Override
                    public void onAnimationRepeat(Animator animation) { }
                }).setDuration(time).start();
            }
        }
    }

    /**
     * Drops the loaded items of the current genre so the next opening starts again from offset 0.
     * It removes the main list's scroll listener so no paging runs on the stale list, and clears
     * the search query.
     */
    public void resetSelectedGenre() {
        if (genres != null) {
            genres.get(selectedGenrePosition).genreItems = null;
            listBrowserMain.setOnScrollListener(null);
            genres.get(selectedGenrePosition).hasAllItems = false;
            searchString = null;
        }
    }

    /**
     * Same reset one level down; the selected genre's items must still be loaded, since this
     * indexes into them.
     */
    public void resetSelectedSeries() {
        genres.get(selectedGenrePosition).genreItems.get(selectedSeriesPosition).seasons = null;
        listBrowserSeries.setOnScrollListener(null);
        genres.get(selectedGenrePosition).genreItems.get(selectedSeriesPosition).hasAllSeasons = false;
    }

    /**
     * Same reset for the programme level; the selected item's seasons must still be loaded.
     */
    public void resetSelectedProgrammes() {
        genres.get(selectedGenrePosition).genreItems.get(selectedSeriesPosition).seasons.get(selectedSeasonPosition).programmes = null;
        listBrowserSeasons.setOnScrollListener(null);
        genres.get(selectedGenrePosition).genreItems.get(selectedSeriesPosition).seasons.get(selectedSeasonPosition).hasAllProgrammes = false;
    }

    /**
     * Runs only when shouldPlay allows the current channel, so blocked content shows no controls.
     * alphaBy(1f) adds 1 to the current alpha, and the auto-hide is set again for 4000 ms.
     */
    public void showControls() {
        if (shouldPlay()) {
            isControlsShow = true;
            controlsLayout.animate().alphaBy(1f).setDuration(250);
            infoLayout.animate().alphaBy(1f).setDuration(250).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    controlsLayout.setVisibility(View.VISIBLE);
                    infoLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) { }

                @Override
                public void onAnimationCancel(Animator animation) { }

                @Override
                public void onAnimationRepeat(Animator animation) { }
            });
            handler.removeCallbacks(hideControls);
            handler.postDelayed(hideControls, 4000);
        }
    }

    /**
     * Enters fullscreen: immersive sticky system UI, sensor landscape orientation, hidden action
     * bar, locked drawer and a player pane that fills its parent.
     */
    public void setLandscapeWatch() {
        if (getActivity() != null)
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        ((MainActivity) getActivity()).hideActionBar();
        ((MainActivity) getActivity()).lockDrawer(true);
        isTvFullscreen = true;
        ViewGroup.LayoutParams layoutParams = playerLayout.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        playerLayout.setLayoutParams(layoutParams);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        fullScreenButton.setImageResource(R.drawable.ic_fullscreen_exit_black);
    }

    /**
     * Leaves fullscreen: visible system UI, sensor portrait orientation, and the action bar and
     * drawer restored. The stored default width and height are written back into the pane's layout
     * params.
     */
    public void setPortraitWatch() {
        if (getActivity() != null) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ((MainActivity) getActivity()).showActionBar();
            ((MainActivity) getActivity()).lockDrawer(false);
            isTvFullscreen = false;
            ViewGroup.LayoutParams layoutParams = playerLayout.getLayoutParams();
            layoutParams.height = defaultPlayerHeight;
            layoutParams.width = defaultPlayerWidth;
            fullScreenButton.setImageResource(R.drawable.ic_fullscreen_black);
        }
    }

    /**
     * Cycles through the audio tracks of the first renderer that is an audio renderer and has
     * tracks. It flattens every (group, track) pair into one list, moves to the next index with
     * wrap-around and applies it as a selection override.
     */
    public void changeLanguage() {

        MappingTrackSelector.MappedTrackInfo mappedTrackInfo;
        int audioRendererIndex = -1;
        int audioTrackCount = 0;
        List<Pair<Integer, Integer>> pairList = new ArrayList<>();

        mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo != null) {
            // first renderer that has audio tracks
            for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
                TrackGroupArray trackGroupArray = mappedTrackInfo.getTrackGroups(i);
                if (trackGroupArray.length != 0 && player.getRendererType(i) == C.TRACK_TYPE_AUDIO) {
                    audioRendererIndex = i;
                    break;
                }
            }
        }

        String label = "";

        // The track info is read again because the loop above may have left mappedTrackInfo null.
        if (audioRendererIndex != -1) {
            mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
            TrackGroupArray groups = mappedTrackInfo.getTrackGroups(audioRendererIndex);
            for (int i = 0; i < groups.length; i++) {
                TrackGroup trackGroup = groups.get(i);
                for (int j = 0; j < trackGroup.length; j++) {
                    audioTrackCount++;
                    pairList.add(Pair.create(i, j));
                }
            }
        }

        // With one track the label is "1/1" and no override is set; with none it reads "0/0". With
        // three tracks and index 2, the next press wraps to 0 and shows "1/3". The first press
        // from index 0 moves to 1, showing "2/N".
        if (audioTrackCount > 0) {
            if (audioTrackCount == 1) {
                label = "1/" + audioTrackCount;
            } else {
                if (selectedAudioTrack + 1 < audioTrackCount)
                    selectedAudioTrack = selectedAudioTrack + 1;
                else
                    selectedAudioTrack = 0;

                DefaultTrackSelector.SelectionOverride selectionOverride = new DefaultTrackSelector.SelectionOverride(pairList.get(selectedAudioTrack).first, pairList.get(selectedAudioTrack).second);
                DefaultTrackSelector.ParametersBuilder selectionParameters = trackSelector.buildUponParameters();
                // The override is applied through a parameters builder, so
                // updateTrackSelectorParameters keeps it for the next player on release.
                selectionParameters.setSelectionOverride(audioRendererIndex, mappedTrackInfo.getTrackGroups(audioRendererIndex), selectionOverride);
                trackSelector.setParameters(selectionParameters);

                label = (selectedAudioTrack + 1) + "/" + audioTrackCount;
            }
        } else {
            label = "0/0";
        }

        audioTrackTextView.setText(label);

        audioTrackTextView.animate().alphaBy(1f).setDuration(250).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                audioTrackTextView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) { }

            @Override
            public void onAnimationCancel(Animator animation) { }

            @Override
            public void onAnimationRepeat(Animator animation) { }
        });

    }


    /**
     * Each press steps 0 → 1 → 2 → 3 → 4 → 0 through fit, fill, zoom, fixed width and fixed
     * height, and shows the matching label in the quality text view.
     */
    public void changeAspectRatio() {
        if (aspectRatio < 4)
            aspectRatio++;
        else
            aspectRatio = 0;

        String label = null;

        switch (aspectRatio) {
            case 0:
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                label = getString(R.string.original);
                break;
            case 1:
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                label = getString(R.string.fullscreen);
                break;
            case 2:
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                label = getString(R.string.zoom);
                break;
            case 3:
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
                label = getString(R.string.ratio_16_9);
                break;
            case 4:
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
                label = getString(R.string.ratio_4_3);
                break;

        }

        qualityTextView.setText(label);

        qualityTextView.animate().alphaBy(1f).setDuration(250).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                qualityTextView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) { }

            @Override
            public void onAnimationCancel(Animator animation) { }

            @Override
            public void onAnimationRepeat(Animator animation) { }
        });

    }

    /**
     * Refreshes elapsedTime from the channel's limit record, then decides. Anonymous users may
     * never play adult channels, and other channels only while under the limit. Signed-in users
     * are limited only on promo channels. A negative limit means unlimited; for example, a limit
     * of 600 with 599999 ms elapsed gives 599 < 600, which allows playback.
     */
    public boolean shouldPlay() {
        prepareChannelLimit(genreItemChannel.content_id);
        if (isAnonymous) {
            if (genreItemChannel.adult) {
                return false;
            } else {
                return genreItemChannel.limit < 0 || elapsedTime / 1000 < genreItemChannel.limit;
            }
        } else {
            if (genreItemChannel.isPromo) {
                return genreItemChannel.limit < 0 || elapsedTime / 1000 < genreItemChannel.limit;
            } else {
                return true;
            }
        }
    }

    /**
     * Finds the limit record for this content id and promo value. If its date is the current day
     * the stored milliseconds are used, otherwise they start at 0. With no record, a new one is
     * created and elapsedTime is left as it was.
     */
    public void prepareChannelLimit(String contentId) {
        if (getActivity() != null && ((MainActivity) getActivity()).limitList.findLimitByChannelIdAndPromo(contentId, promo) != null) {
            ChannelLimit limit = ((MainActivity) getActivity()).limitList.findLimitByChannelIdAndPromo(contentId, promo);
            Date limitDate = new Date(limit.date);
            Calendar c = Calendar.getInstance();
            int dayNow = c.get(Calendar.DAY_OF_YEAR);
            int yearNow = c.get(Calendar.YEAR);
            c.setTime(limitDate);
            int dayLimit = c.get(Calendar.DAY_OF_YEAR);
            int yearLimit = c.get(Calendar.YEAR);
            // the stored elapsed time only counts for the day it was recorded
            if (yearNow <= yearLimit &&
                    dayNow <= dayLimit) {
                elapsedTime = limit.elapsedTime;
            } else {
                elapsedTime = 0;
            }
        } else {
            addLimit();
        }

    }

    /**
     * Creates a record with zero watched time for the current channel and promo value and inserts
     * it through the content provider. It is added to the in-memory list only when the insert
     * returns a URI, whose last path segment becomes the record id.
     */
    public void addLimit() {
        ChannelLimit limit = new ChannelLimit();
        limit.channelId = genreItemChannel.content_id;
        limit.date = Calendar.getInstance().getTimeInMillis();
        limit.elapsedTime = 0;
        limit.promo = promo;

        if (getContext() != null && getActivity() != null) {
            Uri uri = getContext().getContentResolver().insert(QuavebexContentProvider.CONTENT_URI_LIMIT, limit.getContentValues());
            if (uri != null) {
                limit.id = Long.valueOf(uri.getLastPathSegment());
                ((MainActivity) getActivity()).limitList.limits.add(limit);
            }
        }
    }

    /**
     * Writes the current time and elapsedTime into the in-memory record and then into the row
     * addressed by its id. The record must already exist, which shouldPlay ensures through
     * prepareChannelLimit before playback.
     */
    public void updateLimit() {
        if (getActivity() != null) {
            ChannelLimit limit = ((MainActivity) getActivity()).limitList.findLimitByChannelIdAndPromo(genreItemChannel.content_id, promo);
            limit.date = Calendar.getInstance().getTimeInMillis();
            limit.elapsedTime = elapsedTime;

            if (getContext() != null) {
                Uri uri = Uri.parse(QuavebexContentProvider.CONTENT_URI_LIMIT + "/" + limit.id);
                getContext().getContentResolver().update(uri, limit.getContentValues(), null, null);
            }
        }
    }

    /**
     * Routes the START_TIMER and STOP_TIMER constants to startTimer or stopTimer.
     */
    public void setTimer(boolean shouldStart) {
        if (shouldStart) {
            startTimer();
        } else {
            stopTimer();
        }
    }

    /**
     * The timer runs only for anonymous users on channels with a non-negative limit. It shows the
     * limit text, notes the session start and posts the first tick at once.
     */
    public void startTimer() {
        if (isAnonymous && genreItemChannel.limit >= 0) {
            limitMessage(LIMIT_MESSAGE_SHOW, false);
            startTime = System.currentTimeMillis();
            handler.post(timer);
        }
    }

    public void stopTimer() {
        // startTime stays 0 until a session has begun, so a stop before any start adds nothing. On
        // a stop, the session length is added to elapsedTime and stored with updateLimit.
        if (isAnonymous && genreItemChannel.limit >= 0 && startTime != 0) {
            elapsedTime += System.currentTimeMillis() - startTime;
            handler.removeCallbacks(timer);
            updateLimit();
        }
    }

    /**
     * Linear search of MainActivity's static TV channel list by content id; it returns null when
     * no channel matches. id must not be null.
     */
    public Channel findChannelById(String id) {

        for (int i = 0; i < MainActivity.channelsTv.size(); i++) {
            if (id.equals(MainActivity.channelsTv.get(i).content_id)) {
                return MainActivity.channelsTv.get(i);
            }
        }
        return null;
    }

    /**
     * Takes the channel limit minus the seconds already watched, formats it with secToTime and
     * adds a prefix for anonymous or signed-in users.
     */
    public String getRemainSeconds(long time) {
        long limitR = genreItemChannel.limit - time;

        String prefix;
        if (isAnonymous)
            prefix = getString(R.string.limit_text_anonymous);
        else
            prefix = getString(R.string.limit_text_user);

        return prefix + " " + secToTime(limitR);
    }

    /**
     * Negative values become 0. Hours are shown only when non-zero: 3725 s gives 1:02:05, and 65 s
     * gives 01:05.
     */
    public String secToTime(long sec) {
        if (sec < 0)
            sec = 0;

        long seconds = sec % 60;
        long minutes = (sec / 60) % 60;
        long hours = (sec / 60) / 60;

        String s;
        String m;

        if (seconds < 10)
            s = "0" + seconds;
        else
            s = "" + seconds;

        if (minutes < 10)
            m = "0" + minutes;
        else
            m = "" + minutes;

        if (hours != 0)
            return hours + ":" + m + ":" + s;
        else
            return m + ":" + s;
    }

    /**
     * Releases the player, shows the background image and offers sign-in to anonymous users or a
     * package purchase to others.
     */
    public void stopPlayAfterLimit() {
        releasePlayer();
        bgImageView.setVisibility(View.VISIBLE);
        playPauseButton.setImageResource(R.drawable.ic_play_arrow);
        isVideoPlaying = false;
        if (isAnonymous) {
            showActionLayout(ACTION_SIGN_IN);
        } else {
            showActionLayout(ACTION_PACKAGE);
        }
    }

    /**
     * show sets the visibility of MainActivity's limit text. action fills that text with the limit
     * minus itself, so it always reads the prefix plus 00:00, and shows the sign-in button for
     * adult channels or anonymous users and the package button otherwise.
     */
    public void limitMessage(boolean show, boolean action) {
        if (getActivity() != null) {
            if (show) {
                ((MainActivity) getActivity()).limitTextView.setVisibility(View.VISIBLE);
            } else {
                ((MainActivity) getActivity()).limitTextView.setVisibility(View.GONE);
            }

            if (action) {
                ((MainActivity) getActivity()).limitTextView.setText(getRemainSeconds(genreItemChannel.limit));

                if (genreItemChannel.adult || isAnonymous) {
                    showActionLayout(ACTION_SIGN_IN);
                } else {
                    showActionLayout(ACTION_PACKAGE);
                }
            }
        }
    }

    /**
     * true gives the buy-package button and icon, false the sign-in one; the button's text is
     * later read by the click handler to choose what to open. The loading spinner is hidden so it
     * does not cover the overlay.
     */
    public void showActionLayout(boolean showAction) {

        View actionLayout = rootView.findViewById(R.id.action_layout);
        actionLayout.setVisibility(View.VISIBLE);
        Button actionButton = rootView.findViewById(R.id.action_button);
        ImageView actionImageView = rootView.findViewById(R.id.action_imageView);
        actionButton.setOnClickListener(onClickListener);

        if (!showAction) {
            actionButton.setText(R.string.sign_in_sign_up);
            actionImageView.setImageResource(R.drawable.ic_login);
        } else {
            actionButton.setText(R.string.buy_package);
            actionImageView.setImageResource(R.drawable.ic_package_player);
        }

        videoProgressBar.setVisibility(View.GONE);
    }

    public void hideActionLayout() {
        View actionLayout = rootView.findViewById(R.id.action_layout);
        actionLayout.setVisibility(View.GONE);
    }

    //reset all lists to position in tree structure
    public void resetArchive() {
        // Steps up the tree from the deepest level. The season step sets seriesListPresent so the
        // next block also clears the series level, and the genre level is always cleared last.
        if (playerPresent) {
            releasePlayer();
            playerPresent = false;
        }
        if (seasonListPresent) {
            seriesListPresent = true;
            seasonListPresent = false;
            resetSelectedProgrammes();
        }
        if (seriesListPresent) {
            seriesListPresent = false;
            resetSelectedSeries();
        }
        mainListPresent = false;
        resetSelectedGenre();
    }


    /**
     * Called by the PlayerView when it asks for playback to be prepared again; it reuses or builds
     * the player and prepares mediaSource.
     */
    @Override
    public void preparePlayback() {
        initializePlayer();
    }

    /**
     * Shows a generic error unless the renderer failed because a decoder could not be created; the
     * first value of the pair is always 0.
     */
    private class PlayerErrorMessageProvider implements ErrorMessageProvider<ExoPlaybackException> {

        @Override
        public Pair<Integer, String> getErrorMessage(ExoPlaybackException e) {
            String errorString = getString(R.string.error_generic);
            if (e.type == ExoPlaybackException.TYPE_RENDERER) {
                Exception cause = e.getRendererException();
                if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                    MediaCodecRenderer.DecoderInitializationException decoderInitializationException = (MediaCodecRenderer.DecoderInitializationException) cause;
                    errorString = getString(R.string.error_instantiating_decoder);
                }
            }
            return Pair.create(0, errorString);
        }
    }


    /**
     * Returns null when the fragment has no context, in which case the media source factories get
     * a null data source factory.
     */
    public DefaultDataSourceFactory buildDataSourceFactory() {
        if (getContext() != null)
            return new DefaultDataSourceFactory(getContext(), userAgent);
        else return null;
    }

    /**
     * If the radio service was marked as alive, it clears that flag and stops the service before
     * building the video player. A player is built only when none exists; mediaSource is prepared
     * every time, so it must be set before this call.
     */
    public void initializePlayer() {
        SharedPreferences sharedPref = getActivity().getSharedPreferences
                ("sk.quavebex.tvklan.preferences", Context.MODE_PRIVATE);

        Boolean isServiceAlive = sharedPref.getBoolean("isServiceAlive", false);
        if (isServiceAlive) {
            sharedPref.edit().putBoolean("isServiceAlive", false).apply();
            Intent radioIntent = new Intent(getActivity().getApplicationContext(), RadioService.class);

            if (RadioService.getDefaultContentUri() != null && RadioService.getChannelsRadio() != null) {
                // When the radio service holds a content URI and radio channels, the current
                // player reference is dropped so a new player is built below.
                player = null;
            }
            getActivity().getApplicationContext().stopService(radioIntent);
        }

        if (player == null) {
            DefaultRenderersFactory renderersFactory =
                    new DefaultRenderersFactory(/* context= */getContext(), DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);

            // Each new track selector starts from the saved parameters, so the preferred language
            // and any audio override carry over between players.
            trackSelector = new DefaultTrackSelector(getContext());
            trackSelector.setParameters(trackSelectorParameters);
            lastSeenTrackGroupArray = null;
            player = new SimpleExoPlayer.Builder(getActivity().getApplicationContext()).setTrackSelector(trackSelector).build();

            player.addListener(new PlayerEventListener());
            player.setPlayWhenReady(startAutoPlay);
            player.addAnalyticsListener(new EventLogger(trackSelector));

            playerView.setPlayer(player);
            playerView.setPlaybackPreparer(this);
        }

        player.prepare(mediaSource);

        // Logs a playback-start event only when the build has Firebase enabled.
        if (Constants.HAS_FIREBASE) {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
            firebaseAnalytics.logEvent("channel_archive_start", null);
        }
    }

    /**
     * Turns player state changes into UI updates, the limit timer and the progress loop, and
     * handles errors by preparing again or by noting the play state.
     */
    private class PlayerEventListener implements Player.Listener {

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

            switch (playbackState) {
                // While buffering, the spinner replaces the background image and any earlier error
                // message is hidden.
                case Player.STATE_BUFFERING:
                    videoProgressBar.setVisibility(View.VISIBLE);
                    bgImageView.setVisibility(View.GONE);
                    if (getActivity() != null) {
                        ((MainActivity) getActivity()).hideMessage();
                    }
                    break;
                case Player.STATE_READY:
                    if (getActivity() != null) {
                        ((MainActivity) getActivity()).hideMessage();
                    }
                    videoProgressBar.setVisibility(View.GONE);
                    if (playWhenReady) {
                        playPauseButton.setImageResource(R.drawable.ic_pause);
                    } else {
                        playPauseButton.setImageResource(R.drawable.ic_play_arrow);
                    }
                    isVideoPlaying = true;

                    // Both restore paths seek to the saved position once and clear their flag, so
                    // later READY events do not seek again.
                    if (firstStart) {
                        player.seekTo(fromStart);
                        firstStart = false;
                    }
                    if (wasVideoPlay) {
                        player.seekTo(fromStart);
                        wasVideoPlay = false;
                    }

                    // The seek bar range is set to the duration in milliseconds on each READY,
                    // matching the positions the updater writes.
                    seekBar.setMax((int) player.getDuration());
                    seekBar.setOnSeekBarChangeListener(seekBarChangeListener);
                    handler.post(updateProgress);

                    // Orientation switching and keep-screen-on start only once content is ready;
                    // onPause undoes both.
                    orientationEventListener.enable();
                    getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    // The limit timer starts only when playback is active, not for a paused but
                    // ready player.
                    if (playWhenReady) {
                        setTimer(START_TIMER);
                    }
                    break;
                // At the end, playback goes back to the saved start position and pauses, which
                // also stops the timer.
                case Player.STATE_ENDED:
                    player.seekTo(fromStart);
                    isPaused = true;
                    pausePlayer();
                    playPauseButton.setImageResource(R.drawable.ic_play_arrow);
                    handler.removeCallbacks(updateProgress);
                    break;
                // IDLE shows the cannot-play message and records that it was shown, so onPause
                // hides it.
                case Player.STATE_IDLE:
                    playPauseButton.setImageResource(R.drawable.ic_play_arrow);
                    videoProgressBar.setVisibility(View.GONE);
                    if (getActivity() != null) {
                        ((MainActivity) getActivity()).showMessage(getString(R.string.message_not_play));
                    }
                    messageShowed = true;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            // Records the play-when-ready state only when the player also has an error.
            if (player.getPlaybackError() != null) {
                updateStartPosition();
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException exception) {
            // A source error caused by falling behind the live window resets autoplay to true and
            // prepares again; any other error only records the current play-when-ready state.
            if (isBehindLiveWindow(exception)) {
                clearStartPosition();
                initializePlayer();
            } else {
                updateStartPosition();
            }
        }

        @Override
        @SuppressWarnings("ReferenceEquality")
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            // The reference comparison keeps the support check to once per new track group array.
            if (trackGroups != lastSeenTrackGroupArray) {
                MappingTrackSelector.MappedTrackInfo mappedTrackInfo =
                        trackSelector.getCurrentMappedTrackInfo();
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

    public void releasePlayer() {
        // The order matters: the timer is stopped while the player still exists, because that
        // depends on getPlayWhenReady, and the track parameters and autoplay state are saved
        // before release.
        handler.removeCallbacks(updateProgress);
        if (player != null) {
            if (player.getPlayWhenReady()) {
                setTimer(STOP_TIMER);
            }
            updateTrackSelectorParameters();
            updateStartPosition();
            player.release();
            player = null;
            mediaSource = null;
            // Setting the track selector to null makes initializePlayer build a new one together
            // with the next player.
            trackSelector = null;

        }
        isVideoPlaying = false;
    }


    /**
     * Picks the source type from the URI or the given extension. HLS and plain progressive files
     * are built with the shared data source factory; any other type, such as DASH, throws
     * IllegalStateException.
     */
    public MediaSource buildMediaSource(Uri uri, @Nullable String overrideExtension) {
        @C.ContentType int type = Util.inferContentType(uri, overrideExtension);
        switch (type) {
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(mediaDataSourceFactory)
                        .createMediaSource(uri);
            case C.TYPE_OTHER:
                return new ProgressiveMediaSource.Factory(mediaDataSourceFactory)
                        .createMediaSource(uri);
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    private void showToast(int messageId) {
        showToast(getString(messageId));
    }

    private void showToast(String message) { }

    /**
     * Copies the live selector's parameters, including an audio override from changeLanguage, so
     * the next player starts with them.
     */
    private void updateTrackSelectorParameters() {
        if (trackSelector != null) {
            trackSelectorParameters = trackSelector.getParameters();
        }
    }

    /**
     * Records only the play-when-ready flag, which the next player starts with.
     */
    private void updateStartPosition() {
        if (player != null) {
            startAutoPlay = player.getPlayWhenReady();
        }
    }

    private void clearStartPosition() {
        startAutoPlay = true;
    }


    /**
     * Walks the whole cause chain of a source error and returns true if any cause is a
     * BehindLiveWindowException.
     */
    private static boolean isBehindLiveWindow(ExoPlaybackException e) {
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

    /**
     * The timer is stopped before pausing, so the watched time up to this moment is stored.
     */
    public void pausePlayer() {
        setTimer(STOP_TIMER);
        player.setPlayWhenReady(false);
        player.getPlaybackState();
    }

    /**
     * The timer and progress updates restart through the STATE_READY callback that follows the
     * change of play-when-ready.
     */
    public void startPlayer() {
        player.setPlayWhenReady(true);
        player.getPlaybackState();
    }


    // Utility methods

    public void setNoData() {
        // Shows the no-data label in place of the genre section.
        rootView.findViewById(R.id.no_data_textView).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.genre_include).setVisibility(View.GONE);
    }

    /**
     * Shows or hides the full loading overlay; PROGRESS_SHOW and PROGRESS_HIDE are the intended
     * arguments.
     */
    public void setDataProgress(boolean status) {
        if (status) {
            rootView.findViewById(R.id.progressLayout).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.progressLayout).setVisibility(View.GONE);
        }
    }


    /**
     * Together the two ranges in isLandscape cover 70 through 289 degrees, so both sideways tilts
     * (for example 90 and 270) count as landscape.
     */
    @SuppressWarnings("AccessStaticViaInstance")

    private boolean isLandscape(int orientation) {
        return (orientation >= 70 && orientation < 180) || (orientation >= 180 && orientation < 290);
    }

    /**
     * Portrait is 340 to 360 and 0 to 19 degrees. Readings from 20 to 69 and from 290 to 339 count
     * as neither orientation, so they never trigger a switch.
     */
    private boolean isPortrait(int orientation) {
        return (orientation >= 340 && orientation <= 360) || (orientation >= 0 && orientation < 20);
    }

}
