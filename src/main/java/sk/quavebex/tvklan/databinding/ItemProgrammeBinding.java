/*
 * Binds the programme list item, exposing its RelativeLayout root and seven children: two
 * ImageViews, four TextViews and a plain View. Both inflate methods pass the new tree to bind,
 * which checks the seven IDs in field order. Every field is filled when an instance exists;
 * otherwise bind throws with the first missing ID's resource name.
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

public final class ItemProgrammeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView archiveIconImageView;

  @NonNull
  public final TextView durationTextView;

  @NonNull
  public final TextView programmeDescTextView;

  @NonNull
  public final TextView programmeNameTextView;

  @NonNull
  public final ImageView reminderImageView;

  /**
   * Declared as plain View, so any widget type with the selectionView ID is accepted.
   */
  @NonNull
  public final View selectionView;

  @NonNull
  public final TextView startTimeTextView;

  /**
   * Private, so instances come only from bind after all seven lookups have returned non-null
   * views.
   */
  private ItemProgrammeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView archiveIconImageView, @NonNull TextView durationTextView,
      @NonNull TextView programmeDescTextView, @NonNull TextView programmeNameTextView,
      @NonNull ImageView reminderImageView, @NonNull View selectionView,
      @NonNull TextView startTimeTextView) {
    this.rootView = rootView;
    this.archiveIconImageView = archiveIconImageView;
    this.durationTextView = durationTextView;
    this.programmeDescTextView = programmeDescTextView;
    this.programmeNameTextView = programmeNameTextView;
    this.reminderImageView = reminderImageView;
    this.selectionView = selectionView;
    this.startTimeTextView = startTimeTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProgrammeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root has no parent-derived layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProgrammeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is false here so that inflate returns the item root itself. It does not
    // return the parent, which bind could not cast to RelativeLayout with the expected children.
    View root = inflater.inflate(R.layout.item_programme, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProgrammeBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is written to id before its lookup, and a null result breaks straight to the throw.
    // Example: if reminder_imageView is missing, four lookups succeed, id is
    // R.id.reminder_imageView, and selectionView and start_time_textView are never looked up.
    missingId: {
      id = R.id.archive_icon_imageView;
      ImageView archiveIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (archiveIconImageView == null) {
        break missingId;
      }

      id = R.id.duration_textView;
      TextView durationTextView = ViewBindings.findChildViewById(rootView, id);
      if (durationTextView == null) {
        break missingId;
      }

      id = R.id.programme_desc_textView;
      TextView programmeDescTextView = ViewBindings.findChildViewById(rootView, id);
      if (programmeDescTextView == null) {
        break missingId;
      }

      id = R.id.programme_name_textView;
      TextView programmeNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (programmeNameTextView == null) {
        break missingId;
      }

      id = R.id.reminder_imageView;
      ImageView reminderImageView = ViewBindings.findChildViewById(rootView, id);
      if (reminderImageView == null) {
        break missingId;
      }

      id = R.id.selectionView;
      View selectionView = ViewBindings.findChildViewById(rootView, id);
      if (selectionView == null) {
        break missingId;
      }

      id = R.id.start_time_textView;
      TextView startTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (startTimeTextView == null) {
        break missingId;
      }

      // Construction happens only after all seven checks pass. The root must also be a
      // RelativeLayout, or this cast throws.
      return new ItemProgrammeBinding((RelativeLayout) rootView, archiveIconImageView,
          durationTextView, programmeDescTextView, programmeNameTextView, reminderImageView,
          selectionView, startTimeTextView);
    }
    // getResourceName converts the failed integer ID into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
