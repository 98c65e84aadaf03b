/*
 * Binds the item_new_programme_detial layout, a RelativeLayout root with a start time, an end time
 * and one further text view. It keeps those views plus the root, also exposed as parentLayout, in
 * final fields. Inflation always passes through bind, which throws a NullPointerException naming
 * the first absent id.
 */
package sk.quavebex.tvklan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.quavebex.tvklan.R;

public final class ItemNewProgrammeDetialBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView timeEndTextView;

  @NonNull
  public final TextView timeStartTextView;

  /**
   * Private; bind is the only caller.
   */
  private ItemNewProgrammeDetialBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout parentLayout, @NonNull TextView textView,
      @NonNull TextView timeEndTextView, @NonNull TextView timeStartTextView) {
    this.rootView = rootView;
    this.parentLayout = parentLayout;
    this.textView = textView;
    this.timeEndTextView = timeEndTextView;
    this.timeStartTextView = timeStartTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewProgrammeDetialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewProgrammeDetialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. addView attaches the view afterwards when asked and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_new_programme_detial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewProgrammeDetialBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out of the block with its id left in 'id'.
    int id;
    missingId: {
      // Taken from the root before any lookup, since the child search skips the root. The cast
      // throws ClassCastException for a root of another type.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      // With textView and time_start_textView both absent, textView is named because it is checked
      // first.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.time_end_textView;
      TextView timeEndTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeEndTextView == null) {
        break missingId;
      }

      id = R.id.time_start_textView;
      TextView timeStartTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeStartTextView == null) {
        break missingId;
      }

      return new ItemNewProgrammeDetialBinding((RelativeLayout) rootView, parentLayout, textView,
          timeEndTextView, timeStartTextView);
    }
    // For example, a missing end time puts sk.quavebex.tvklan:id/time_end_textView in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
