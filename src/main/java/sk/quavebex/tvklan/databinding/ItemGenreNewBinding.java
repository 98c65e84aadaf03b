/*
 * Binds the item_genre_new layout, a ConstraintLayout root with a genre icon, a genre name text
 * and a guideline, and holds all three as final fields. Inflating always goes through bind. A
 * layout lacking any of them therefore throws a NullPointerException naming the first absent id.
 */
package sk.quavebex.tvklan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.quavebex.tvklan.R;

public final class ItemGenreNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView genreIconImageView;

  @NonNull
  public final TextView genreNameTextView;

  /**
   * A Guideline only positions other views, yet it is bound like the visible children and is just
   * as required.
   */
  @NonNull
  public final Guideline guideline;

  private ItemGenreNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView genreIconImageView, @NonNull TextView genreNameTextView,
      @NonNull Guideline guideline) {
    this.rootView = rootView;
    this.genreIconImageView = genreIconImageView;
    this.genreNameTextView = genreNameTextView;
    this.guideline = guideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGenreNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGenreNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. Attaching happens via addView and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_genre_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGenreNewBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out of the block with its id left in 'id'.
    int id;
    missingId: {
      // Order matters for the message: with the icon and the guideline both absent,
      // genre_icon_imageView is named.
      id = R.id.genre_icon_imageView;
      ImageView genreIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (genreIconImageView == null) {
        break missingId;
      }

      id = R.id.genre_name_textView;
      TextView genreNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (genreNameTextView == null) {
        break missingId;
      }

      // Found by the same child search, so the guideline must sit below the root, not be the root.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other type throws ClassCastException.
      return new ItemGenreNewBinding((ConstraintLayout) rootView, genreIconImageView,
          genreNameTextView, guideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
