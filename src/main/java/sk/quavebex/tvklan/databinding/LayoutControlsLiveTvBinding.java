/*
 * Binds the live TV control bar of the layout_controls_live_tv layout to typed fields. These are
 * playback, aspect ratio, fullscreen, language and quality buttons, a progress bar, time labels
 * and a timeshift seek bar. The inflate overloads inflate the layout and pass its root to bind.
 * bind runs eleven lookups in order and casts the root to ConstraintLayout. It builds the binding
 * only when every lookup succeeds, otherwise it throws naming the first missing view. Callers
 * therefore get either a binding whose fields are all non-null or an exception, never a partly
 * filled binding.
 */
package sk.quavebex.tvklan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.quavebex.tvklan.R;

public final class LayoutControlsLiveTvBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, unlike the child fields. bind casts the inflated root to this type,
   * and getRoot returns it as such.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton aspectRatioButton;

  @NonNull
  public final RelativeLayout controlsLiveTvLayout;

  @NonNull
  public final ImageButton fullscreenButton;

  @NonNull
  public final ImageButton languageButton;

  @NonNull
  public final ProgressBar liveTvProgressBar;

  @NonNull
  public final ImageButton playPauseButton;

  @NonNull
  public final TextView programEndTextView;

  @NonNull
  public final TextView programStartTextView;

  @NonNull
  public final TextView progressTimeShift;

  @NonNull
  public final ImageButton qualityButton;

  @NonNull
  public final SeekBar sliderTimeshift;

  /**
   * Private, so instances come only from bind, after all eleven child views have been found.
   */
  private LayoutControlsLiveTvBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton aspectRatioButton, @NonNull RelativeLayout controlsLiveTvLayout,
      @NonNull ImageButton fullscreenButton, @NonNull ImageButton languageButton,
      @NonNull ProgressBar liveTvProgressBar, @NonNull ImageButton playPauseButton,
      @NonNull TextView programEndTextView, @NonNull TextView programStartTextView,
      @NonNull TextView progressTimeShift, @NonNull ImageButton qualityButton,
      @NonNull SeekBar sliderTimeshift) {
    this.rootView = rootView;
    this.aspectRatioButton = aspectRatioButton;
    this.controlsLiveTvLayout = controlsLiveTvLayout;
    this.fullscreenButton = fullscreenButton;
    this.languageButton = languageButton;
    this.liveTvProgressBar = liveTvProgressBar;
    this.playPauseButton = playPauseButton;
    this.programEndTextView = programEndTextView;
    this.programStartTextView = programStartTextView;
    this.progressTimeShift = progressTimeShift;
    this.qualityButton = qualityButton;
    this.sliderTimeshift = sliderTimeshift;
  }

  /**
   * Returns the narrower ConstraintLayout type allowed by ViewBinding.getRoot, so callers need no
   * cast of their own.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutControlsLiveTvBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The root's XML layout params are then not applied until a container
    // that adds the view supplies its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutControlsLiveTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns this layout's root rather than the
    // parent, while the parent still sets up the root's layout params. Attaching is then done by
    // hand. If attachToParent is true and parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_controls_live_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutControlsLiveTvBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported.
    int id;
    // Each lookup assigns id before searching, so a break leaves id on the first view that is
    // absent. For example, if sliderTimeshift is missing, the ten earlier lookups pass, id is
    // R.id.sliderTimeshift, and the exception names it. findChildViewById searches the root's
    // children and their descendants, so views nested inside controls_live_tv_layout are still
    // found.
    missingId: {
      id = R.id.aspect_ratio_button;
      ImageButton aspectRatioButton = ViewBindings.findChildViewById(rootView, id);
      if (aspectRatioButton == null) {
        break missingId;
      }

      id = R.id.controls_live_tv_layout;
      RelativeLayout controlsLiveTvLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlsLiveTvLayout == null) {
        break missingId;
      }

      id = R.id.fullscreen_button;
      ImageButton fullscreenButton = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenButton == null) {
        break missingId;
      }

      id = R.id.language_button;
      ImageButton languageButton = ViewBindings.findChildViewById(rootView, id);
      if (languageButton == null) {
        break missingId;
      }

      id = R.id.live_tv_progressBar;
      ProgressBar liveTvProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (liveTvProgressBar == null) {
        break missingId;
      }

      id = R.id.play_pause_button;
      ImageButton playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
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

      id = R.id.progressTimeShift;
      TextView progressTimeShift = ViewBindings.findChildViewById(rootView, id);
      if (progressTimeShift == null) {
        break missingId;
      }

      id = R.id.quality_button;
      ImageButton qualityButton = ViewBindings.findChildViewById(rootView, id);
      if (qualityButton == null) {
        break missingId;
      }

      id = R.id.sliderTimeshift;
      SeekBar sliderTimeshift = ViewBindings.findChildViewById(rootView, id);
      if (sliderTimeshift == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException if the root is not a ConstraintLayout, even
      // after every child lookup has passed.
      return new LayoutControlsLiveTvBinding((ConstraintLayout) rootView, aspectRatioButton,
          controlsLiveTvLayout, fullscreenButton, languageButton, liveTvProgressBar,
          playPauseButton, programEndTextView, programStartTextView, progressTimeShift,
          qualityButton, sliderTimeshift);
    }
    // getResourceName turns the numeric id into a package:id/entry name for the message. For an id
    // unknown to these resources it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
