/*
 * Binds a dropdown row whose whole layout is one TextView. The root and timeIntervalTextView
 * fields hold the same object, so no child lookup or missing-ID error is possible.
 */
package sk.quavebex.tvklan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import sk.quavebex.tvklan.R;

public final class ItemPackageTimeIntervalDropdownBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView timeIntervalTextView;

  private ItemPackageTimeIntervalDropdownBinding(@NonNull TextView rootView,
      @NonNull TextView timeIntervalTextView) {
    this.rootView = rootView;
    this.timeIntervalTextView = timeIntervalTextView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPackageTimeIntervalDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPackageTimeIntervalDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_package_time_interval_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPackageTimeIntervalDropdownBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so a null root is rejected here by name before any
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the only view in the layout, so it is cast to TextView and reused. A root
    // of any other type fails with a ClassCastException.
    TextView timeIntervalTextView = (TextView) rootView;

    return new ItemPackageTimeIntervalDropdownBinding((TextView) rootView, timeIntervalTextView);
  }
}
