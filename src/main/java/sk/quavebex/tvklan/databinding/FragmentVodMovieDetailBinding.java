/*
 * Binds the views of the fragment_vod_movie_detail layout to typed final fields, so callers reach
 * each widget directly instead of looking it up by id. Both inflate overloads inflate the layout
 * and pass its root to bind. bind searches for each required id in a fixed order and passes the
 * views it finds to the private constructor, which stores them once. The first id that cannot be
 * found stops the search and raises a NullPointerException that names that resource. The root must
 * be a ConstraintLayout, because bind casts it to one and getRoot returns it as that type.
 */
package sk.quavebex.tvklan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;

import sk.quavebex.tvklan.R;

public final class FragmentVodMovieDetailBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, returned by getRoot. bind fills it by casting the view it is
   * given, and that cast runs only after every child lookup has succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is final and non-null once construction finishes, because bind passes
   * no view to the constructor until its lookup has returned a value.
   */
  @NonNull
  public final TextView actualTextView;

  @NonNull
  public final ImageButton aspectRatioButton;

  @NonNull
  public final TextView audioTrackTextView;

  @NonNull
  public final ImageView bgImageView;

  @NonNull
  public final RelativeLayout controlsLayout;

  @NonNull
  public final ConstraintLayout descriptionConstraintLayout;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageButton fullscreenButton;

  /**
   * A ConstraintLayout Guideline only positions other views and draws nothing, but it is still
   * required here: if its id is missing, bind fails like it does for any other view.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guidelineDescription;

  @NonNull
  public final ImageView iconDescriptionImageView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final ImageButton languageButton;

  /**
   * Declared only as View, so any widget class with this id in the layout satisfies the lookup.
   * The same holds for topViewHeight.
   */
  @NonNull
  public final View line;

  /**
   * Typed as SeekBar, not ProgressBar, so the layout must use a SeekBar (or a subclass) for this
   * id. Otherwise the typed assignment in bind fails.
   */
  @NonNull
  public final SeekBar liveTvProgressBar;

  @NonNull
  public final ConstraintLayout movieDetailInfoLayout;

  @NonNull
  public final ProgressBar movieProgressBar;

  @NonNull
  public final TextView moviesTextView;

  @NonNull
  public final TextView noDataTextView;

  @NonNull
  public final ConstraintLayout playLayout;

  @NonNull
  public final ImageButton playPauseButton;

  @NonNull
  public final TextView playTextView;

  /**
   * Player surface from the ExoPlayer UI library. The binding only holds the reference; attaching
   * a player is left to the caller.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ConstraintLayout priceLayout;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView programEndTextView;

  @NonNull
  public final TextView programStartTextView;

  @NonNull
  public final TextView programmeNameTextView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView qualityTextView;

  /**
   * A RecyclerView shows nothing until it has a LayoutManager and an adapter. The binding only
   * supplies the view.
   */
  @NonNull
  public final RecyclerView relatedMoviesRecyclerView;

  @NonNull
  public final TextView relatedTextView;

  @NonNull
  public final FrameLayout surfaceHolder;

  @NonNull
  public final TextView titleActorsTextView;

  @NonNull
  public final TextView titleDirectorsTextView;

  @NonNull
  public final TextView titleGenreTextView;

  @NonNull
  public final TextView titleImdbRatingTextView;

  @NonNull
  public final TextView titleLengthDescriptionTextView;

  @NonNull
  public final TextView titleLengthTextView;

  @NonNull
  public final TextView titleOriginalTitleTextView;

  @NonNull
  public final TextView titleReleaseDescriptionTextView;

  @NonNull
  public final TextView titleReleaseTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final View topViewHeight;

  @NonNull
  public final RelativeLayout tvLayout;

  @NonNull
  public final TextView valueActorsTextView;

  @NonNull
  public final TextView valueDirectorsTextView;

  @NonNull
  public final TextView valueGenreTextView;

  @NonNull
  public final TextView valueImdbRatingTextView;

  @NonNull
  public final TextView valueLengthDescriptionTextView;

  @NonNull
  public final TextView valueLengthTextView;

  @NonNull
  public final TextView valueOriginalTitleTextView;

  @NonNull
  public final TextView valueReleaseDescriptionTextView;

  @NonNull
  public final TextView valueReleaseTextView;

  /**
   * Private, so bind is the only way in. bind calls this only when all lookups have succeeded,
   * which keeps every non-null annotation true.
   */
  private FragmentVodMovieDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actualTextView, @NonNull ImageButton aspectRatioButton,
      @NonNull TextView audioTrackTextView, @NonNull ImageView bgImageView,
      @NonNull RelativeLayout controlsLayout,
      @NonNull ConstraintLayout descriptionConstraintLayout,
      @NonNull TextView descriptionTextView, @NonNull ImageButton fullscreenButton,
      @NonNull Guideline guideline, @NonNull Guideline guidelineDescription,
      @NonNull ImageView iconDescriptionImageView, @NonNull ImageView iconImageView,
      @NonNull LinearLayout infoLayout, @NonNull ImageButton languageButton, @NonNull View line,
      @NonNull SeekBar liveTvProgressBar, @NonNull ConstraintLayout movieDetailInfoLayout,
      @NonNull ProgressBar movieProgressBar, @NonNull TextView moviesTextView,
      @NonNull TextView noDataTextView, @NonNull ConstraintLayout playLayout,
      @NonNull ImageButton playPauseButton, @NonNull TextView playTextView,
      @NonNull PlayerView playerView, @NonNull ConstraintLayout priceLayout,
      @NonNull TextView priceTextView, @NonNull TextView programEndTextView,
      @NonNull TextView programStartTextView, @NonNull TextView programmeNameTextView,
      @NonNull ProgressBar progressBar, @NonNull TextView qualityTextView,
      @NonNull RecyclerView relatedMoviesRecyclerView, @NonNull TextView relatedTextView,
      @NonNull FrameLayout surfaceHolder, @NonNull TextView titleActorsTextView,
      @NonNull TextView titleDirectorsTextView, @NonNull TextView titleGenreTextView,
      @NonNull TextView titleImdbRatingTextView, @NonNull TextView titleLengthDescriptionTextView,
      @NonNull TextView titleLengthTextView, @NonNull TextView titleOriginalTitleTextView,
      @NonNull TextView titleReleaseDescriptionTextView, @NonNull TextView titleReleaseTextView,
      @NonNull TextView titleTextView, @NonNull View topViewHeight,
      @NonNull RelativeLayout tvLayout, @NonNull TextView valueActorsTextView,
      @NonNull TextView valueDirectorsTextView, @NonNull TextView valueGenreTextView,
      @NonNull TextView valueImdbRatingTextView, @NonNull TextView valueLengthDescriptionTextView,
      @NonNull TextView valueLengthTextView, @NonNull TextView valueOriginalTitleTextView,
      @NonNull TextView valueReleaseDescriptionTextView, @NonNull TextView valueReleaseTextView) {
    // Many parameters share the type TextView, so if an argument in bind is placed in the wrong
    // position it still compiles and quietly puts the wrong widget into a field. To add a view,
    // update the field, the parameter, this assignment, the lookup and the argument list together.
    this.rootView = rootView;
    this.actualTextView = actualTextView;
    this.aspectRatioButton = aspectRatioButton;
    this.audioTrackTextView = audioTrackTextView;
    this.bgImageView = bgImageView;
    this.controlsLayout = controlsLayout;
    this.descriptionConstraintLayout = descriptionConstraintLayout;
    this.descriptionTextView = descriptionTextView;
    this.fullscreenButton = fullscreenButton;
    this.guideline = guideline;
    this.guidelineDescription = guidelineDescription;
    this.iconDescriptionImageView = iconDescriptionImageView;
    this.iconImageView = iconImageView;
    this.infoLayout = infoLayout;
    this.languageButton = languageButton;
    this.line = line;
    this.liveTvProgressBar = liveTvProgressBar;
    this.movieDetailInfoLayout = movieDetailInfoLayout;
    this.movieProgressBar = movieProgressBar;
    this.moviesTextView = moviesTextView;
    this.noDataTextView = noDataTextView;
    this.playLayout = playLayout;
    this.playPauseButton = playPauseButton;
    this.playTextView = playTextView;
    this.playerView = playerView;
    this.priceLayout = priceLayout;
    this.priceTextView = priceTextView;
    this.programEndTextView = programEndTextView;
    this.programStartTextView = programStartTextView;
    this.programmeNameTextView = programmeNameTextView;
    this.progressBar = progressBar;
    this.qualityTextView = qualityTextView;
    this.relatedMoviesRecyclerView = relatedMoviesRecyclerView;
    this.relatedTextView = relatedTextView;
    this.surfaceHolder = surfaceHolder;
    this.titleActorsTextView = titleActorsTextView;
    this.titleDirectorsTextView = titleDirectorsTextView;
    this.titleGenreTextView = titleGenreTextView;
    this.titleImdbRatingTextView = titleImdbRatingTextView;
    this.titleLengthDescriptionTextView = titleLengthDescriptionTextView;
    this.titleLengthTextView = titleLengthTextView;
    this.titleOriginalTitleTextView = titleOriginalTitleTextView;
    this.titleReleaseDescriptionTextView = titleReleaseDescriptionTextView;
    this.titleReleaseTextView = titleReleaseTextView;
    this.titleTextView = titleTextView;
    this.topViewHeight = topViewHeight;
    this.tvLayout = tvLayout;
    this.valueActorsTextView = valueActorsTextView;
    this.valueDirectorsTextView = valueDirectorsTextView;
    this.valueGenreTextView = valueGenreTextView;
    this.valueImdbRatingTextView = valueImdbRatingTextView;
    this.valueLengthDescriptionTextView = valueLengthDescriptionTextView;
    this.valueLengthTextView = valueLengthTextView;
    this.valueOriginalTitleTextView = valueOriginalTitleTextView;
    this.valueReleaseDescriptionTextView = valueReleaseDescriptionTextView;
    this.valueReleaseTextView = valueReleaseTextView;
  }

  /**
   * Returns the same root instance on every call. The caller attaches this view or returns it as
   * the screen's content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout_ attributes on the layout's root tag have nothing to resolve
   * against. The returned tree is also detached from any window.
   */
  @NonNull
  public static FragmentVodMovieDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater even when attachToParent is false, so the root's layout
   * parameters are built for that parent type.
   */
  @NonNull
  public static FragmentVodMovieDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. With attachment, LayoutInflater returns the
    // parent instead of the layout root, and bind would then search and cast the wrong view.
    // Attaching is done by hand below instead.
    View root = inflater.inflate(R.layout.fragment_vod_movie_detail, parent, false);
    // attachToParent set to true needs a non-null parent. With a null parent, addView is called on
    // null and throws NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound after it has been attached, so the caller gets the same binding either
    // way.
    return bind(root);
  }

  /**
   * Accepts an already inflated tree, for example one a framework created from this layout. The
   * lookups search below rootView, so the ids must belong to descendants of the root.
   */
  @NonNull
  public static FragmentVodMovieDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // The block's only normal exit is the return of the finished binding. Control reaches the code
    // after the block only through a break, with id still holding the resource that was not found.
    missingId: {
      // Assigning each id just before its lookup keeps the error report accurate. If
      // actual_textView is absent, the break leaves id set to R.id.actual_textView, and the
      // message names that resource.
      id = R.id.actual_textView;
      // findChildViewById is generic, and the declared type of the local fixes the cast. A view
      // with this id but an incompatible class throws ClassCastException here rather than
      // returning null.
      TextView actualTextView = ViewBindings.findChildViewById(rootView, id);
      if (actualTextView == null) {
        break missingId;
      }

      // Lookups run in this fixed order and stop at the first miss. If aspect_ratio_button is
      // absent, the search ends here and none of the later ids are checked, even if several are
      // also missing.
      id = R.id.aspect_ratio_button;
      ImageButton aspectRatioButton = ViewBindings.findChildViewById(rootView, id);
      if (aspectRatioButton == null) {
        break missingId;
      }

      id = R.id.audio_track_textView;
      TextView audioTrackTextView = ViewBindings.findChildViewById(rootView, id);
      if (audioTrackTextView == null) {
        break missingId;
      }

      id = R.id.bg_imageView;
      ImageView bgImageView = ViewBindings.findChildViewById(rootView, id);
      if (bgImageView == null) {
        break missingId;
      }

      id = R.id.controls_layout;
      RelativeLayout controlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlsLayout == null) {
        break missingId;
      }

      // Some ids use camelCase and others use snake_case. Each lookup must use the exact name from
      // the layout, whatever the Java field is called.
      id = R.id.descriptionConstraintLayout;
      ConstraintLayout descriptionConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionConstraintLayout == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.fullscreen_button;
      ImageButton fullscreenButton = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenButton == null) {
        break missingId;
      }

      id = R.id.guideline;
      // A Guideline is looked up like any other view. Removing the guideline from the layout
      // breaks binding even though nothing visible changes.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guidelineDescription;
      Guideline guidelineDescription = ViewBindings.findChildViewById(rootView, id);
      if (guidelineDescription == null) {
        break missingId;
      }

      id = R.id.iconDescriptionImageView;
      ImageView iconDescriptionImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconDescriptionImageView == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.info_layout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.language_button;
      ImageButton languageButton = ViewBindings.findChildViewById(rootView, id);
      if (languageButton == null) {
        break missingId;
      }

      id = R.id.line;
      // The local is a plain View, so this lookup can fail only when the id is absent, never
      // because of the widget's class.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.live_tv_progressBar;
      // The assignment requires this id to be a SeekBar. A plain ProgressBar with the id
      // live_tv_progressBar would fail with ClassCastException, not with the missing-view error.
      SeekBar liveTvProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (liveTvProgressBar == null) {
        break missingId;
      }

      id = R.id.movieDetailInfoLayout;
      ConstraintLayout movieDetailInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (movieDetailInfoLayout == null) {
        break missingId;
      }

      id = R.id.movieProgressBar;
      // movieProgressBar and progressBar, checked further down, are separate ids and both
      // required. A layout that keeps only one of them fails at the other.
      ProgressBar movieProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (movieProgressBar == null) {
        break missingId;
      }

      id = R.id.moviesTextView;
      TextView moviesTextView = ViewBindings.findChildViewById(rootView, id);
      if (moviesTextView == null) {
        break missingId;
      }

      id = R.id.no_data_textView;
      TextView noDataTextView = ViewBindings.findChildViewById(rootView, id);
      if (noDataTextView == null) {
        break missingId;
      }

      id = R.id.playLayout;
      ConstraintLayout playLayout = ViewBindings.findChildViewById(rootView, id);
      if (playLayout == null) {
        break missingId;
      }

      id = R.id.play_pause_button;
      ImageButton playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.playTextView;
      TextView playTextView = ViewBindings.findChildViewById(rootView, id);
      if (playTextView == null) {
        break missingId;
      }

      id = R.id.player_view;
      // Needs the ExoPlayer UI PlayerView class, or a subclass, for this id. A different player
      // widget would fail the typed assignment.
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.priceLayout;
      ConstraintLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.program_end_textView;
      TextView programEndTextView = ViewBindings.findChildViewById(rootView, id);
      if (programEndTextView == null) {
        break missingId;
      }

      id = R.id.program_start_textView;
      TextView programStartTextView = ViewBindings.findChildViewById(rootView, id);
      if (programStartTextView == null) {
        break missingId;
      }

      id = R.id.programme_name_textView;
      TextView programmeNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (programmeNameTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.quality_textView;
      TextView qualityTextView = ViewBindings.findChildViewById(rootView, id);
      if (qualityTextView == null) {
        break missingId;
      }

      id = R.id.relatedMoviesRecyclerView;
      // Only presence is checked here. An empty or unconfigured RecyclerView still binds
      // successfully.
      RecyclerView relatedMoviesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (relatedMoviesRecyclerView == null) {
        break missingId;
      }

      id = R.id.relatedTextView;
      TextView relatedTextView = ViewBindings.findChildViewById(rootView, id);
      if (relatedTextView == null) {
        break missingId;
      }

      id = R.id.surfaceHolder;
      // Typed as FrameLayout, so the surface holder must be a FrameLayout or a subclass of one in
      // the layout.
      FrameLayout surfaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (surfaceHolder == null) {
        break missingId;
      }

      id = R.id.titleActorsTextView;
      TextView titleActorsTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleActorsTextView == null) {
        break missingId;
      }

      id = R.id.titleDirectorsTextView;
      TextView titleDirectorsTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleDirectorsTextView == null) {
        break missingId;
      }

      id = R.id.titleGenreTextView;
      TextView titleGenreTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleGenreTextView == null) {
        break missingId;
      }

      id = R.id.titleImdbRatingTextView;
      TextView titleImdbRatingTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleImdbRatingTextView == null) {
        break missingId;
      }

      id = R.id.titleLengthDescriptionTextView;
      TextView titleLengthDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleLengthDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.titleLengthTextView;
      TextView titleLengthTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleLengthTextView == null) {
        break missingId;
      }

      id = R.id.titleOriginalTitleTextView;
      TextView titleOriginalTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleOriginalTitleTextView == null) {
        break missingId;
      }

      id = R.id.titleReleaseDescriptionTextView;
      TextView titleReleaseDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleReleaseDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.titleReleaseTextView;
      TextView titleReleaseTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleReleaseTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.topViewHeight;
      // Like line, this is held as a plain View, so any widget class passes as long as the id
      // exists below the root.
      View topViewHeight = ViewBindings.findChildViewById(rootView, id);
      if (topViewHeight == null) {
        break missingId;
      }

      id = R.id.tv_layout;
      // tvLayout and controlsLayout are both required RelativeLayouts. Changing either one to
      // another container type in the layout breaks binding.
      RelativeLayout tvLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvLayout == null) {
        break missingId;
      }

      id = R.id.valueActorsTextView;
      TextView valueActorsTextView = ViewBindings.findChildViewById(rootView, id);
      if (valueActorsTextView == null) {
        break missingId;
      }

      id = R.id.valueDirectorsTextView;
      TextView valueDirectorsTextView = ViewBindings.findChildViewById(rootView, id);
      if (valueDirectorsTextView == null) {
        break missingId;
      }

      id = R.id.valueGenreTextView;
      TextView valueGenreTextView = ViewBindings.findChildViewById(rootView, id);
      if (valueGenreTextView == null) {
        break missingId;
      }

      id = R.id.valueImdbRatingTextView;
      TextView valueImdbRatingTextView = ViewBindings.findChildViewById(rootView, id);
      if (valueImdbRatingTextView == null) {
        break missingId;
      }

      id = R.id.valueLengthDescriptionTextView;
      TextView valueLengthDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (valueLengthDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.valueLengthTextView;
      TextView valueLengthTextView = ViewBindings.findChildViewById(rootView, id);
      if (valueLengthTextView == null) {
        break missingId;
      }

      id = R.id.valueOriginalTitleTextView;
      TextView valueOriginalTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (valueOriginalTitleTextView == null) {
        break missingId;
      }

      id = R.id.valueReleaseDescriptionTextView;
      TextView valueReleaseDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (valueReleaseDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.valueReleaseTextView;
      // This is the last lookup. Reaching the return below means every earlier check passed and no
      // local is null.
      TextView valueReleaseTextView = ViewBindings.findChildViewById(rootView, id);
      if (valueReleaseTextView == null) {
        break missingId;
      }

      // The cast of rootView runs only after all lookups have succeeded. A layout whose root is
      // not a ConstraintLayout therefore binds all its children and then throws ClassCastException
      // here, not the missing-view error. The arguments must stay in the constructor's parameter
      // order.
      return new FragmentVodMovieDetailBinding((ConstraintLayout) rootView, actualTextView,
          aspectRatioButton, audioTrackTextView, bgImageView, controlsLayout,
          descriptionConstraintLayout, descriptionTextView, fullscreenButton, guideline,
          guidelineDescription, iconDescriptionImageView, iconImageView, infoLayout,
          languageButton, line, liveTvProgressBar, movieDetailInfoLayout, movieProgressBar,
          moviesTextView, noDataTextView, playLayout, playPauseButton, playTextView, playerView,
          priceLayout, priceTextView, programEndTextView, programStartTextView,
          programmeNameTextView, progressBar, qualityTextView, relatedMoviesRecyclerView,
          relatedTextView, surfaceHolder, titleActorsTextView, titleDirectorsTextView,
          titleGenreTextView, titleImdbRatingTextView, titleLengthDescriptionTextView,
          titleLengthTextView, titleOriginalTitleTextView, titleReleaseDescriptionTextView,
          titleReleaseTextView, titleTextView, topViewHeight, tvLayout, valueActorsTextView,
          valueDirectorsTextView, valueGenreTextView, valueImdbRatingTextView,
          valueLengthDescriptionTextView, valueLengthTextView, valueOriginalTitleTextView,
          valueReleaseDescriptionTextView, valueReleaseTextView);
    }
    // getResources().getResourceName turns the numeric id into its full name of the form
    // package:type/entry, for example one ending in id/progressBar. It throws
    // Resources.NotFoundException if the id is not known to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, because the search stopped at it. The exception type
    // is NullPointerException, so callers that catch it cannot tell a missing view from any other
    // null dereference by type alone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
