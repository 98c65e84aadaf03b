/*
 * Binds the views of the layout_archive_genre layout to typed fields, so callers reach them
 * without their own findViewById calls. Both inflate overloads inflate that layout and pass the
 * result to bind. bind looks up each required child by id and casts the root, then either builds
 * the binding or throws. An instance exists only after every lookup has passed, so every public
 * field is non-null for the binding's lifetime. getRoot supplies the view to place on screen.
 */
package sk.quavebex.tvklan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.quavebex.tvklan.R;

public final class LayoutArchiveGenreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout archiveFindRelativeLayout;

  @NonNull
  public final GridView archiveGenreGridView;

  @NonNull
  public final RelativeLayout archiveGenrePopularRelativeLayout;

  /**
   * Refers to the same object as rootView. bind casts the root instead of searching for it,
   * because findChildViewById only searches below the view it is given.
   */
  @NonNull
  public final RelativeLayout archiveGenreRelativeLayout;

  @NonNull
  public final EditText findEditText;

  @NonNull
  public final ImageButton findImageButton;

  @NonNull
  public final ImageView popularImageView;

  @NonNull
  public final TextView popularTextView;

  /**
   * Private, so bind is the only way to get an instance, and the non-null fields are set only
   * after all lookups have passed.
   */
  private LayoutArchiveGenreBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout archiveFindRelativeLayout, @NonNull GridView archiveGenreGridView,
      @NonNull RelativeLayout archiveGenrePopularRelativeLayout,
      @NonNull RelativeLayout archiveGenreRelativeLayout, @NonNull EditText findEditText,
      @NonNull ImageButton findImageButton, @NonNull ImageView popularImageView,
      @NonNull TextView popularTextView) {
    this.rootView = rootView;
    this.archiveFindRelativeLayout = archiveFindRelativeLayout;
    this.archiveGenreGridView = archiveGenreGridView;
    this.archiveGenrePopularRelativeLayout = archiveGenrePopularRelativeLayout;
    this.archiveGenreRelativeLayout = archiveGenreRelativeLayout;
    this.findEditText = findEditText;
    this.findImageButton = findImageButton;
    this.popularImageView = popularImageView;
    this.popularTextView = popularTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutArchiveGenreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params have no container to build them. Callers that
    // need those params use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutArchiveGenreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching is requested. The parent is still
    // passed, so the root's XML layout params are applied, and the inflater returns the layout
    // root rather than the parent, which is what bind needs. If attachToParent is true while
    // parent is null, parent.addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_archive_genre, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutArchiveGenreBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported.
    int id;
    // Each lookup assigns id before it searches, so a break leaves id naming the first missing
    // view. For example, if find_editText is absent, the three earlier lookups pass, id is
    // R.id.find_editText when the block is left, and the later views are never searched.
    missingId: {
      id = R.id.archive_find_relativeLayout;
      RelativeLayout archiveFindRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (archiveFindRelativeLayout == null) {
        break missingId;
      }

      id = R.id.archive_genre_gridView;
      GridView archiveGenreGridView = ViewBindings.findChildViewById(rootView, id);
      if (archiveGenreGridView == null) {
        break missingId;
      }

      id = R.id.archive_genre_popular_relativeLayout;
      RelativeLayout archiveGenrePopularRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (archiveGenrePopularRelativeLayout == null) {
        break missingId;
      }

      RelativeLayout archiveGenreRelativeLayout = (RelativeLayout) rootView;

      id = R.id.find_editText;
      EditText findEditText = ViewBindings.findChildViewById(rootView, id);
      if (findEditText == null) {
        break missingId;
      }

      id = R.id.find_imageButton;
      ImageButton findImageButton = ViewBindings.findChildViewById(rootView, id);
      if (findImageButton == null) {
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

      return new LayoutArchiveGenreBinding((RelativeLayout) rootView, archiveFindRelativeLayout,
          archiveGenreGridView, archiveGenrePopularRelativeLayout, archiveGenreRelativeLayout,
          findEditText, findImageButton, popularImageView, popularTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
