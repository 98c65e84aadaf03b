/*
 * Binds the ten child views of the fragment_voucher layout to public final fields: four EditTexts,
 * a Button, three TextViews, a LinearLayout and a ProgressBar. Both inflate methods inflate the
 * layout and hand the root to bind; callers with an existing view can call bind directly. bind
 * resolves the ids in a fixed order and builds the binding only when every one of them is found.
 * Otherwise it throws a NullPointerException naming the first id that was missing.
 */
package sk.quavebex.tvklan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.quavebex.tvklan.R;

public final class FragmentVoucherBinding implements ViewBinding {
  /**
   * Top view of the tree. bind casts the root it receives to RelativeLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button activateButton;

  @NonNull
  public final EditText voucher1EditText;

  @NonNull
  public final EditText voucher2EditText;

  @NonNull
  public final EditText voucher3EditText;

  @NonNull
  public final EditText voucher4EditText;

  @NonNull
  public final TextView voucherActivationInfoTextView;

  @NonNull
  public final TextView voucherDescriptionTextView;

  @NonNull
  public final TextView voucherInputHintTextView;

  @NonNull
  public final LinearLayout voucherInputLayout;

  @NonNull
  public final ProgressBar voucherProgressBar;

  /**
   * Private, so every instance comes from bind with all ten views already checked for null.
   */
  private FragmentVoucherBinding(@NonNull RelativeLayout rootView, @NonNull Button activateButton,
      @NonNull EditText voucher1EditText, @NonNull EditText voucher2EditText,
      @NonNull EditText voucher3EditText, @NonNull EditText voucher4EditText,
      @NonNull TextView voucherActivationInfoTextView,
      @NonNull TextView voucherDescriptionTextView, @NonNull TextView voucherInputHintTextView,
      @NonNull LinearLayout voucherInputLayout, @NonNull ProgressBar voucherProgressBar) {
    this.rootView = rootView;
    this.activateButton = activateButton;
    this.voucher1EditText = voucher1EditText;
    this.voucher2EditText = voucher2EditText;
    this.voucher3EditText = voucher3EditText;
    this.voucher4EditText = voucher4EditText;
    this.voucherActivationInfoTextView = voucherActivationInfoTextView;
    this.voucherDescriptionTextView = voucherDescriptionTextView;
    this.voucherInputHintTextView = voucherInputHintTextView;
    this.voucherInputLayout = voucherInputLayout;
    this.voucherProgressBar = voucherProgressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoucherBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the top element's layout_ attributes are not turned into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here. A non-null parent only provides LayoutParams, and the root is
    // added by hand below so that bind receives the layout's own top view.
    View root = inflater.inflate(R.layout.fragment_voucher, parent, false);
    // When attachToParent is true, a null parent makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoucherBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // id tracks the current lookup, so after a break it names the view that was not found.
    missingId: {
      id = R.id.activate_button;
      Button activateButton = ViewBindings.findChildViewById(rootView, id);
      if (activateButton == null) {
        break missingId;
      }

      // The four code fields are looked up in order 1 to 4. If fields 2 and 3 are both absent,
      // only voucher_2_editText is reported.
      id = R.id.voucher_1_editText;
      EditText voucher1EditText = ViewBindings.findChildViewById(rootView, id);
      if (voucher1EditText == null) {
        break missingId;
      }

      id = R.id.voucher_2_editText;
      EditText voucher2EditText = ViewBindings.findChildViewById(rootView, id);
      if (voucher2EditText == null) {
        break missingId;
      }

      id = R.id.voucher_3_editText;
      EditText voucher3EditText = ViewBindings.findChildViewById(rootView, id);
      if (voucher3EditText == null) {
        break missingId;
      }

      id = R.id.voucher_4_editText;
      EditText voucher4EditText = ViewBindings.findChildViewById(rootView, id);
      if (voucher4EditText == null) {
        break missingId;
      }

      id = R.id.voucher_activation_info_textView;
      TextView voucherActivationInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (voucherActivationInfoTextView == null) {
        break missingId;
      }

      id = R.id.voucher_description_textView;
      TextView voucherDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (voucherDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.voucher_input_hint_textView;
      TextView voucherInputHintTextView = ViewBindings.findChildViewById(rootView, id);
      if (voucherInputHintTextView == null) {
        break missingId;
      }

      id = R.id.voucher_input_layout;
      LinearLayout voucherInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (voucherInputLayout == null) {
        break missingId;
      }

      id = R.id.voucher_progressBar;
      ProgressBar voucherProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (voucherProgressBar == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all ten lookups pass. Any other root class throws
      // ClassCastException here.
      return new FragmentVoucherBinding((RelativeLayout) rootView, activateButton, voucher1EditText,
          voucher2EditText, voucher3EditText, voucher4EditText, voucherActivationInfoTextView,
          voucherDescriptionTextView, voucherInputHintTextView, voucherInputLayout,
          voucherProgressBar);
    }
    // For example, a layout without voucher_progressBar gets through the first nine lookups. id
    // then holds R.id.voucher_progressBar, and the message ends in a name of the form
    // package:id/voucher_progressBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
