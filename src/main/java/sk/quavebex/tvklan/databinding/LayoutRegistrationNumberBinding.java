/*
 * Binds the SMS code field of the phone registration step and its visibility image button. Both
 * inflate forms funnel into bind, which requires both child ids to resolve under the root before
 * it calls the private constructor. Otherwise bind throws with the first missing id's name.
 */
package sk.quavebex.tvklan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.quavebex.tvklan.R;

/**
 * Holds the views of layout_registration_number, the SMS code step of a phone registration.
 */
public final class LayoutRegistrationNumberBinding implements ViewBinding {
  /**
   * Returned by getRoot as the RelativeLayout it was cast to.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText smsPasswordEditText;

  @NonNull
  public final ImageButton smsPasswordVisibilityImageButton;

  /**
   * Private: bind is the only caller, so both views have been checked for null.
   */
  private LayoutRegistrationNumberBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText smsPasswordEditText, @NonNull ImageButton smsPasswordVisibilityImageButton) {
    this.rootView = rootView;
    this.smsPasswordEditText = smsPasswordEditText;
    this.smsPasswordVisibilityImageButton = smsPasswordVisibilityImageButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRegistrationNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRegistrationNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view the layout's own root, which bind
    // expects.
    View root = inflater.inflate(R.layout.layout_registration_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRegistrationNumberBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If sms_password_editText is missing, the image button is never looked up.
      id = R.id.sms_password_editText;
      EditText smsPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (smsPasswordEditText == null) {
        break missingId;
      }

      id = R.id.sms_password_visibility_imageButton;
      ImageButton smsPasswordVisibilityImageButton = ViewBindings.findChildViewById(rootView, id);
      if (smsPasswordVisibilityImageButton == null) {
        break missingId;
      }

      return new LayoutRegistrationNumberBinding((RelativeLayout) rootView, smsPasswordEditText,
          smsPasswordVisibilityImageButton);
    }
    // The message is built from id, which holds whichever lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
