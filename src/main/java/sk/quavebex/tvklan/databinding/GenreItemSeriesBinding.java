/*
 * Binds the views of the genre_item_series layout to public final fields: a cover image, five star
 * images and three text views under a RelativeLayout root. Both inflate methods pass the inflated
 * root to bind. bind resolves all nine ids in a fixed order and builds the binding only when each
 * is found; otherwise it throws a NullPointerException naming the first missing id. The star,
 * title and cover lookups use the same R.id constants as GenreItemPlayableBinding, but they are
 * resolved inside this layout.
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

public final class GenreItemSeriesBinding implements ViewBinding {
  /**
   * Top view of the tree. bind casts the given root to RelativeLayout, so the layout must start
   * with one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView episodesCountTextView;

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
  public final TextView seasonCountTextView;

  @NonNull
  public final ImageView showCoverImageView;

  /**
   * Private, so instances come only from bind, which has already checked the nine views for null.
   */
  private GenreItemSeriesBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView episodesCountTextView, @NonNull ImageView popularStar1ImageView,
      @NonNull ImageView popularStar2ImageView, @NonNull ImageView popularStar3ImageView,
      @NonNull ImageView popularStar4ImageView, @NonNull ImageView popularStar5ImageView,
      @NonNull TextView programmeTitleTextView, @NonNull TextView seasonCountTextView,
      @NonNull ImageView showCoverImageView) {
    this.rootView = rootView;
    this.episodesCountTextView = episodesCountTextView;
    this.popularStar1ImageView = popularStar1ImageView;
    this.popularStar2ImageView = popularStar2ImageView;
    this.popularStar3ImageView = popularStar3ImageView;
    this.popularStar4ImageView = popularStar4ImageView;
    this.popularStar5ImageView = popularStar5ImageView;
    this.programmeTitleTextView = programmeTitleTextView;
    this.seasonCountTextView = seasonCountTextView;
    this.showCoverImageView = showCoverImageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GenreItemSeriesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the top element's layout_ attributes yield no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenreItemSeriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false: a parent only provides LayoutParams, and attaching happens below so
    // that bind gets the layout's own top view.
    View root = inflater.inflate(R.layout.genre_item_series, parent, false);
    // With attachToParent true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenreItemSeriesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // id is assigned before each lookup, so a break leaves it holding the id that failed.
    missingId: {
      id = R.id.episodes_count_textView;
      TextView episodesCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (episodesCountTextView == null) {
        break missingId;
      }

      // Stars are checked from 1 to 5, and only the first absent one is reported.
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

      id = R.id.season_count_textView;
      TextView seasonCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (seasonCountTextView == null) {
        break missingId;
      }

      id = R.id.show_cover_imageView;
      // The result is cast to ImageView, so a view of another class under this id throws
      // ClassCastException, not the missing-view error.
      ImageView showCoverImageView = ViewBindings.findChildViewById(rootView, id);
      if (showCoverImageView == null) {
        break missingId;
      }

      // Runs only after all nine lookups succeed. A root of another class than RelativeLayout
      // throws ClassCastException.
      return new GenreItemSeriesBinding((RelativeLayout) rootView, episodesCountTextView,
          popularStar1ImageView, popularStar2ImageView, popularStar3ImageView, popularStar4ImageView,
          popularStar5ImageView, programmeTitleTextView, seasonCountTextView, showCoverImageView);
    }
    // For example, if episodes_count_textView, the first id checked, is absent, no other lookup
    // runs. The message names package:id/episodes_count_textView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
