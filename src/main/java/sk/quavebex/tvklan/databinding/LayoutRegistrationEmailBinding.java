/*
 * Exposes the two password fields of the e-mail registration step and the image buttons beside
 * them. The layout is either inflated by inflate or taken as an existing root by bind. bind looks
 * up four ids in turn, and the binding exists only once all four are found. A missing view ends
 * bind with a NullPointerException whose message carries that view's resource name.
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
 * Holds the views of layout_registration_email, the password step of an e-mail registration.
 */
public final class LayoutRegistrationEmailBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; the four fields are views below it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final ImageButton passwordVisibilityImageButton;

  @NonNull
  public final EditText repeatPasswordEditText;

  @NonNull
  public final ImageButton repeatPasswordVisibilityImageButton;

  private LayoutRegistrationEmailBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText passwordEditText, @NonNull ImageButton passwordVisibilityImageButton,
      @NonNull EditText repeatPasswordEditText,
      @NonNull ImageButton repeatPasswordVisibilityImageButton) {
    this.rootView = rootView;
    this.passwordEditText = passwordEditText;
    this.passwordVisibilityImageButton = passwordVisibilityImageButton;
    this.repeatPasswordEditText = repeatPasswordEditText;
    this.repeatPasswordVisibilityImageButton = repeatPasswordVisibilityImageButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRegistrationEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRegistrationEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView below, since parent is dereferenced
    // only there.
    View root = inflater.inflate(R.layout.layout_registration_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRegistrationEmailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // R.id.password_editText is the same id the login binding looks up, but lookups stay inside
      // this root, so both layouts can use it without a clash.
      id = R.id.password_editText;
      EditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.password_visibility_imageButton;
      ImageButton passwordVisibilityImageButton = ViewBindings.findChildViewById(rootView, id);
      if (passwordVisibilityImageButton == null) {
        break missingId;
      }

      id = R.id.repeat_password_editText;
      EditText repeatPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (repeatPasswordEditText == null) {
        break missingId;
      }

      id = R.id.repeat_password_visibility_imageButton;
      ImageButton repeatPasswordVisibilityImageButton = ViewBindings.findChildViewById(rootView, id);
      if (repeatPasswordVisibilityImageButton == null) {
        break missingId;
      }

      // The root is cast here rather than first, so a wrongly typed root is reported only after
      // the four children are confirmed.
      return new LayoutRegistrationEmailBinding((RelativeLayout) rootView, passwordEditText,
          passwordVisibilityImageButton, repeatPasswordEditText,
          repeatPasswordVisibilityImageButton);
    }
    // For example, a layout lacking repeat_password_editText passes the first two lookups and
    // fails on the third, and the message names repeat_password_editText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
