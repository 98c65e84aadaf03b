/*
 * Holds the single text view of the registration success layout alongside its root. inflate builds
 * the layout and passes it to bind. bind then either finds email_textView under the root and
 * builds the binding, or throws with the missing id's name.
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

/**
 * Holds the views of layout_registration_email_success, shown once an e-mail registration is
 * sent.
 */
public final class LayoutRegistrationEmailSuccessBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the root that bind received.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView emailTextView;

  private LayoutRegistrationEmailSuccessBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView emailTextView) {
    this.rootView = rootView;
    this.emailTextView = emailTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRegistrationEmailSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRegistrationEmailSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_registration_email_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRegistrationEmailSuccessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.email_textView;
      TextView emailTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailTextView == null) {
        break missingId;
      }

      return new LayoutRegistrationEmailSuccessBinding((RelativeLayout) rootView, emailTextView);
    }
    // With a single lookup, the only id this message can name is email_textView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
