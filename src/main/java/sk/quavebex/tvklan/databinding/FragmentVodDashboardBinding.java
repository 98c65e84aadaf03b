/*
 * Binds the views of the fragment_vod_dashboard layout to typed fields, with a ConstraintLayout as
 * the root. Both inflate overloads build the view tree and pass its root to bind. bind searches
 * for each of nine required children in a fixed order. It either builds the binding or throws a
 * NullPointerException naming the first absent ID.
 */
package sk.quavebex.tvklan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.quavebex.tvklan.R;

public final class FragmentVodDashboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so bind accepts any view type under this ID and only checks that it
   * exists.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView noDataTextView;

  @NonNull
  public final ImageView popularImageView;

  @NonNull
  public final TextView popularTextView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final ImageButton searchImageButton;

  @NonNull
  public final RecyclerView vodGenreGridView;

  @NonNull
  public final RelativeLayout vodGenrePopularRelativeLayout;

  private FragmentVodDashboardBinding(@NonNull ConstraintLayout rootView, @NonNull View line,
      @NonNull TextView noDataTextView, @NonNull ImageView popularImageView,
      @NonNull TextView popularTextView, @NonNull ProgressBar progressBar,
      @NonNull EditText searchEditText, @NonNull ImageButton searchImageButton,
      @NonNull RecyclerView vodGenreGridView, @NonNull RelativeLayout vodGenrePopularRelativeLayout) {
    this.rootView = rootView;
    this.line = line;
    this.noDataTextView = noDataTextView;
    this.popularImageView = popularImageView;
    this.popularTextView = popularTextView;
    this.progressBar = progressBar;
    this.searchEditText = searchEditText;
    this.searchImageButton = searchImageButton;
    this.vodGenreGridView = vodGenreGridView;
    this.vodGenrePopularRelativeLayout = vodGenrePopularRelativeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVodDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attachToParent false. The root comes back detached,
    // inflated without a container's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVodDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root, not the parent. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_vod_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVodDashboardBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.no_data_textView;
      TextView noDataTextView = ViewBindings.findChildViewById(rootView, id);
      if (noDataTextView == null) {
        break missingId;
      }

      id = R.id.popular_imageView;
      ImageView popularImageView = ViewBindings.findChildViewById(rootView, id);
      if (popularImageView == null) {
        break missingId;
      }

      id = R.id.popular_textView;
      TextView popularTextView = ViewBindings.findChildViewById(rootView, id);
      if (popularTextView == null) {
        break missingId;
      }

      // The TV player layout uses the same progressBar ID. The lookup only searches beneath this
      // root, so the two layouts do not interfere.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.search_editText;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.search_imageButton;
      ImageButton searchImageButton = ViewBindings.findChildViewById(rootView, id);
      if (searchImageButton == null) {
        break missingId;
      }

      id = R.id.vod_genre_gridView;
      // findChildViewById returns a generic type, so a view of another class under this ID would
      // fail with a ClassCastException at this assignment rather than return null.
      RecyclerView vodGenreGridView = ViewBindings.findChildViewById(rootView, id);
      if (vodGenreGridView == null) {
        break missingId;
      }

      id = R.id.vod_genre_popular_relativeLayout;
      RelativeLayout vodGenrePopularRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (vodGenrePopularRelativeLayout == null) {
        break missingId;
      }

      // The root itself is cast rather than looked up. A layout whose top view is not a
      // ConstraintLayout fails here, after all child lookups have passed.
      return new FragmentVodDashboardBinding((ConstraintLayout) rootView, line, noDataTextView,
          popularImageView, popularTextView, progressBar, searchEditText, searchImageButton,
          vodGenreGridView, vodGenrePopularRelativeLayout);
    }
    // id holds whichever lookup failed first. For example, if search_editText is missing, the
    // checks for search_imageButton and later IDs never run, and the message names
    // search_editText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
