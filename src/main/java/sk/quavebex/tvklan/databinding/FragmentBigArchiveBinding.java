/*
 * Gives the big-archive fragment typed, non-null fields for the children of
 * R.layout.fragment_big_archive, so callers avoid repeated lookups. Both inflate methods inflate
 * the layout detached and end in bind. Callers that already have an inflated root can call bind
 * directly. bind looks up each required child by id in a fixed order. Only when all twenty-five
 * are found does it pass them with the root to the private constructor; the first id that cannot
 * be found stops the lookups and is reported in a NullPointerException.
 */
package sk.quavebex.tvklan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;

import sk.quavebex.tvklan.R;

public final class FragmentBigArchiveBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and reached only through getRoot, which narrows the
   * ViewBinding return type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView actualTextView;

  @NonNull
  public final ImageButton aspectRatioButton;

  @NonNull
  public final TextView audioTrackTextView;

  @NonNull
  public final ImageView bgImageView;

  @NonNull
  public final ListView bigArchiveFragmentMainListView;

  @NonNull
  public final ListView bigArchiveFragmentSeasonListView;

  @NonNull
  public final ListView bigArchiveFragmentSeriesListView;

  @NonNull
  public final RelativeLayout controlsLayout;

  /**
   * Separate from progressBar below: the two fields come from different ids, dataProgressBar and
   * progressBar, and refer to distinct views.
   */
  @NonNull
  public final ProgressBar dataProgressBar;

  @NonNull
  public final ImageButton fullscreenButton;

  /**
   * Unlike the other fields this holds no view but a nested binding over the included genre
   * layout, so the included children are reached through that binding's own fields.
   */
  @NonNull
  public final LayoutArchiveGenreBinding genreInclude;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final ImageButton languageButton;

  /**
   * Typed as a SeekBar rather than a plain ProgressBar, so besides showing progress it can take
   * touch input unless the caller disables it.
   */
  @NonNull
  public final SeekBar liveTvProgressBar;

  @NonNull
  public final TextView noDataTextView;

  @NonNull
  public final ImageButton playPauseButton;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final TextView programEndTextView;

  @NonNull
  public final TextView programStartTextView;

  @NonNull
  public final TextView programmeNameTextView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout progressLayout;

  @NonNull
  public final TextView qualityTextView;

  @NonNull
  public final FrameLayout surfaceHolder;

  @NonNull
  public final RelativeLayout tvLayout;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no final field is ever
   * null. Many parameters share a type (several TextView, ImageButton and ListView), so a swapped
   * argument in the call from bind would still compile and silently bind the wrong view.
   */
  private FragmentBigArchiveBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView actualTextView, @NonNull ImageButton aspectRatioButton,
      @NonNull TextView audioTrackTextView, @NonNull ImageView bgImageView,
      @NonNull ListView bigArchiveFragmentMainListView,
      @NonNull ListView bigArchiveFragmentSeasonListView,
      @NonNull ListView bigArchiveFragmentSeriesListView,
      @NonNull RelativeLayout controlsLayout, @NonNull ProgressBar dataProgressBar,
      @NonNull ImageButton fullscreenButton, @NonNull LayoutArchiveGenreBinding genreInclude,
      @NonNull LinearLayout infoLayout, @NonNull ImageButton languageButton,
      @NonNull SeekBar liveTvProgressBar, @NonNull TextView noDataTextView,
      @NonNull ImageButton playPauseButton, @NonNull PlayerView playerView,
      @NonNull TextView programEndTextView, @NonNull TextView programStartTextView,
      @NonNull TextView programmeNameTextView, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout progressLayout, @NonNull TextView qualityTextView,
      @NonNull FrameLayout surfaceHolder, @NonNull RelativeLayout tvLayout) {
    this.rootView = rootView;
    this.actualTextView = actualTextView;
    this.aspectRatioButton = aspectRatioButton;
    this.audioTrackTextView = audioTrackTextView;
    this.bgImageView = bgImageView;
    this.bigArchiveFragmentMainListView = bigArchiveFragmentMainListView;
    this.bigArchiveFragmentSeasonListView = bigArchiveFragmentSeasonListView;
    this.bigArchiveFragmentSeriesListView = bigArchiveFragmentSeriesListView;
    this.controlsLayout = controlsLayout;
    this.dataProgressBar = dataProgressBar;
    this.fullscreenButton = fullscreenButton;
    this.genreInclude = genreInclude;
    this.infoLayout = infoLayout;
    this.languageButton = languageButton;
    this.liveTvProgressBar = liveTvProgressBar;
    this.noDataTextView = noDataTextView;
    this.playPauseButton = playPauseButton;
    this.playerView = playerView;
    this.programEndTextView = programEndTextView;
    this.programStartTextView = programStartTextView;
    this.programmeNameTextView = programmeNameTextView;
    this.progressBar = progressBar;
    this.progressLayout = progressLayout;
    this.qualityTextView = qualityTextView;
    this.surfaceHolder = surfaceHolder;
    this.tvLayout = tvLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root gets no LayoutParams from a container and stays detached, so the
   * caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentBigArchiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBigArchiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout root, not the parent, which
    // is what bind needs; a non-null parent still supplies the root's LayoutParams, and attaching
    // is done explicitly below.
    View root = inflater.inflate(R.layout.fragment_big_archive, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBigArchiveBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. Each step assigns it before searching, so after a
    // break it names exactly the view that was not found.
    int id;
    // Labelled block used as a forward jump: any failed lookup breaks out to the error path after
    // the block, and only a complete pass reaches the return inside it.
    missingId: {
      id = R.id.actual_textView;
      // findChildViewById searches the root's descendants for the id and returns null when none
      // matches; its generic result takes the declared local type.
      TextView actualTextView = ViewBindings.findChildViewById(rootView, id);
      if (actualTextView == null) {
        break missingId;
      }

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

      id = R.id.big_archive_fragment_main_listView;
      ListView bigArchiveFragmentMainListView = ViewBindings.findChildViewById(rootView, id);
      if (bigArchiveFragmentMainListView == null) {
        break missingId;
      }

      id = R.id.big_archive_fragment_season_listView;
      ListView bigArchiveFragmentSeasonListView = ViewBindings.findChildViewById(rootView, id);
      if (bigArchiveFragmentSeasonListView == null) {
        break missingId;
      }

      id = R.id.big_archive_fragment_series_listView;
      ListView bigArchiveFragmentSeriesListView = ViewBindings.findChildViewById(rootView, id);
      if (bigArchiveFragmentSeriesListView == null) {
        break missingId;
      }

      id = R.id.controls_layout;
      RelativeLayout controlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlsLayout == null) {
        break missingId;
      }

      id = R.id.dataProgressBar;
      ProgressBar dataProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (dataProgressBar == null) {
        break missingId;
      }

      id = R.id.fullscreen_button;
      ImageButton fullscreenButton = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenButton == null) {
        break missingId;
      }

      id = R.id.genre_include;
      // Fetched as a plain View because it is not stored itself but handed to
      // LayoutArchiveGenreBinding.bind just below.
      View genreInclude = ViewBindings.findChildViewById(rootView, id);
      if (genreInclude == null) {
        break missingId;
      }
      // The nested binding is built as soon as the include is found, before the remaining lookups
      // run, and the include's own children are resolved by that call.
      LayoutArchiveGenreBinding binding_genreInclude = LayoutArchiveGenreBinding.bind(genreInclude);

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

      id = R.id.live_tv_progressBar;
      SeekBar liveTvProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (liveTvProgressBar == null) {
        break missingId;
      }

      id = R.id.no_data_textView;
      TextView noDataTextView = ViewBindings.findChildViewById(rootView, id);
      if (noDataTextView == null) {
        break missingId;
      }

      id = R.id.play_pause_button;
      ImageButton playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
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

      id = R.id.progressLayout;
      RelativeLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.quality_textView;
      TextView qualityTextView = ViewBindings.findChildViewById(rootView, id);
      if (qualityTextView == null) {
        break missingId;
      }

      id = R.id.surfaceHolder;
      FrameLayout surfaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (surfaceHolder == null) {
        break missingId;
      }

      id = R.id.tv_layout;
      RelativeLayout tvLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvLayout == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so binding a root of any other type throws
      // ClassCastException here even though every child was found.
      return new FragmentBigArchiveBinding((RelativeLayout) rootView, actualTextView,
          aspectRatioButton, audioTrackTextView, bgImageView, bigArchiveFragmentMainListView,
          bigArchiveFragmentSeasonListView, bigArchiveFragmentSeriesListView, controlsLayout,
          dataProgressBar, fullscreenButton, binding_genreInclude, infoLayout, languageButton,
          liveTvProgressBar, noDataTextView, playPauseButton, playerView, programEndTextView,
          programStartTextView, programmeNameTextView, progressBar, progressLayout, qualityTextView,
          surfaceHolder, tvLayout);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name. For example, if actual_textView is found but aspect_ratio_button is not, id still
    // holds R.id.aspect_ratio_button, and the message ends in id/aspect_ratio_button.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking any required view yields this exception and no partial binding, so every
    // field on a returned instance is usable.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
