/*
 * Binds the TV screen layout: a player view pager, a progress bar, audio-track and quality labels,
 * an inner relative layout, and five included sub-layouts, each exposed as its own binding rather
 * than as a raw view. Creation runs through inflate into bind, which resolves plain views by id.
 * For each include, bind finds the include's root by id and passes it to that sub-layout's own
 * bind. Every lookup must succeed before the constructor runs, so a built instance never holds a
 * missing child.
 */
package sk.quavebex.tvklan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.data.CustomViewPager;

public final class LayoutTvBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView audioTrackTextView;

  /**
   * This field and the four include fields after it are bindings, not views; their own fields
   * reach the views inside each included layout.
   */
  @NonNull
  public final LayoutControlsArchiveByChannelBinding controlsArchiveInclude;

  @NonNull
  public final LayoutControlsLiveTvBinding controlsLiveTvInclude;

  @NonNull
  public final LayoutAdInfoBinding infoAdInclude;

  @NonNull
  public final LayoutInfoArchiveByChannelBinding infoArchiveInclude;

  @NonNull
  public final LayoutInfoLiveTvBinding infoLifeTvInclude;

  @NonNull
  public final CustomViewPager playerViewPager;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView qualityTextView;

  @NonNull
  public final RelativeLayout tvLayout;

  private LayoutTvBinding(@NonNull RelativeLayout rootView, @NonNull TextView audioTrackTextView,
      @NonNull LayoutControlsArchiveByChannelBinding controlsArchiveInclude,
      @NonNull LayoutControlsLiveTvBinding controlsLiveTvInclude,
      @NonNull LayoutAdInfoBinding infoAdInclude,
      @NonNull LayoutInfoArchiveByChannelBinding infoArchiveInclude,
      @NonNull LayoutInfoLiveTvBinding infoLifeTvInclude, @NonNull CustomViewPager playerViewPager,
      @NonNull ProgressBar progressBar, @NonNull TextView qualityTextView,
      @NonNull RelativeLayout tvLayout) {
    this.rootView = rootView;
    this.audioTrackTextView = audioTrackTextView;
    this.controlsArchiveInclude = controlsArchiveInclude;
    this.controlsLiveTvInclude = controlsLiveTvInclude;
    this.infoAdInclude = infoAdInclude;
    this.infoArchiveInclude = infoArchiveInclude;
    this.infoLifeTvInclude = infoLifeTvInclude;
    this.playerViewPager = playerViewPager;
    this.progressBar = progressBar;
    this.qualityTextView = qualityTextView;
    this.tvLayout = tvLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTvBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTvBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false here and calling addView separately keeps the inflater from attaching the root
    // early. Parent only shapes the root's layout params, and it must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTvBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id set to the absent id, so only the first
    // missing view in this order is reported.
    missingId: {
      id = R.id.audio_track_textView;
      TextView audioTrackTextView = ViewBindings.findChildViewById(rootView, id);
      if (audioTrackTextView == null) {
        break missingId;
      }

      id = R.id.controls_archive_include;
      View controlsArchiveInclude = ViewBindings.findChildViewById(rootView, id);
      if (controlsArchiveInclude == null) {
        break missingId;
      }
      // The include's root, found under the include tag's id, is handed to the child binding. If a
      // view inside that include is absent, the child bind throws its own NullPointerException,
      // and later ids here are never checked.
      LayoutControlsArchiveByChannelBinding binding_controlsArchiveInclude = LayoutControlsArchiveByChannelBinding.bind(controlsArchiveInclude);

      id = R.id.controls_live_tv_include;
      View controlsLiveTvInclude = ViewBindings.findChildViewById(rootView, id);
      if (controlsLiveTvInclude == null) {
        break missingId;
      }
      LayoutControlsLiveTvBinding binding_controlsLiveTvInclude = LayoutControlsLiveTvBinding.bind(controlsLiveTvInclude);

      id = R.id.info_ad_include;
      View infoAdInclude = ViewBindings.findChildViewById(rootView, id);
      if (infoAdInclude == null) {
        break missingId;
      }
      LayoutAdInfoBinding binding_infoAdInclude = LayoutAdInfoBinding.bind(infoAdInclude);

      id = R.id.info_archive_include;
      View infoArchiveInclude = ViewBindings.findChildViewById(rootView, id);
      if (infoArchiveInclude == null) {
        break missingId;
      }
      LayoutInfoArchiveByChannelBinding binding_infoArchiveInclude = LayoutInfoArchiveByChannelBinding.bind(infoArchiveInclude);

      id = R.id.info_life_tv_include;
      View infoLifeTvInclude = ViewBindings.findChildViewById(rootView, id);
      if (infoLifeTvInclude == null) {
        break missingId;
      }
      LayoutInfoLiveTvBinding binding_infoLifeTvInclude = LayoutInfoLiveTvBinding.bind(infoLifeTvInclude);

      id = R.id.player_viewPager;
      // findChildViewById takes its return type from the assignment, so a view of another class
      // under this id fails with ClassCastException rather than returning null.
      CustomViewPager playerViewPager = ViewBindings.findChildViewById(rootView, id);
      if (playerViewPager == null) {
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

      id = R.id.tv_layout;
      // The search covers only the root's children, so this nested RelativeLayout is a separate
      // view from the one getRoot returns.
      RelativeLayout tvLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvLayout == null) {
        break missingId;
      }

      return new LayoutTvBinding((RelativeLayout) rootView, audioTrackTextView,
          binding_controlsArchiveInclude, binding_controlsLiveTvInclude, binding_infoAdInclude,
          binding_infoArchiveInclude, binding_infoLifeTvInclude, playerViewPager, progressBar,
          qualityTextView, tvLayout);
    }
    // Converts the failing id to its resource name for the exception message; a missing progress
    // bar, for example, reports a name ending in id/progressBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
