/*
 * Binds the fragment_ipsetup layout, a RelativeLayout root with seven required views: a Button, a
 * LinearLayout, three TextViews, an EditText and a TextInputLayout. Calling inflate creates the
 * hierarchy from the layout resource and passes it to bind, while calling bind directly wraps a
 * hierarchy created elsewhere. bind checks each ID in declaration order and builds the object only
 * once all seven are found, so every public field is non-null for the binding's lifetime.
 */
package sk.quavebex.tvklan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import sk.quavebex.tvklan.R;

public final class FragmentIpsetupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button activateButton;

  @NonNull
  public final LinearLayout actualAddressLayout;

  @NonNull
  public final TextView actualIpTextView;

  @NonNull
  public final TextView ipDescriptionTextView;

  /**
   * ipEditText and ipInputLayout have their own IDs and are looked up separately, so a layout that
   * drops either one fails binding.
   */
  @NonNull
  public final EditText ipEditText;

  @NonNull
  public final TextInputLayout ipInputLayout;

  @NonNull
  public final TextView ipSetupTitleTextView;

  private FragmentIpsetupBinding(@NonNull RelativeLayout rootView,
      @NonNull Button activateButton, @NonNull LinearLayout actualAddressLayout,
      @NonNull TextView actualIpTextView, @NonNull TextView ipDescriptionTextView,
      @NonNull EditText ipEditText, @NonNull TextInputLayout ipInputLayout,
      @NonNull TextView ipSetupTitleTextView) {
    this.rootView = rootView;
    this.activateButton = activateButton;
    this.actualAddressLayout = actualAddressLayout;
    this.actualIpTextView = actualIpTextView;
    this.ipDescriptionTextView = ipDescriptionTextView;
    this.ipEditText = ipEditText;
    this.ipInputLayout = ipInputLayout;
    this.ipSetupTitleTextView = ipSetupTitleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIpsetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIpsetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the returned view is the layout root. Attaching, when
    // requested, is done by the addView below instead.
    View root = inflater.inflate(R.layout.fragment_ipsetup, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException, so the
    // two arguments must agree.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIpsetupBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block, and its ID is reported below.
    int id;
    missingId: {
      id = R.id.activate_button;
      Button activateButton = ViewBindings.findChildViewById(rootView, id);
      if (activateButton == null) {
        break missingId;
      }

      id = R.id.actual_address_layout;
      LinearLayout actualAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (actualAddressLayout == null) {
        break missingId;
      }

      id = R.id.actual_ip_textView;
      TextView actualIpTextView = ViewBindings.findChildViewById(rootView, id);
      if (actualIpTextView == null) {
        break missingId;
      }

      id = R.id.ip_description_textView;
      TextView ipDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (ipDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.ip_editText;
      EditText ipEditText = ViewBindings.findChildViewById(rootView, id);
      if (ipEditText == null) {
        break missingId;
      }

      id = R.id.ip_inputLayout;
      TextInputLayout ipInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (ipInputLayout == null) {
        break missingId;
      }

      id = R.id.ip_setup_title_textView;
      TextView ipSetupTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (ipSetupTitleTextView == null) {
        break missingId;
      }

      // All seven lookups succeeded by this point. The root must be a RelativeLayout or the cast
      // throws ClassCastException.
      return new FragmentIpsetupBinding((RelativeLayout) rootView, activateButton,
          actualAddressLayout, actualIpTextView, ipDescriptionTextView, ipEditText, ipInputLayout,
          ipSetupTitleTextView);
    }
    // getResourceName turns the failed ID into its full resource name. For example, a layout
    // lacking ip_inputLayout leaves id at R.id.ip_inputLayout, after the five IDs before it were
    // already found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
