/*
 * Holds typed references to the views of the registration username layout under a RelativeLayout
 * root: a username field, an info text, and two checkbox/text pairs inside a constraint layout.
 * Callers either inflate the layout with one of the inflate overloads or pass an already inflated
 * view to bind. Both paths end in bind, which looks up each child by id and builds the instance
 * only when every one is found. All fields are final and set once, so a binding stays tied to the
 * view tree it was built from.
 */
package sk.quavebex.tvklan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.quavebex.tvklan.R;

public final class LayoutRegistrationUsernameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView infoTextView;

  @NonNull
  public final CheckBox marketingCheckBox;

  @NonNull
  public final TextView marketingTextView;

  @NonNull
  public final CheckBox registrationCheckBox;

  @NonNull
  public final TextView registrationTextView;

  @NonNull
  public final ConstraintLayout registrationsCheckBoxLayout;

  @NonNull
  public final EditText usernameEditText;

  /**
   * Private so that instances come only from bind, which has already checked every view for null.
   */
  private LayoutRegistrationUsernameBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView infoTextView, @NonNull CheckBox marketingCheckBox,
      @NonNull TextView marketingTextView, @NonNull CheckBox registrationCheckBox,
      @NonNull TextView registrationTextView,
      @NonNull ConstraintLayout registrationsCheckBoxLayout, @NonNull EditText usernameEditText) {
    this.rootView = rootView;
    this.infoTextView = infoTextView;
    this.marketingCheckBox = marketingCheckBox;
    this.marketingTextView = marketingTextView;
    this.registrationCheckBox = registrationCheckBox;
    this.registrationTextView = registrationTextView;
    this.registrationsCheckBoxLayout = registrationsCheckBoxLayout;
    this.usernameEditText = usernameEditText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRegistrationUsernameBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to resolve the root's layout attributes
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRegistrationUsernameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false even when attaching is requested, so parent
    // only shapes the root's layout params and addView does the attaching; attachToParent true
    // with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.layout_registration_username, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRegistrationUsernameBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block with id still holding the id that was not
    // found. The lookups run in a fixed order, so the first absent view is the one reported.
    missingId: {
      id = R.id.info_textView;
      TextView infoTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoTextView == null) {
        break missingId;
      }

      id = R.id.marketingCheckBox;
      CheckBox marketingCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (marketingCheckBox == null) {
        break missingId;
      }

      id = R.id.marketingTextView;
      TextView marketingTextView = ViewBindings.findChildViewById(rootView, id);
      if (marketingTextView == null) {
        break missingId;
      }

      id = R.id.registrationCheckBox;
      CheckBox registrationCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (registrationCheckBox == null) {
        break missingId;
      }

      id = R.id.registrationTextView;
      TextView registrationTextView = ViewBindings.findChildViewById(rootView, id);
      if (registrationTextView == null) {
        break missingId;
      }

      id = R.id.registrationsCheckBoxLayout;
      ConstraintLayout registrationsCheckBoxLayout = ViewBindings.findChildViewById(rootView, id);
      if (registrationsCheckBoxLayout == null) {
        break missingId;
      }

      id = R.id.username_editText;
      EditText usernameEditText = ViewBindings.findChildViewById(rootView, id);
      if (usernameEditText == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a RelativeLayout; any other view
      // type throws ClassCastException here.
      return new LayoutRegistrationUsernameBinding((RelativeLayout) rootView, infoTextView,
          marketingCheckBox, marketingTextView, registrationCheckBox, registrationTextView,
          registrationsCheckBoxLayout, usernameEditText);
    }
    // Turns the numeric id into its resource name for the message; an absent username field, for
    // example, is reported by a name ending in id/username_editText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
