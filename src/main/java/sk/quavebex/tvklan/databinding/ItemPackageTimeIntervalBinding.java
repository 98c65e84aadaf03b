/*
 * Binds the time-interval item layout, a RelativeLayout root holding two TextViews. The inflate
 * overloads create the tree and pass it to bind, and bind returns a binding only when both child
 * IDs resolve. If one is missing, it throws and names that ID.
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

public final class ItemPackageTimeIntervalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView subscriptionTextView;

  @NonNull
  public final TextView timeIntervalTextView;

  /**
   * Private, so that bind is the only way to build an instance and both TextViews are known to be
   * non-null here.
   */
  private ItemPackageTimeIntervalBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView subscriptionTextView, @NonNull TextView timeIntervalTextView) {
    this.rootView = rootView;
    this.subscriptionTextView = subscriptionTextView;
    this.timeIntervalTextView = timeIntervalTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPackageTimeIntervalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPackageTimeIntervalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_package_time_interval, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPackageTimeIntervalBinding bind(@NonNull View rootView) {
    int id;
    // The subscription view is checked first. If both views are absent, only
    // R.id.subscription_textView ends up in the message, because the break happens before the
    // second ID is stored.
    missingId: {
      id = R.id.subscription_textView;
      TextView subscriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionTextView == null) {
        break missingId;
      }

      id = R.id.time_interval_textView;
      TextView timeIntervalTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeIntervalTextView == null) {
        break missingId;
      }

      // Casting the root requires the layout's top-level view to be a RelativeLayout.
      return new ItemPackageTimeIntervalBinding((RelativeLayout) rootView, subscriptionTextView,
          timeIntervalTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
