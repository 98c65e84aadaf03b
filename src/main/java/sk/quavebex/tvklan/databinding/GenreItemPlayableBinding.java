/*
 * Binds the views of the genre_item_playable layout to public final fields: a cover image, five
 * star images and six text views under a RelativeLayout root. The inflate methods inflate the
 * layout and pass the root to bind, which looks up all twelve ids in a fixed order. bind builds
 * the binding only when every view is found; otherwise it throws a NullPointerException naming the
 * first missing id. The star, title and cover ids are the same R.id constants that
 * GenreItemSeriesBinding looks up in its own layout.
 */
package sk.quavebex.tvklan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.quavebex.tvklan.R;

public final class GenreItemPlayableBinding implements ViewBinding {
  /**
   * Top view of the tree. bind casts the given root to RelativeLayout, so the layout must start
   * with one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView archiveChannelNameTextView;

  @NonNull
  public final TextView dayTextView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView durationTextView;

  /**
   * The five stars have separate ids and fields, and each is looked up and checked on its own.
   */
  @NonNull
  public final ImageView popularStar1ImageView;

  @NonNull
  public final ImageView popularStar2ImageView;

  @NonNull
  public final ImageView popularStar3ImageView;

  @NonNull
  public final ImageView popularStar4ImageView;

  @NonNull
  public final ImageView popularStar5ImageView;

  @NonNull
  public final TextView programmeTitleTextView;

  @NonNull
  public final ImageView showCoverImageView;

  @NonNull
  public final TextView timeStartTextView;

  /**
   * Private, so each instance comes from bind with all twelve views already checked for null.
   */
  private GenreItemPlayableBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView archiveChannelNameTextView, @NonNull TextView dayTextView,
      @NonNull TextView descriptionTextView, @NonNull TextView durationTextView,
      @NonNull ImageView popularStar1ImageView, @NonNull ImageView popularStar2ImageView,
      @NonNull ImageView popularStar3ImageView, @NonNull ImageView popularStar4ImageView,
      @NonNull ImageView popularStar5ImageView, @NonNull TextView programmeTitleTextView,
      @NonNull ImageView showCoverImageView, @NonNull TextView timeStartTextView) {
    this.rootView = rootView;
    this.archiveChannelNameTextView = archiveChannelNameTextView;
    this.dayTextView = dayTextView;
    this.descriptionTextView = descriptionTextView;
    this.durationTextView = durationTextView;
    this.popularStar1ImageView = popularStar1ImageView;
    this.popularStar2ImageView = popularStar2ImageView;
    this.popularStar3ImageView = popularStar3ImageView;
    this.popularStar4ImageView = popularStar4ImageView;
    this.popularStar5ImageView = popularStar5ImageView;
    this.programmeTitleTextView = programmeTitleTextView;
    this.showCoverImageView = showCoverImageView;
    this.timeStartTextView = timeStartTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GenreItemPlayableBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no LayoutParams from a container's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenreItemPlayableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false even when a parent is given. The parent only supplies LayoutParams, and the
    // manual addView below keeps the returned root the layout's own top view.
    View root = inflater.inflate(R.layout.genre_item_playable, parent, false);
    // attachToParent set to true requires a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenreItemPlayableBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // id is set before every lookup, so after a break it names the first view that was not found.
    missingId: {
      id = R.id.archive_channel_name_textView;
      TextView archiveChannelNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (archiveChannelNameTextView == null) {
        break missingId;
      }

      id = R.id.day_textView;
      TextView dayTextView = ViewBindings.findChildViewById(rootView, id);
      if (dayTextView == null) {
        break missingId;
      }

      id = R.id.description_textView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.duration_textView;
      TextView durationTextView = ViewBindings.findChildViewById(rootView, id);
      if (durationTextView == null) {
        break missingId;
      }

      // Star lookups run from 1 to 5, so a layout missing stars 4 and 5 reports
      // popular_star4_imageView.
      id = R.id.popular_star1_imageView;
      ImageView popularStar1ImageView = ViewBindings.findChildViewById(rootView, id);
      if (popularStar1ImageView == null) {
        break missingId;
      }

      id = R.id.popular_star2_imageView;
      ImageView popularStar2ImageView = ViewBindings.findChildViewById(rootView, id);
      if (popularStar2ImageView == null) {
        break missingId;
      }

      id = R.id.popular_star3_imageView;
      ImageView popularStar3ImageView = ViewBindings.findChildViewById(rootView, id);
      if (popularStar3ImageView == null) {
        break missingId;
      }

      id = R.id.popular_star4_imageView;
      ImageView popularStar4ImageView = ViewBindings.findChildViewById(rootView, id);
      if (popularStar4ImageView == null) {
        break missingId;
      }

      id = R.id.popular_star5_imageView;
      ImageView popularStar5ImageView = ViewBindings.findChildViewById(rootView, id);
      if (popularStar5ImageView == null) {
        break missingId;
      }

      id = R.id.programme_title_textView;
      TextView programmeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (programmeTitleTextView == null) {
        break missingId;
      }

      id = R.id.show_cover_imageView;
      // Each lookup result is cast to the field type, so an id attached to a view of another class
      // throws ClassCastException instead of the missing-view error.
      ImageView showCoverImageView = ViewBindings.findChildViewById(rootView, id);
      if (showCoverImageView == null) {
        break missingId;
      }

      id = R.id.time_start_textView;
      TextView timeStartTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeStartTextView == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed. A root that is not a RelativeLayout throws
      // ClassCastException here.
      return new GenreItemPlayableBinding((RelativeLayout) rootView, archiveChannelNameTextView,
          dayTextView, descriptionTextView, durationTextView, popularStar1ImageView,
          popularStar2ImageView, popularStar3ImageView, popularStar4ImageView, popularStar5ImageView,
          programmeTitleTextView, showCoverImageView, timeStartTextView);
    }
    // For example, if time_start_textView, the last id checked, is absent, the other eleven pass.
    // id then holds R.id.time_start_textView, and the message names it as
    // package:id/time_start_textView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
