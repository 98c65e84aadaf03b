/*
 * Wraps the package-account list item layout and gives typed access to its RelativeLayout root and
 * the five TextViews inside it. Both inflate methods end in bind, and callers can also pass an
 * already inflated view straight to bind. bind finds each child by ID in a fixed order and builds
 * the binding only when all five are present; otherwise it throws rather than return a partial
 * object.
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

public final class ItemPackageAccountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView packageNameTextView;

  @NonNull
  public final TextView validFromTextView;

  @NonNull
  public final TextView validFromValueTextView;

  @NonNull
  public final TextView validToTextView;

  @NonNull
  public final TextView validToValueTextView;

  private ItemPackageAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView packageNameTextView, @NonNull TextView validFromTextView,
      @NonNull TextView validFromValueTextView, @NonNull TextView validToTextView,
      @NonNull TextView validToValueTextView) {
    this.rootView = rootView;
    this.packageNameTextView = packageNameTextView;
    this.validFromTextView = validFromTextView;
    this.validFromValueTextView = validFromValueTextView;
    this.validToTextView = validToTextView;
    this.validToValueTextView = validToValueTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPackageAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPackageAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to LayoutInflater is always false, because with true it returns the
    // parent rather than the inflated item, and bind would then get the wrong root. A non-null
    // parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.item_package_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPackageAccountBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching and breaks out of this block on the first
    // null, so id names the missing view when control reaches the throw. Example: if
    // valid_to_textView is absent, three lookups succeed, id becomes R.id.valid_to_textView, and
    // the fifth is never tried.
    missingId: {
      id = R.id.package_name_textView;
      TextView packageNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (packageNameTextView == null) {
        break missingId;
      }

      id = R.id.valid_from_textView;
      TextView validFromTextView = ViewBindings.findChildViewById(rootView, id);
      if (validFromTextView == null) {
        break missingId;
      }

      id = R.id.valid_from_value_textView;
      TextView validFromValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (validFromValueTextView == null) {
        break missingId;
      }

      id = R.id.valid_to_textView;
      TextView validToTextView = ViewBindings.findChildViewById(rootView, id);
      if (validToTextView == null) {
        break missingId;
      }

      id = R.id.valid_to_value_textView;
      TextView validToValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (validToValueTextView == null) {
        break missingId;
      }

      return new ItemPackageAccountBinding((RelativeLayout) rootView, packageNameTextView,
          validFromTextView, validFromValueTextView, validToTextView, validToValueTextView);
    }
    // Reached only through a break; getResourceName turns the stored integer ID into its readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
