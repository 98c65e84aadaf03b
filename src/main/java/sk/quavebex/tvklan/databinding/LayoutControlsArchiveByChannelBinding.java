/*
 * Binds the playback controls of the layout_controls_archive_by_channel layout to typed fields:
 * buttons, two time labels and a seek bar. The inflate overloads inflate the layout and pass its
 * root to bind. bind finds each child by id in a fixed order, then builds the binding, or throws
 * on the first view it cannot find. Because the constructor is private and runs only after all
 * lookups succeed, every field is non-null, and callers can use the fields directly after inflate
 * or bind returns.
 */
package sk.quavebex.tvklan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.quavebex.tvklan.R;

public final class LayoutControlsArchiveByChannelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton aspectRatioArchiveButton;

  @NonNull
  public final RelativeLayout controlsArchiveLayout;

  @NonNull
  public final ImageButton fullscreenArchiveButton;

  @NonNull
  public final ImageButton languageArchiveButton;

  @NonNull
  public final ImageButton playPauseArchiveButton;

  @NonNull
  public final TextView programmeArchiveEndTextView;

  @NonNull
  public final TextView programmeArchiveStartTextView;

  @NonNull
  public final SeekBar seekBar;

  /**
   * Private, so every instance comes from bind with all eight child views present.
   */
  private LayoutControlsArchiveByChannelBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton aspectRatioArchiveButton,
      @NonNull RelativeLayout controlsArchiveLayout,
      @NonNull ImageButton fullscreenArchiveButton,
      @NonNull ImageButton languageArchiveButton,
      @NonNull ImageButton playPauseArchiveButton,
      @NonNull TextView programmeArchiveEndTextView,
      @NonNull TextView programmeArchiveStartTextView, @NonNull SeekBar seekBar) {
    this.rootView = rootView;
    this.aspectRatioArchiveButton = aspectRatioArchiveButton;
    this.controlsArchiveLayout = controlsArchiveLayout;
    this.fullscreenArchiveButton = fullscreenArchiveButton;
    this.languageArchiveButton = languageArchiveButton;
    this.playPauseArchiveButton = playPauseArchiveButton;
    this.programmeArchiveEndTextView = programmeArchiveEndTextView;
    this.programmeArchiveStartTextView = programmeArchiveStartTextView;
    this.seekBar = seekBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutControlsArchiveByChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's XML layout params are not applied until the view is
    // added somewhere that supplies its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutControlsArchiveByChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToParent as false to the inflater, so the call returns this layout's root and
    // not the parent, and the parent still shapes the root's layout params. Attaching is then done
    // by hand. A null parent with attachToParent true throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_controls_archive_by_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutControlsArchiveByChannelBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported.
    int id;
    // id is set before each search, so breaking out leaves it on the view that was not found. For
    // example, if language_archive_button is missing, the aspect ratio, controls layout and
    // fullscreen lookups pass, id is R.id.language_archive_button when the block exits, and the
    // remaining four views are not searched.
    missingId: {
      id = R.id.aspect_ratio_archive_button;
      ImageButton aspectRatioArchiveButton = ViewBindings.findChildViewById(rootView, id);
      if (aspectRatioArchiveButton == null) {
        break missingId;
      }

      id = R.id.controls_archive_layout;
      RelativeLayout controlsArchiveLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlsArchiveLayout == null) {
        break missingId;
      }

      id = R.id.fullscreen_archive_button;
      ImageButton fullscreenArchiveButton = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenArchiveButton == null) {
        break missingId;
      }

      id = R.id.language_archive_button;
      ImageButton languageArchiveButton = ViewBindings.findChildViewById(rootView, id);
      if (languageArchiveButton == null) {
        break missingId;
      }

      id = R.id.play_pause_archive_button;
      ImageButton playPauseArchiveButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseArchiveButton == null) {
        break missingId;
      }

      id = R.id.programme_archive_end_textView;
      TextView programmeArchiveEndTextView = ViewBindings.findChildViewById(rootView, id);
      if (programmeArchiveEndTextView == null) {
        break missingId;
      }

      id = R.id.programme_archive_start_textView;
      TextView programmeArchiveStartTextView = ViewBindings.findChildViewById(rootView, id);
      if (programmeArchiveStartTextView == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      // The root is cast without a check. A root of another type throws ClassCastException here,
      // and only after all the child lookups have passed.
      return new LayoutControlsArchiveByChannelBinding((RelativeLayout) rootView,
          aspectRatioArchiveButton, controlsArchiveLayout, fullscreenArchiveButton,
          languageArchiveButton, playPauseArchiveButton, programmeArchiveEndTextView,
          programmeArchiveStartTextView, seekBar);
    }
    // Reached only through a break. getResourceName turns the int id into a name of the form
    // package:id/entry, so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
