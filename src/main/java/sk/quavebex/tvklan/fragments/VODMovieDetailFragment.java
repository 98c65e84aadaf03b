/*
 * Shows the detail page of one video-on-demand movie and plays it inline with an ExoPlayer in a
 * 16:9 area above the details. setMovieDetail and setError fill the page or show the no-data text,
 * and setPlay takes a movie to play, building an HLS source that initializePlayer prepares either
 * at once (autoplay preference) or when the play button is pressed. Player state events drive the
 * custom controls: STATE_READY marks the video as playing, seeks to the saved position, starts the
 * half-second updateProgress loop and enables the orientation listener that switches between
 * portrait and fullscreen landscape. onPause saves position and source and releases the player,
 * and onResume rebuilds it from them. Watching is reported while playing, and a stop report is
 * sent when the movie changes or the fragment is destroyed.
 */
package sk.quavebex.tvklan.fragments;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Pair;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.adapters.VODRelatedMoviesAdapter;
import sk.quavebex.tvklan.data.Channel;
import sk.quavebex.tvklan.data.Constants;
import sk.quavebex.tvklan.data.Genre;
import sk.quavebex.tvklan.data.VODGenre;
import sk.quavebex.tvklan.data.VODMovie;
import sk.quavebex.tvklan.dialogs.VodDialog;
import sk.quavebex.tvklan.networking.VODNetworking;
import sk.quavebex.tvklan.services.RadioService;

/**
 * Acts as its own PlaybackPreparer, so the PlayerView can call preparePlayback to re-prepare, and
 * as the click listener for the play button below the details; the player controls use the
 * separate onClickListener field instead.
 */
public class VODMovieDetailFragment extends Fragment implements PlaybackPreparer, View.OnClickListener {
  public ArrayList<Genre> genres = null;
  
  private final int threshold = 20;
  /**
   * Set true when the slide-in animation of animatePlayer ends and false when the slide-out
   * animation ends.
   */
  public boolean playerPresent = false;
  public boolean downloadingItems = false;
  /**
   * Snapshot of isVideoPlaying taken in onPause; onResume rebuilds the player only when it is
   * true, and STATE_READY clears it after seeking to fromStart.
   */
  public boolean wasVideoPlay = false;
  /**
   * Set when STATE_IDLE shows the not-playing message, so that onPause hides the message on
   * leaving the page.
   */
  public boolean messageShowed = false;
  /**
   * When true, the next onResume skips restoring playback; onResume resets it to false on every
   * call.
   */
  public boolean closeFromApp = false;
  public boolean isPaused = false;
  /**
   * Set by setPlay for a new movie so the first STATE_READY seeks to fromStart, which setPlay has
   * reset to 0.
   */
  public boolean firstStart = false;
  /**
   * True while the user drags the seek bar; during that time the progress loop is stopped and the
   * time label follows the thumb.
   */
  public boolean trackingTouch = false;
  public boolean isTvFullscreen = false;
  /**
   * Cleared when the fullscreen button is pressed so the sensor cannot undo the choice; the
   * orientation listener sets it again once the device reaches the matching orientation.
   */
  private boolean enableChangeOrientation = true;
  public String searchString = null;
  /**
   * Index into the flattened list of audio tracks built by changeLanguage; it starts at 0, so the
   * first press moves to the second track.
   */
  private int selectedAudioTrack = 0;
  private boolean startAutoPlay = true;

  public SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
  /**
   * Used to print millisecond positions and lengths as durations; onCreateView sets its zone to
   * UTC so the epoch-based Date reads as elapsed time.
   */
  public SimpleDateFormat outputFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

  /**
   * Main-thread handler that runs hideControls and updateProgress; both are cancelled with
   * removeCallbacks by reference, so each runnable must stay the single instance held in its
   * field.
   */
  private Handler handler = new Handler();

  /**
   * Wall-clock time of the last counted second, and below it the seconds counted since the last
   * watch report; that count is also sent with each stop report.
   */
  private long timeStartPlayMovie = 0;
  private int timePlayMovie = 0;

  private VODMovie movie;
  /**
   * Whether VOD playback is available, read from the vodAvailable preference in each onResume with
   * true as default; when false, setPlay shows an error instead of building a player.
   */
  private boolean vod = true;

  private long elapsedTime;
  private long startTime;

  private int promo;
  /**
   * Reference to this fragment for use inside the runnables, where this would mean the runnable
   * itself.
   */
  private Fragment fragment;

  private View rootView;

  private ImageView iconImageView;
  private ProgressBar progressBar;
  private TextView noDataTextView;
  private TextView titleTextView;
  private TextView lengthTitleTextView;
  private TextView lengthValueTextView;
  private TextView directorsTitleTextView;
  private TextView directorsValueTextView;
  private TextView genreTitleTextView;
  private TextView genreValueTextView;
  private TextView actorsTitleTextView;
  private TextView actorsValueTextView;
  private TextView releaseTitleTextView;
  private TextView releaseValueTextView;
  private ConstraintLayout priceLayout;
  private TextView priceTextView;
  private ConstraintLayout playLayout;
  private TextView playTextView;
  private TextView relatedTextView;
  private TextView moviesTextView;
  private RecyclerView relatedMoviesRecyclerView;
  private RelativeLayout tvRelativeLayout;
  private View lineView;

  private ConstraintLayout descriptionConstraintLayout;
  private ImageView iconDescriptionImageView;
  private TextView valueOriginalTitleTextView;
  private TextView valueImdbRatingTextView;
  private TextView valueLengthDescriptionTextView;
  private TextView valueReleaseDescriptionTextView;
  private TextView descriptionTextView;

  public RelativeLayout genreLayout;

  private View topViewheight;

  public RelativeLayout playerLayout;
  public RelativeLayout controlsLayout;
  public LinearLayout infoLayout;
  private ImageView bgImageView;
  public boolean isControlsShow;
  /**
   * True from the first STATE_READY until releasePlayer; while false, the play button builds and
   * prepares a player instead of toggling pause, and the language and aspect buttons do nothing.
   */
  public boolean isVideoPlaying;

  protected String userAgent;

  private DataSource.Factory mediaDataSourceFactory;
  public SimpleExoPlayer player;
  /**
   * mediaSource is the source prepared by each initializePlayer; releasePlayer clears it, so
   * onPause keeps a copy in useMediaSource for onResume to restore.
   */
  public MediaSource mediaSource;
  private MediaSource useMediaSource;
  private DefaultTrackSelector trackSelector;
  /**
   * Track selection settings that outlive each player: applied to every new DefaultTrackSelector
   * and read back on release, so a chosen audio override carries over to the next player.
   */
  private DefaultTrackSelector.Parameters trackSelectorParameters;
  /**
   * Last track groups checked by onTracksChanged; compared by reference so the support check runs
   * once per new group array.
   */
  private TrackGroupArray lastSeenTrackGroupArray;

  private PlayerView playerView;

  private TextView audioTrackTextView;
  private TextView qualityTextView;
  public ImageButton playPauseButton;
  private ImageButton fullScreenButton;
  private ProgressBar videoProgressBar;

  public TextView actualProgrammeTextView;
  public TextView actualStartTextView;
  public TextView actualEndTextView;

  private SeekBar seekBar;

  private Channel genreItemChannel;

  public TextView channelNameTextView;

  public RelativeLayout popularLayout;
  public ImageButton searchButton;
  public EditText searchEditText;

  /**
   * Playback position in ms that the next STATE_READY seeks to; onPause saves it from the player
   * and setPlay resets it to 0 for a new movie.
   */
  public long fromStart;
  public Date fromPlayDate;

  /**
   * Portrait size of the player area computed in onCreateView, restored by setPortraitWatch after
   * fullscreen used MATCH_PARENT.
   */
  private int defaultPlayerWidth;
  private int defaultPlayerHeight;

  /**
   * Index 0 to 4 of the resize mode last chosen by changeAspectRatio.
   */
  private int aspectRatio = 0;

  private OrientationEventListener orientationEventListener;

  /**
   * Handles the player area and its buttons; each button first calls showControls, which also
   * restarts the four-second hide timer.
   */
  private View.OnClickListener onClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      int id = v.getId();

      switch (id) {
        // Tapping the video toggles the controls; when they are shown, the pending delayed hide is
        // dropped and the hide runs at once.
        case R.id.tv_layout:
          if (isControlsShow) {
            handler.removeCallbacks(hideControls);
            handler.post(hideControls);
          }
          else {
            showControls();
          }
          break;
        case R.id.play_pause_button:
          showControls();

          // isVideoPlaying only turns true at STATE_READY, so before that, or after releasePlayer,
          // a press builds and starts a player instead of toggling pause.
          if (isVideoPlaying) {
            if (isPaused){
              isPaused = false;
              startPlayer();

              playPauseButton.setImageResource(R.drawable.ic_pause);
              // The progress loop is stopped while paused and restarted here on resume.
              handler.post(updateProgress);
            }
            else{
              isPaused = true;
              pausePlayer();

              playPauseButton.setImageResource(R.drawable.ic_play_arrow);
              handler.removeCallbacks(updateProgress);
            }
          }
          else if (vod){
            initializePlayer();
            player.setPlayWhenReady(true);
            player.getPlaybackState();
          }

          break;
        case R.id.fullscreen_button:
          showControls();
          // Blocks sensor-driven switching until the device is physically turned to match the mode
          // chosen here.
          enableChangeOrientation = false;

          if (isTvFullscreen)
            setPortraitWatch();
          else
            setLandscapeWatch();
          break;
        case R.id.language_button:
          showControls();
          // Audio tracks are only known once the player has reached STATE_READY.
          if (isVideoPlaying)
            changeLanguage();
          break;
        case R.id.aspect_ratio_button:
          showControls();
          if (isVideoPlaying)
            changeAspectRatio();
          break;
      }
    }
  };

  private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      // Only drags update the label; the setProgress calls made by updateProgress arrive while
      // trackingTouch is false and leave it to that loop.
      if (trackingTouch) {
        Date d = new Date(seekBar.getProgress());
        actualStartTextView.setText(outputFormat.format(d));
      }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
      // Stops both the progress loop, which would pull the thumb back to the playing position, and
      // the pending hide of the controls while the user drags.
      handler.removeCallbacks(updateProgress);
      handler.removeCallbacks(hideControls);
      trackingTouch = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
      // The bar value is used directly as a position because the bar's max is the duration in ms.
      player.seekTo(seekBar.getProgress());

      // Re-shows the controls and restarts the hide timer that was cancelled when dragging
      // started.
      showControls();
      trackingTouch = false;
    }
  };

  private Runnable hideControls = new Runnable() {
    @Override
    public void run() {
      // Fades the controls, info and labels over 250 ms; the views become INVISIBLE only when the
      // info fade ends, so they keep their layout space.
      isControlsShow = false;
      controlsLayout.animate().alpha(0.0f).setDuration(250);
      audioTrackTextView.animate().alpha(0.0f).setDuration(250);
      qualityTextView.animate().alpha(0.0f).setDuration(250);
      infoLayout.animate().alpha(0.0f).setDuration(250).setListener(new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
          controlsLayout.setVisibility(View.INVISIBLE);
          infoLayout.setVisibility(View.INVISIBLE);
          audioTrackTextView.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
      });
    }
  };

  /**
   * Runs every 500 ms from STATE_READY until a pause, the end of the movie, a seek-bar drag or
   * releasePlayer removes it; it reads player directly, so releasePlayer removes it before nulling
   * the player.
   */
  private Runnable updateProgress = new Runnable() {
    @Override
    public void run() {
      long currentTimeMillis = System.currentTimeMillis();

      // counts played seconds and reports watching every 30 of them
      if ((player != null) && (player.isPlaying())) {
        // A count is added only on a tick where more than 1000 ms have passed since the previous
        // count; as timeStartPlayMovie starts at 0, the first playing tick counts at once.
        if ((currentTimeMillis - timeStartPlayMovie) > 1000) {
          timePlayMovie = timePlayMovie + 1;
          timeStartPlayMovie = currentTimeMillis;

          // At 30 counts the counter restarts and a watch report for the movie's orderId is sent.
          if (timePlayMovie >= 30) {
            timePlayMovie = 0;
            VODNetworking.getVODWatch(fragment, movie.orderId);
          }
        }
      }

      // Positions are in ms; the int cast matches the max set from getDuration in STATE_READY.
      seekBar.setProgress((int)player.getCurrentPosition());
      Date d = new Date(player.getCurrentPosition());
      actualStartTextView.setText(outputFormat.format(d));

      handler.postDelayed(this, 500);
    }
  };

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(false);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_vod_movie_detail, container, false);
    fragment = this;

    iconImageView = rootView.findViewById(R.id.iconImageView);

    progressBar = rootView.findViewById(R.id.progressBar);

    noDataTextView = rootView.findViewById(R.id.no_data_textView);

    titleTextView = rootView.findViewById(R.id.titleTextView);
    lengthTitleTextView = rootView.findViewById(R.id.titleLengthTextView);
    lengthValueTextView = rootView.findViewById(R.id.valueLengthTextView);
    directorsTitleTextView = rootView.findViewById(R.id.titleDirectorsTextView);
    directorsValueTextView = rootView.findViewById(R.id.valueDirectorsTextView);
    genreTitleTextView = rootView.findViewById(R.id.titleGenreTextView);
    genreValueTextView = rootView.findViewById(R.id.valueGenreTextView);
    actorsTitleTextView = rootView.findViewById(R.id.titleActorsTextView);
    actorsValueTextView = rootView.findViewById(R.id.valueActorsTextView);
    releaseTitleTextView = rootView.findViewById(R.id.titleReleaseTextView);
    releaseValueTextView = rootView.findViewById(R.id.valueReleaseTextView);
    priceLayout = rootView.findViewById(R.id.priceLayout);
    priceTextView = rootView.findViewById(R.id.priceTextView);
    playLayout = rootView.findViewById(R.id.playLayout);
    playTextView = rootView.findViewById(R.id.playTextView);
    relatedTextView = rootView.findViewById(R.id.relatedTextView);
    moviesTextView = rootView.findViewById(R.id.moviesTextView);
    tvRelativeLayout = rootView.findViewById(R.id.tv_layout);
    lineView = rootView.findViewById(R.id.line);
    topViewheight = rootView.findViewById(R.id.topViewHeight);

    descriptionConstraintLayout = rootView.findViewById(R.id.descriptionConstraintLayout);
    iconDescriptionImageView = rootView.findViewById(R.id.iconDescriptionImageView);
    valueOriginalTitleTextView = rootView.findViewById(R.id.valueOriginalTitleTextView);
    valueImdbRatingTextView = rootView.findViewById(R.id.valueImdbRatingTextView);
    valueLengthDescriptionTextView = rootView.findViewById(R.id.valueLengthDescriptionTextView);
    valueReleaseDescriptionTextView = rootView.findViewById(R.id.valueReleaseDescriptionTextView);
    descriptionTextView = rootView.findViewById(R.id.descriptionTextView);

    relatedMoviesRecyclerView = rootView.findViewById(R.id.relatedMoviesRecyclerView);
    // Three-column grid with vertical scrolling turned off, so the related movies do not scroll
    // inside their own list.
    GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3) {
      @Override
      public boolean canScrollVertically() {
        return false;
      }
    };
    relatedMoviesRecyclerView.setLayoutManager(layoutManager);

    // Both the play layout and its text go to this fragment's onClick.
    playLayout.setOnClickListener(this);
    playTextView.setOnClickListener(this);

    Bundle args = getArguments();
    // A movieId of -1 skips the detail request; the fragment must be created with arguments, since
    // getArguments is dereferenced directly.
    if (!(args.getInt("movieId") == -1)) {
      VODNetworking.getVODMovieDetail(this, args.getInt("movieId"));
    }

    // userAgent has to be set before buildDataSourceFactory uses it.
    userAgent = Util.getUserAgent(getContext(), "TVKlanExoPlayer");
    mediaDataSourceFactory = buildDataSourceFactory();

    playerView = rootView.findViewById(R.id.player_view);
    playerView.setErrorMessageProvider(new PlayerErrorMessageProvider());
    // The built-in controller is off; the layouts and buttons found below form the custom
    // controls.
    playerView.setUseController(false);

    DefaultTrackSelector.ParametersBuilder builder = new DefaultTrackSelector.ParametersBuilder();
    // Starting track parameters with the preferred audio language "SLO"; initializePlayer applies
    // them to every new selector.
    builder.setPreferredAudioLanguage("SLO");
    trackSelectorParameters = builder.build();

    controlsLayout = rootView.findViewById(R.id.controls_layout);
    infoLayout = rootView.findViewById(R.id.info_layout);
    playerLayout = rootView.findViewById(R.id.tv_layout);
    bgImageView = rootView.findViewById(R.id.bg_imageView);
    videoProgressBar = rootView.findViewById(R.id.movieProgressBar);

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

    // Sizes the player area to the screen width at 16:9 with integer math: for a 1080 px wide
    // screen, 1080 / 16 = 67, times 9 gives 603 px of height.
    if (getActivity() != null) {
      Display display = getActivity().getWindowManager().getDefaultDisplay();
      Point size = new Point();
      display.getSize(size);

      int width = size.x;
      ViewGroup.LayoutParams layoutParams = playerLayout.getLayoutParams();
      layoutParams.height =  (width / 16) * 9;
      layoutParams.width =  width;
      playerLayout.setLayoutParams(layoutParams);
    }

    playerLayout.setOnClickListener(onClickListener);

    // Saved so setPortraitWatch can return to this size after fullscreen; without an activity
    // these are whatever the layout declared.
    ViewGroup.LayoutParams lp = playerLayout.getLayoutParams();
    defaultPlayerWidth = lp.width;
    defaultPlayerHeight = lp.height;

    // Switches between portrait and fullscreen landscape as the device turns; it is enabled at
    // STATE_READY and disabled in onPause.
    orientationEventListener = new OrientationEventListener(getContext(), SensorManager.SENSOR_DELAY_UI){
      @Override
      public void onOrientationChanged(int orientation) {

        // After a button press, switching is enabled again only once the sensor reports the
        // orientation matching the chosen mode, e.g. after entering fullscreen the device must
        // first reach landscape.
        if (!enableChangeOrientation) {
          if (isLandscape(orientation) && isTvFullscreen)
            enableChangeOrientation = true;
          if (isPortrait(orientation) &&!isTvFullscreen)
            enableChangeOrientation = true;
        }

        // Automatic switching also requires the system auto-rotate setting to be on, i.e.
        // ACCELEROMETER_ROTATION equal to 1.
        if (enableChangeOrientation) {
          if (isLandscape(orientation) && !isTvFullscreen)
            if (Settings.System.getInt(getActivity().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
              setLandscapeWatch();
            }

          if (isPortrait(orientation) && isTvFullscreen)
            if (Settings.System.getInt(getActivity().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
              setPortraitWatch();
            }
        }
      }
    };

    // UTC keeps Date-based formatting free of the device's offset, so 3,725,000 ms prints as
    // 01:02:05.
    outputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

    // Static flag marking VOD playback as active; onPause clears it.
    MainActivity.isVODPlay = true;
    if (getActivity() != null) ((MainActivity) getActivity()).hideMessage();

    return rootView;
  }

  /**
   * Fills the detail page from a loaded movie, hides the spinner, shows the detail views and sets
   * the related-movie grid; the price row appears only for a positive price.
   */
  public void setMovieDetail(VODMovie movie) {
    this.movie = movie;

    // The image URL is the activity's template with %d replaced by the movie id; loading is
    // skipped when that yields an empty string, and NO_CACHE with NO_STORE make Picasso neither
    // read nor keep the image in its memory cache.
    if (!MainActivity.urlImagesVOD.replace("%d", "" + movie.id).equals("")) {
      Picasso.get().load(MainActivity.urlImagesVOD.replace("%d", "" + movie.id)).placeholder(R.drawable.default_movie_icon).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(iconImageView);
    }

    titleTextView.setText(movie.title);
    lengthValueTextView.setText(movie.length + " " + getString(R.string.value_min));
    directorsValueTextView.setText(movie.directors);

    // Genre is a comma list of constants; spaces are stripped from each and the translated names
    // are appended, e.g. "VOD_GENRE_ACTION, VOD_GENRE_DRAMA" gives the action and drama strings
    // joined by ", ". The text must be empty first, which showMovieDetail ensures before the next
    // movie.
    String[] genresArray = movie.genre.split(",");

    for (String string : genresArray) {
      string = string.replace(" ", "");
      if (genreValueTextView.getText().equals(""))
        genreValueTextView.setText(getGenreName(string) +"");
      else
        genreValueTextView.setText(genreValueTextView.getText() + ", " + getGenreName(string));
    }

    actorsValueTextView.setText(movie.actors);
    // Shows the text before the first dash, e.g. "2019-05-01" gives "2019"; release must contain a
    // dash or substring throws.
    releaseValueTextView.setText(movie.release.substring(0, movie.release.indexOf("-")));
    if (movie.price > 0) {
      priceLayout.setVisibility(View.VISIBLE);
      // The decimal point becomes a comma, so a price of 4.5 shows as 4,5 followed by the
      // currency.
      priceTextView.setText(((movie.price + "").replace(".", ",") + " " + movie.currency));
    }

    progressBar.setVisibility(View.GONE);
    showAll();

    relatedMoviesRecyclerView.setAdapter(new VODRelatedMoviesAdapter(this, movie.relatedmovies));
  }

  /**
   * Leaves the detail views hidden and replaces the spinner with the no-data text.
   */
  public void setError() {
    progressBar.setVisibility(View.GONE);

    noDataTextView.setVisibility(View.VISIBLE);
  }

  /**
   * Switches the page to another movie: if the player area is visible, a stop report with the
   * seconds counted since the last watch report is sent for the current movie, then the counter
   * restarts, details hide behind a spinner, the new detail is requested, the genre text is
   * cleared for setMovieDetail to append to, and the player is released.
   */
  public void showMovieDetail(int movieId) {
    if (playerLayout.getVisibility() == View.VISIBLE) VODNetworking.getVODStop(this, movie.orderId, timePlayMovie, movie.keyPlay, movie.ip);
    timePlayMovie = 0;

    hideAll();

    bgImageView.setVisibility(View.VISIBLE);
    progressBar.setVisibility(View.VISIBLE);

    VODNetworking.getVODMovieDetail(this, movieId);
    genreValueTextView.setText("");

    releasePlayer();
  }

  /**
   * Hides the detail views including the price while leaving the player area visible; used when
   * playback is requested.
   */
  private void hideMovieInfo() {
    iconImageView.setVisibility(View.GONE);
    titleTextView.setVisibility(View.GONE);

    titleTextView.setVisibility(View.GONE);
    lineView.setVisibility(View.GONE);
    lengthTitleTextView.setVisibility(View.GONE);
    lengthValueTextView.setVisibility(View.GONE);
    directorsTitleTextView.setVisibility(View.GONE);
    directorsValueTextView.setVisibility(View.GONE);
    genreTitleTextView.setVisibility(View.GONE);
    genreValueTextView.setVisibility(View.GONE);
    actorsTitleTextView.setVisibility(View.GONE);
    actorsValueTextView.setVisibility(View.GONE);
    releaseTitleTextView.setVisibility(View.GONE);
    releaseValueTextView.setVisibility(View.GONE);
    priceLayout.setVisibility(View.GONE);
    playLayout.setVisibility(View.GONE);
    relatedTextView.setVisibility(View.GONE);
    moviesTextView.setVisibility(View.GONE);
    relatedMoviesRecyclerView.setVisibility(View.GONE);
  }

  /**
   * Hides the detail views and the player area while another movie loads.
   */
  private void hideAll() {
    iconImageView.setVisibility(View.GONE);
    titleTextView.setVisibility(View.GONE);

    titleTextView.setVisibility(View.GONE);
    lineView.setVisibility(View.GONE);
    lengthTitleTextView.setVisibility(View.GONE);
    lengthValueTextView.setVisibility(View.GONE);
    directorsTitleTextView.setVisibility(View.GONE);
    directorsValueTextView.setVisibility(View.GONE);
    genreTitleTextView.setVisibility(View.GONE);
    genreValueTextView.setVisibility(View.GONE);
    actorsTitleTextView.setVisibility(View.GONE);
    actorsValueTextView.setVisibility(View.GONE);
    releaseTitleTextView.setVisibility(View.GONE);
    releaseValueTextView.setVisibility(View.GONE);
    playLayout.setVisibility(View.GONE);
    relatedTextView.setVisibility(View.GONE);
    moviesTextView.setVisibility(View.GONE);
    relatedMoviesRecyclerView.setVisibility(View.GONE);
    tvRelativeLayout.setVisibility(View.GONE);
  }

  /**
   * Shows the detail views; the price row and the player area are set elsewhere.
   */
  private void showAll() {
    iconImageView.setVisibility(View.VISIBLE);
    titleTextView.setVisibility(View.VISIBLE);

    titleTextView.setVisibility(View.VISIBLE);
    lineView.setVisibility(View.VISIBLE);
    lengthTitleTextView.setVisibility(View.VISIBLE);
    lengthValueTextView.setVisibility(View.VISIBLE);
    directorsTitleTextView.setVisibility(View.VISIBLE);
    directorsValueTextView.setVisibility(View.VISIBLE);
    genreTitleTextView.setVisibility(View.VISIBLE);
    genreValueTextView.setVisibility(View.VISIBLE);
    actorsTitleTextView.setVisibility(View.VISIBLE);
    actorsValueTextView.setVisibility(View.VISIBLE);
    releaseTitleTextView.setVisibility(View.VISIBLE);
    releaseValueTextView.setVisibility(View.VISIBLE);
    playLayout.setVisibility(View.VISIBLE);
    relatedTextView.setVisibility(View.VISIBLE);
    moviesTextView.setVisibility(View.VISIBLE);
    relatedMoviesRecyclerView.setVisibility(View.VISIBLE);
  }

  /**
   * Fills the description panel shown once playback is requested. Each value is joined with "" so
   * numbers such as the rating become text, and a null field shows as "null".
   */
  private void setDescription() {
    if (!MainActivity.urlImagesVOD.replace("%d", "" + movie.id).equals("")) {
      Picasso.get().load(MainActivity.urlImagesVOD.replace("%d", "" + movie.id)).placeholder(R.drawable.default_movie_icon).fit().into(iconDescriptionImageView);
    }

    valueOriginalTitleTextView.setText(movie.originalTitle+ "");
    valueImdbRatingTextView.setText(movie.imdbRating+ "");
    valueLengthDescriptionTextView.setText(movie.length + " " + getString(R.string.value_min)+ "");
    valueReleaseDescriptionTextView.setText(movie.release.substring(0, movie.release.indexOf("-"))+ "");
    descriptionTextView.setText(movie.description+ "");
  }

  /**
   * With vod false, only the labels are filled and the not-playing message shown; otherwise any
   * previous player is released, an HLS source is built from the movie URL and playback starts at
   * once if the autoplay preference allows.
   */
  public void setPlay(VODMovie movie) {
    if (!vod) {
      setPlayError();
      this.movie = movie;

      actualStartTextView.setText("00:00:00");
      // length is in minutes: 95 minutes gives 5,700,000 ms, printed as 01:35:00.
      actualEndTextView.setText(outputFormat.format(movie.length * 60000));
      channelNameTextView.setText(this.movie.title);
    } else {
      if (getActivity() != null)
        ((MainActivity)getActivity()).hideMessage();
      this.movie = movie;

      firstStart = true;
      fromStart = 0;

      // Released before the new source is built, because releasePlayer also clears mediaSource and
      // would drop it afterwards.
      releasePlayer();

      // The "m3u8" override makes Util.inferContentType treat the URL as HLS whatever its path
      // ends with.
      mediaSource = buildMediaSource((Uri.parse(this.movie.url)), "m3u8");

      actualStartTextView.setText("00:00:00");

      SharedPreferences sp = null;

      if (getContext() != null) {
        sp = getContext().getSharedPreferences("sk.quavebex.tvklan.preferences", Context.MODE_PRIVATE);
        if (sp != null) {
          // Autoplay defaults to true; when it is off, or there is no context, only the controls
          // are shown and the play button starts playback later.
          if (sp.getBoolean("autoplay", true)) {
            initializePlayer();
            player.setPlayWhenReady(true);
            player.getPlaybackState();
          } else {
            showControls();
          }
        } else {
          showControls();
        }
      } else {
        showControls();
      }

      actualEndTextView.setText(outputFormat.format(movie.length * 60000));
      channelNameTextView.setText(this.movie.title);
      // Makes the spacer above the details as tall as the player area.
      setTopHeight();
    }
  }

  /**
   * Shows the not-playing message and sizes the spacer as setPlay does.
   */
  public void setPlayError() {
    if (getActivity() != null)
      ((MainActivity)getActivity()).showMessage(getString(R.string.message_not_play));
    setTopHeight();
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    switch (id) {
      case R.id.playLayout:
      case R.id.playTextView:
        if (movie != null) {
          // The play request is sent and the page switches to player plus description even when
          // vod is false; in that case a dialog also tells that VOD is not available.
          VODNetworking.getVODPlay(this, movie);

          hideMovieInfo();
          tvRelativeLayout.setVisibility(View.VISIBLE);
          descriptionConstraintLayout.setVisibility(View.VISIBLE);

          setDescription();

          if (!vod) {
            VodDialog dialog = new VodDialog((MainActivity) getActivity(), getActivity().getString(R.string.vod_not_available_title), getActivity().getString(R.string.vod_not_available_message));
            dialog.show();
          }
        }

        break;
    }
  }

  /**
   * Maps a genre constant to a localized string: known constants use string resources, others are
   * looked up by langConstant among the activity's VOD genres and returned unchanged if not found.
   * Returns "" when the fragment is detached.
   */
  private String getGenreName(String genre) {
    if (getContext() != null) {
      switch (genre) {
        case "VOD_GENRE_ACTION":
          return getContext().getString(R.string.vod_genre_action);
        case "VOD_GENRE_ADVENTURE":
          return getContext().getString(R.string.vod_genre_adventure);
        case "VOD_GENRE_CARTOON":
          return getContext().getString(R.string.vod_genre_cartoon);
        case "VOD_GENRE_COMEDY":
          return getContext().getString(R.string.vod_genre_comedy);
        case "VOD_GENRE_CRIME":
          return getContext().getString(R.string.vod_genre_crime);
        case "VOD_GENRE_DOCUMENTARY":
          return getContext().getString(R.string.vod_genre_documentary);
        case "VOD_GENRE_DRAMA":
          return getContext().getString(R.string.vod_genre_drama);
        case "VOD_GENRE_FANTASY":
          return getContext().getString(R.string.vod_genre_fantasy);
        case "VOD_GENRE_HISTORY":
          return getContext().getString(R.string.vod_genre_history);
        case "VOD_GENRE_HORROR":
          return getContext().getString(R.string.vod_genre_horror);
        case "VOD_GENRE_KIDS":
          return getContext().getString(R.string.vod_genre_kids);
        case "VOD_GENRE_MUSIC":
          return getContext().getString(R.string.vod_genre_music);
        case "VOD_GENRE_MYSTERY":
          return getContext().getString(R.string.vod_genre_mystery);
        case "VOD_GENRE_ROMANTIC":
          return getContext().getString(R.string.vod_genre_romantic);
        case "VOD_GENRE_SCIFI":
          return getContext().getString(R.string.vod_genre_scifi);
        case "VOD_GENRE_SPORT":
          return getContext().getString(R.string.vod_genre_sport);
        case "VOD_GENRE_THRILLER":
          return getContext().getString(R.string.vod_genre_thriller);
        case "VOD_GENRE_WAR":
          return getContext().getString(R.string.vod_genre_war);
        case "VOD_GENRE_WESTERN":
          return getContext().getString(R.string.vod_genre_western);
        case "VOD_GENRE_FAMILY":
          return getContext().getString(R.string.vod_genre_family);
        case "VOD_GENRE_BIOGRAPHY":
          return getContext().getString(R.string.vod_genre_biography);
        case "VOD_GENRE_ALL":
          return getContext().getString(R.string.vod_genre_all);
        default:
          // unknown constant: look it up among the activity's VOD genres
          if (((MainActivity)getActivity()).genresVOD != null && !((MainActivity)getActivity()).genresVOD.isEmpty())
            for (VODGenre genreItem : ((MainActivity)getActivity()).genresVOD)
              if (genreItem.langConstant.equals(genre)) {
                genre = genreItem.name;
                break;
              }
          return genre;
      }
    }

    return "";
  }

  @Override
  public void onResume() {
    super.onResume();

    if (getActivity() != null) {
      getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    // Rebuilds playback only when a video was playing at the last onPause and closeFromApp was not
    // set; the restored source is prepared and STATE_READY seeks to the saved fromStart.
    if (wasVideoPlay && !closeFromApp) {
      mediaSource = useMediaSource;
      initializePlayer();
    }

    closeFromApp = false;

    SharedPreferences sp = null;
    if (getContext() != null) {
      sp = getContext().getSharedPreferences("sk.quavebex.tvklan.preferences", Context.MODE_PRIVATE);

      if (sp != null) {
        // Read on each resume, so a change of the preference applies to the next play request.
        vod = sp.getBoolean("vodAvailable", true);
      }
    }
  }

  @Override
  public void onPause() {
    super.onPause();

    MainActivity.isVODPlay = false;

    // Must be captured before releasePlayer, which sets isVideoPlaying to false.
    wasVideoPlay = isVideoPlaying;

    if (player != null) {
      // Position and source are saved before releasePlayer clears mediaSource and drops the
      // player.
      fromStart = player.getCurrentPosition();
      useMediaSource = mediaSource;
      releasePlayer();

      playPauseButton.setImageResource(R.drawable.ic_play_arrow);
    }

    // Stops sensor-driven switching while the page is not in front; STATE_READY enables it again.
    orientationEventListener.disable();

    if (getActivity() != null)
      getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    if (messageShowed)
      if (getActivity() != null)
        ((MainActivity)getActivity()).hideMessage();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // Sends the final stop report with the seconds counted since the last watch report, when the
    // player area is showing.
    if (playerLayout.getVisibility() == View.VISIBLE) VODNetworking.getVODStop(this, movie.orderId, timePlayMovie, movie.keyPlay, movie.ip);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // Leaving while fullscreen restores portrait, action bar and drawer so the activity is not
    // left in fullscreen landscape.
    if (isTvFullscreen) {
      setPortraitWatch();
    }
  }

  private final static boolean ACTION_PACKAGE = true;
  private final static boolean ACTION_SIGN_IN = false;

  private final static boolean PROGRESS_SHOW = true;
  public final static boolean PROGRESS_HIDE = false;

  private final static boolean START_TIMER = true;
  private final static boolean STOP_TIMER = false;

  private final static boolean LIMIT_MESSAGE_SHOW = true;

  /**
   * With action true, slides the player area to y 0 and marks it present when done; otherwise
   * moves it up by the screen height minus genreLayout's measured height, e.g. 1920 - 400 = 1520
   * px, and hides it when the move ends.
   */
  public void animatePlayer(boolean action, int duration) {
    if (getActivity() != null) {
      Display display = getActivity().getWindowManager().getDefaultDisplay();
      Point size = new Point();
      display.getSize(size);
      int height = size.y;

      if (action) {
        playerLayout.animate().y(0).setDuration(duration).setListener(new Animator.AnimatorListener() {
          @Override
          public void onAnimationStart(Animator animator) {
            playerLayout.setVisibility(View.VISIBLE);
          }

          @Override
          public void onAnimationEnd(Animator animator) {
            playerPresent = true;
          }

          @Override
          public void onAnimationCancel(Animator animator) {

          }

          @Override
          public void onAnimationRepeat(Animator animator) {

          }
        }).start();
      } else {
        playerLayout.animate().yBy((height - genreLayout.getMeasuredHeight()) * -1).setListener(new Animator.AnimatorListener() {
          @Override
          public void onAnimationStart(Animator animator) {

          }

          @Override
          public void onAnimationEnd(Animator animator) {
            playerLayout.setVisibility(View.GONE);
            playerPresent = false;
          }

          @Override
          public void onAnimationCancel(Animator animator) {

          }

          @Override
          public void onAnimationRepeat(Animator animator) {

          }
        }).setDuration(duration).start();
      }
    }
  }

  /**
   * alphaBy(1.0f) adds one to the current alpha, so controls faded to 0 by hideControls return to
   * fully opaque. The pending hide is dropped and rescheduled 4000 ms later, so each interaction
   * keeps the controls up for four more seconds.
   */
  public void showControls() {
    isControlsShow = true;

    controlsLayout.animate().alphaBy(1.0f).setDuration(250);
    infoLayout.animate().alphaBy(1.0f).setDuration(250).setListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animator) {
        controlsLayout.setVisibility(View.VISIBLE);
        infoLayout.setVisibility(View.VISIBLE);
      }

      @Override
      public void onAnimationCancel(Animator animator) {

      }

      @Override
      public void onAnimationEnd(Animator animator) {

      }

      @Override
      public void onAnimationRepeat(Animator animator) {

      }
    });

    handler.removeCallbacks(hideControls);
    handler.postDelayed(hideControls, 4000);
  }

  /**
   * Supplies the PlayerView's error text: a decoder message when a renderer failed to initialize a
   * decoder, otherwise the generic one; the integer of the pair is 0 in both cases.
   */
  private class PlayerErrorMessageProvider implements ErrorMessageProvider<ExoPlaybackException> {

    @Override
    public Pair<Integer, String> getErrorMessage(ExoPlaybackException e) {
      String errorString = getString(R.string.error_generic);
      if (e.type == ExoPlaybackException.TYPE_RENDERER) {
        Exception cause = e.getRendererException();
        if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
          // Special case for decoder initialization failures.
          MediaCodecRenderer.DecoderInitializationException decoderInitializationException =
              (MediaCodecRenderer.DecoderInitializationException) cause;
          errorString =
              getString(
                  R.string.error_instantiating_decoder
              );
        }
      }
      return Pair.create(0, errorString);
    }
  }

  /**
   * Returns null when detached; onCreateView calls it while attached, and buildMediaSource uses
   * the result for every source.
   */
  public DefaultDataSourceFactory buildDataSourceFactory() {
    if (getContext() != null)
      return new DefaultDataSourceFactory(getContext(), userAgent);
    else
      return null;
  }

  /**
   * Enters fullscreen: immersive sticky mode hides status and navigation bars, the activity is set
   * to sensor landscape, the action bar is hidden, the drawer locked and the player area stretched
   * to MATCH_PARENT.
   */
  public void setLandscapeWatch() {
    if (getActivity() != null) {
      getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

    ((MainActivity)getActivity()).hideActionBar();

    ((MainActivity)getActivity()).lockDrawer(true);

    isTvFullscreen = true;

    ViewGroup.LayoutParams lp = playerLayout.getLayoutParams();

    lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
    playerLayout.setLayoutParams(lp);

    getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

    fullScreenButton.setImageResource(R.drawable.ic_fullscreen_exit_black);
  }

  /**
   * Reverses setLandscapeWatch when attached: shows the system bars, sets sensor portrait, shows
   * the action bar, unlocks the drawer and writes the saved portrait size into the player area's
   * layout params.
   */
  public void setPortraitWatch() {
    if (getActivity() != null) {
      getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

      getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

      getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

      ((MainActivity)getActivity()).showActionBar();

      ((MainActivity)getActivity()).lockDrawer(false);

      isTvFullscreen = false;

      ViewGroup.LayoutParams lp = playerLayout.getLayoutParams();

      lp.height = defaultPlayerHeight;
      lp.width = defaultPlayerWidth;
      fullScreenButton.setImageResource(R.drawable.ic_fullscreen_black);
    }
  }

  /**
   * Cycles to the next audio track and shows its place as "n/total". Tracks of every group of the
   * first audio renderer are flattened into (group, track) pairs; with 3 tracks and
   * selectedAudioTrack 0, a press selects index 1 and shows "2/3", and after "3/3" it wraps to
   * "1/3". One track shows "1/1" with no override, none shows "0/0".
   */
  @SuppressWarnings("ResourceType")
  public void changeLanguage() {
    String track;

    int selectedTrack = -1;
    DefaultTrackSelector.SelectionOverride override = null;

    // first renderer with audio tracks
    MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
    if (mappedTrackInfo != null) {
      for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
        TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(i);

        if ((trackGroups.length != 0) && player.getRendererType(i) == C.TRACK_TYPE_AUDIO) {
          selectedTrack = i;
          break;
        }
      }
    }

    List<Pair<Integer, Integer>> audioTracks = new ArrayList<>();
    int numAudioTracks = 0;

    if (selectedTrack != -1) {
      mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
      TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(selectedTrack);
      for (int i = 0; i < trackGroups.length; i++) {
        final TrackGroup group = trackGroups.get(i);
        for (int j = 0; j < group.length; j++) {
          numAudioTracks++;
          audioTracks.add(Pair.create(i, j));
        }
      }
    }

    if (numAudioTracks > 0) {
      if (numAudioTracks == 1)
        track = "1/1";
      else {
        if ((selectedAudioTrack + 1) < numAudioTracks)
          selectedAudioTrack = selectedAudioTrack + 1;
        else
          selectedAudioTrack = 0;

        // The override pins one track of one group for that renderer in the live selector,
        // replacing the choice made by the preferred language.
        override = new DefaultTrackSelector.SelectionOverride(audioTracks.get(selectedAudioTrack).first, audioTracks.get(selectedAudioTrack).second);

        DefaultTrackSelector.ParametersBuilder builder = trackSelector.buildUponParameters();
        builder.setSelectionOverride(selectedTrack, mappedTrackInfo.getTrackGroups(selectedTrack), override);
        trackSelector.setParameters(builder);

        track = (selectedAudioTrack + 1) + "/" + numAudioTracks;
      }
    } else
      track = "0/0";

    audioTrackTextView.setText(track);

    // Fades the label in; hideControls fades it out with the rest of the controls.
    audioTrackTextView.animate().alphaBy(1.0f).setDuration(250).setListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animator) {
        audioTrackTextView.setVisibility(View.VISIBLE);
      }

      @Override
      public void onAnimationCancel(Animator animator) {

      }

      @Override
      public void onAnimationEnd(Animator animator) {

      }

      @Override
      public void onAnimationRepeat(Animator animator) {

      }
    });
  }

  /**
   * Steps aspectRatio through 1, 2, 3, 4, 0, applying FILL, ZOOM, FIXED_WIDTH, FIXED_HEIGHT and
   * FIT in that order; since it starts at 0, the first press gives FILL. The mode's name is shown
   * in qualityTextView.
   */
  public void changeAspectRatio() {
    String resize = null;

    if (aspectRatio < 4)
      aspectRatio++;
    else
      aspectRatio = 0;

    switch (aspectRatio) {
      case 0:
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        resize = getString(R.string.original);
        break;
      case 1:
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        resize = getString(R.string.fullscreen);
        break;
      case 2:
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
        resize = getString(R.string.zoom);
        break;
      case 3:
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
        resize = getString(R.string.ratio_16_9);
        break;
      case 4:
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
        resize = getString(R.string.ratio_4_3);
        break;
    }

    qualityTextView.setText(resize);

    qualityTextView.animate().alphaBy(1.0f).setDuration(250).setListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animator) {
        qualityTextView.setVisibility(View.VISIBLE);
      }

      @Override
      public void onAnimationCancel(Animator animator) {

      }

      @Override
      public void onAnimationEnd(Animator animator) {

      }

      @Override
      public void onAnimationRepeat(Animator animator) {

      }
    });
  }

  /**
   * Called by the PlayerView to retry; it re-prepares the current mediaSource, reusing the player
   * if one exists.
   */
  @Override
  public void preparePlayback() {
    initializePlayer();
  }

  /**
   * Stops a running radio service, builds a player if none exists, and prepares mediaSource on it;
   * calls with a live player only prepare again.
   */
  @SuppressWarnings("ResourceType")
  public void initializePlayer() {
    // stop the radio service if it is still running
    SharedPreferences sp = getActivity().getSharedPreferences("sk.quavebex.tvklan.preferences", Context.MODE_PRIVATE);
    Boolean isServiceAlive = sp.getBoolean("isServiceAlive", false);
    if (isServiceAlive) {
      // The flag is cleared first, so the service is stopped only on the first call after it was
      // marked alive.
      sp.edit().putBoolean("isServiceAlive", false).apply();
      Intent intentRadio = new Intent(getActivity().getApplicationContext(), RadioService.class);

      if ((RadioService.getDefaultContentUri() != null) && (RadioService.getChannelsRadio() != null)) {
        // Dropping the reference here makes the block below build a fresh player.
        player = null;
      }

      getActivity().getApplicationContext().stopService(intentRadio);
    }

    boolean needNewPlayer = player == null;
    if (needNewPlayer) {
      DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(getContext(), DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);
      trackSelector = new DefaultTrackSelector(getContext());
      // Each new selector starts from the saved parameters, which keep the preferred audio
      // language and any override saved at the last release.
      trackSelector.setParameters(trackSelectorParameters);
      // Reset so onTracksChanged checks the first track groups of this new player.
      lastSeenTrackGroupArray = null;
      player = new SimpleExoPlayer.Builder(getActivity().getApplicationContext()).setTrackSelector(trackSelector).build();

      player.addListener(new PlayerEventListener());

      // startAutoPlay holds the play-when-ready state saved at the last release; callers that want
      // playback set it true afterwards.
      player.setPlayWhenReady(startAutoPlay);
      player.addAnalyticsListener(new EventLogger(trackSelector));
      playerView.setPlayer(player);
      // Lets the PlayerView call preparePlayback on this fragment.
      playerView.setPlaybackPreparer(this);
    }

    player.prepare(mediaSource);

    if (Constants.HAS_FIREBASE) {
      FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
      Bundle bundle = null;

      mFirebaseAnalytics.logEvent("channel_vod_start", bundle);
    }
  }

  /**
   * Removes the progress loop first, because it reads player, then saves track parameters and
   * play-when-ready before releasing. Clearing mediaSource means the next initializePlayer needs a
   * source from setPlay or onResume; isVideoPlaying drops to false even when there was no player.
   */
  public void releasePlayer() {
    handler.removeCallbacks(updateProgress);
    if (player != null) {
      updateTrackSelectorParameters();
      updateStartPosition();
      player.release();
      player = null;
      mediaSource = null;
      trackSelector = null;
    }

    isVideoPlaying = false;
  }

  /**
   * HLS and other (progressive) content types are built with the shared data source factory; any
   * other type throws IllegalStateException naming the type number.
   */
  public MediaSource buildMediaSource(Uri uri, String overrideExtension) {
    @C.ContentType int type = Util.inferContentType(uri, overrideExtension);
    switch (type) {
      case C.TYPE_HLS:
        return new HlsMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri);
      case C.TYPE_OTHER:
        return new ProgressiveMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri);
      default: {
        throw new IllegalStateException("Unsupported type: " + type);
      }
    }
  }

  /**
   * Turns player state changes into control and message updates; STATE_READY is where playback
   * counts as started.
   */
  private class PlayerEventListener implements Player.Listener {

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
      switch (playbackState) {
        // On idle the not-playing message is shown and remembered so onPause can hide it.
        case Player.STATE_IDLE:
          playPauseButton.setImageResource(R.drawable.ic_play_arrow);
          videoProgressBar.setVisibility(View.GONE);
          if (getActivity() != null)
            ((MainActivity)getActivity()).showMessage(getString(R.string.message_not_play));
          messageShowed = true;
          break;
        case Player.STATE_BUFFERING:
          videoProgressBar.setVisibility(View.VISIBLE);
          // The background image is hidden once loading starts and shown again by showMovieDetail.
          bgImageView.setVisibility(View.GONE);

          if (getActivity() != null)
            ((MainActivity)getActivity()).hideMessage();
          break;
        case Player.STATE_ENDED:
          // At the end the movie rewinds to 0 and pauses, so the play button restarts it from the
          // beginning.
          player.seekTo(0);
          isPaused = true;
          pausePlayer();

          playPauseButton.setImageResource(R.drawable.ic_play_arrow);
          handler.removeCallbacks(updateProgress);
          break;
        case Player.STATE_READY:
          if (getActivity() != null)
            ((MainActivity)getActivity()).hideMessage();

          videoProgressBar.setVisibility(View.GONE);

          if (playWhenReady)
            playPauseButton.setImageResource(R.drawable.ic_pause);
          else
            playPauseButton.setImageResource(R.drawable.ic_play_arrow);

          isVideoPlaying = true;

          // A new movie (firstStart) and a resumed one (wasVideoPlay) both jump to fromStart, the
          // position saved by the last onPause; setPlay resets it to 0 for a new movie.
          if (firstStart) {
            player.seekTo(fromStart);
            firstStart = false;
          }

          if (wasVideoPlay) {
            player.seekTo(fromStart);
            wasVideoPlay = false;
          }

          // The seek bar spans the duration in ms, matching the positions used by updateProgress
          // and seekTo.
          seekBar.setMax((int)player.getDuration());
          seekBar.setOnSeekBarChangeListener(seekBarChangeListener);
          // STATE_READY can be reached again after each buffering phase, and each time this posts
          // updateProgress, enables the orientation listener and keeps the screen on.
          handler.post(updateProgress);
          orientationEventListener.enable();
          getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

          break;
      }
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
      // On a discontinuity while an error is pending, only the play-when-ready state is saved.
      if (player.getPlaybackError() != null)
        updateStartPosition();
    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {
      // Falling behind a live window resets autoplay and prepares the current source again on the
      // same player; other errors only save the play-when-ready state.
      if (isBehindLiveWindow(e)) {
        clearStartPosition();
        initializePlayer();
      } else {
        updateStartPosition();
      }
    }

    @Override
    @SuppressWarnings("ReferenceEquality")
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
      // The support checks run once per new track group array; unsupported video or audio tracks
      // each lead to a showToast call with a matching message.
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

  private void showToast(int messageId) {
    showToast(getString(messageId));
  }

  private void showToast(String message) {
  }

  private void updateTrackSelectorParameters() {
    if (trackSelector != null) {
      trackSelectorParameters = trackSelector.getParameters();
    }
  }

  /**
   * Only play-when-ready is kept here; the position itself is saved separately in fromStart by
   * onPause.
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
   * Walks the source exception's cause chain; only TYPE_SOURCE errors can match.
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
   * Pauses by clearing play-when-ready on the existing player, which must not be null.
   */
  public void pausePlayer() {
    player.setPlayWhenReady(false);
    player.getPlaybackState();
  }

  /**
   * Resumes by setting play-when-ready on the existing player, which must not be null.
   */
  public void startPlayer() {
    player.setPlayWhenReady(true);
    player.getPlaybackState();
  }

  /**
   * Makes the spacer visible at the current height of the player area; getHeight is 0 before that
   * area has been laid out.
   */
  private void setTopHeight() {
    if ((topViewheight != null) && (tvRelativeLayout !=null)) {
      topViewheight.setVisibility(View.VISIBLE);
      ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, tvRelativeLayout.getHeight());
      topViewheight.setLayoutParams(lp);
    }
  }

  /**
   * True from 70 up to 289 degrees, e.g. 90 or 270; 20 to 69 and 290 to 339 match neither test, so
   * a tilt near the diagonal triggers no switch, and -1 (device lying flat) matches neither.
   */
  private boolean isLandscape(int orientation) {
    return (orientation >= 70 && orientation <180) || (orientation >= 180 && orientation < 290);
  }

  /**
   * True from 340 to 360 and from 0 to 19 degrees, e.g. 0 or 350.
   */
  private boolean isPortrait(int orientation) {
    return (orientation >= 340 && orientation <= 360) || (orientation >= 0 && orientation < 20);
  }
}
