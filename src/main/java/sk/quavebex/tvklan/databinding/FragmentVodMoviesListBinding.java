/*
 * Binds the views of the fragment_vod_movies_list layout to public final fields, so callers can
 * use them without their own id lookups. A caller either inflates the layout through one of the
 * two inflate methods or passes an already inflated root to bind. Both inflate methods end in
 * bind, which resolves all fourteen child views by id and only then calls the private constructor.
 * A binding is never built with a view missing: the first id that finds nothing stops the work
 * with a NullPointerException naming that id.
 */
package sk.quavebex.tvklan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.quavebex.tvklan.R;

public final class FragmentVodMoviesListBinding implements ViewBinding {
  /**
   * Top view of the inflated tree. bind casts it to ConstraintLayout, so the layout's top element
   * must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowImageView;

  @NonNull
  public final ConstraintLayout filterConstraintLayout;

  @NonNull
  public final RecyclerView filterRecyclerView;

  /**
   * Typed as plain View, so a view of any kind carrying this id binds here.
   */
  @NonNull
  public final View lineFilterLayout;

  @NonNull
  public final View lineSearchLayout;

  @NonNull
  public final RecyclerView moviesRecyclerView;

  @NonNull
  public final TextView noDataTextView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout searchConstraintLayout;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final ConstraintLayout searchFilterConstraintLayout;

  /**
   * Typed as ImageView, so the id only has to name an ImageView or a subclass such as ImageButton.
   */
  @NonNull
  public final ImageView searchImageButton;

  @NonNull
  public final TextView titleGenreTextView;

  @NonNull
  public final TextView valueGenreTextView;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentVodMoviesListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowImageView, @NonNull ConstraintLayout filterConstraintLayout,
      @NonNull RecyclerView filterRecyclerView, @NonNull View lineFilterLayout,
      @NonNull View lineSearchLayout, @NonNull RecyclerView moviesRecyclerView,
      @NonNull TextView noDataTextView, @NonNull ProgressBar progressBar,
      @NonNull ConstraintLayout searchConstraintLayout, @NonNull EditText searchEditText,
      @NonNull ConstraintLayout searchFilterConstraintLayout, @NonNull ImageView searchImageButton,
      @NonNull TextView titleGenreTextView, @NonNull TextView valueGenreTextView) {
    this.rootView = rootView;
    this.arrowImageView = arrowImageView;
    this.filterConstraintLayout = filterConstraintLayout;
    this.filterRecyclerView = filterRecyclerView;
    this.lineFilterLayout = lineFilterLayout;
    this.lineSearchLayout = lineSearchLayout;
    this.moviesRecyclerView = moviesRecyclerView;
    this.noDataTextView = noDataTextView;
    this.progressBar = progressBar;
    this.searchConstraintLayout = searchConstraintLayout;
    this.searchEditText = searchEditText;
    this.searchFilterConstraintLayout = searchFilterConstraintLayout;
    this.searchImageButton = searchImageButton;
    this.titleGenreTextView = titleGenreTextView;
    this.valueGenreTextView = valueGenreTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVodMoviesListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the top element's layout_ attributes produce no LayoutParams, so whoever
    // adds the root to a container later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVodMoviesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attach. The parent, when given, only supplies LayoutParams for the
    // root. Attaching by hand below means bind receives the layout's own top view, not the parent
    // that inflate returns when it attaches.
    View root = inflater.inflate(R.layout.fragment_vod_movies_list, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVodMoviesListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // id is reassigned before each lookup, so when a break leaves the block it still holds the id
    // that failed.
    missingId: {
      id = R.id.arrow_imageView;
      // The lookup result is cast to the field's type, so an id that names a view of another class
      // throws ClassCastException rather than the missing-view error.
      ImageView arrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (arrowImageView == null) {
        break missingId;
      }

      id = R.id.filterConstraintLayout;
      ConstraintLayout filterConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterConstraintLayout == null) {
        break missingId;
      }

      id = R.id.filterRecyclerView;
      RecyclerView filterRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (filterRecyclerView == null) {
        break missingId;
      }

      id = R.id.lineFilterLayout;
      View lineFilterLayout = ViewBindings.findChildViewById(rootView, id);
      if (lineFilterLayout == null) {
        break missingId;
      }

      id = R.id.lineSearchLayout;
      View lineSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (lineSearchLayout == null) {
        break missingId;
      }

      id = R.id.moviesRecyclerView;
      RecyclerView moviesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (moviesRecyclerView == null) {
        break missingId;
      }

      id = R.id.no_data_textView;
      TextView noDataTextView = ViewBindings.findChildViewById(rootView, id);
      if (noDataTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.searchConstraintLayout;
      ConstraintLayout searchConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchConstraintLayout == null) {
        break missingId;
      }

      id = R.id.search_editText;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.searchFilterConstraintLayout;
      ConstraintLayout searchFilterConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchFilterConstraintLayout == null) {
        break missingId;
      }

      id = R.id.search_imageButton;
      ImageView searchImageButton = ViewBindings.findChildViewById(rootView, id);
      if (searchImageButton == null) {
        break missingId;
      }

      id = R.id.title_genre_textView;
      TextView titleGenreTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleGenreTextView == null) {
        break missingId;
      }

      id = R.id.value_genre_textView;
      TextView valueGenreTextView = ViewBindings.findChildViewById(rootView, id);
      if (valueGenreTextView == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed. A root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new FragmentVodMoviesListBinding((ConstraintLayout) rootView, arrowImageView,
          filterConstraintLayout, filterRecyclerView, lineFilterLayout, lineSearchLayout,
          moviesRecyclerView, noDataTextView, progressBar, searchConstraintLayout, searchEditText,
          searchFilterConstraintLayout, searchImageButton, titleGenreTextView, valueGenreTextView);
    }
    // For example, if moviesRecyclerView is the first view not found, id still holds
    // R.id.moviesRecyclerView. getResourceName turns it into a name of the form
    // package:id/moviesRecyclerView for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a layout that lacks a required view breaks at bind time, not later when a
    // field would be read as null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
