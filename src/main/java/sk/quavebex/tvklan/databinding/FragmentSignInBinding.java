/*
 * Binds the fragment_sign_in layout: a ScrollView root with username and password EditText fields,
 * their divider views, a password visibility ImageButton, a sign-in Button, title and subtitle
 * texts, a logo image and a circle layout. inflate creates the tree and passes its root to bind.
 * bind resolves the ten child views by id in a fixed order and throws NullPointerException naming
 * the first one that is absent; otherwise the resulting fields are final and never null.
 */
package sk.quavebex.tvklan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.quavebex.tvklan.R;

public final class FragmentSignInBinding implements ViewBinding {
  /**
   * Typed as ScrollView because bind casts to it; a layout whose root is another class makes bind
   * throw ClassCastException after all child lookups pass.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout circleLayout;

  @NonNull
  public final ImageView logoImageView;

  /**
   * Both divider fields are plain View, so any view class with those ids is accepted.
   */
  @NonNull
  public final View passwordDividerView;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final ImageButton passwordVisibilityImageButton;

  @NonNull
  public final Button signInButton;

  @NonNull
  public final TextView subTitleTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final View usernameDividerView;

  @NonNull
  public final EditText usernameEditText;

  /**
   * Argument order must match the call in bind: the two EditText, two TextView and two View
   * parameters could be swapped without a compile error, silently binding, for example, the
   * password field to usernameEditText.
   */
  private FragmentSignInBinding(@NonNull ScrollView rootView, @NonNull LinearLayout circleLayout,
      @NonNull ImageView logoImageView, @NonNull View passwordDividerView,
      @NonNull EditText passwordEditText, @NonNull ImageButton passwordVisibilityImageButton,
      @NonNull Button signInButton, @NonNull TextView subTitleTextView,
      @NonNull TextView titleTextView, @NonNull View usernameDividerView,
      @NonNull EditText usernameEditText) {
    this.rootView = rootView;
    this.circleLayout = circleLayout;
    this.logoImageView = logoImageView;
    this.passwordDividerView = passwordDividerView;
    this.passwordEditText = passwordEditText;
    this.passwordVisibilityImageButton = passwordVisibilityImageButton;
    this.signInButton = signInButton;
    this.subTitleTextView = subTitleTextView;
    this.titleTextView = titleTextView;
    this.usernameDividerView = usernameDividerView;
    this.usernameEditText = usernameEditText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Form with no parent: the root gets no container layout params and stays detached.
   */
  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the call returns the inflated root rather than parent;
    // attachToParent true then adds the root by hand and requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignInBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is then reported.
    int id;
    // Lookups run in this order and stop at the first miss: with sub_title_textView and
    // username_editText both absent, id ends as sub_title_textView and only that name is reported.
    missingId: {
      id = R.id.circle_layout;
      LinearLayout circleLayout = ViewBindings.findChildViewById(rootView, id);
      if (circleLayout == null) {
        break missingId;
      }

      id = R.id.logo_imageView;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.password_divider_view;
      View passwordDividerView = ViewBindings.findChildViewById(rootView, id);
      if (passwordDividerView == null) {
        break missingId;
      }

      id = R.id.password_editText;
      // Each assignment casts the found view to the local's type, so a non-EditText under
      // password_editText throws ClassCastException instead of the missing-view error.
      EditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.password_visibility_imageButton;
      ImageButton passwordVisibilityImageButton = ViewBindings.findChildViewById(rootView, id);
      if (passwordVisibilityImageButton == null) {
        break missingId;
      }

      id = R.id.sign_in_button;
      Button signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.sub_title_textView;
      TextView subTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTextView == null) {
        break missingId;
      }

      id = R.id.title_textView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.username_divider_view;
      View usernameDividerView = ViewBindings.findChildViewById(rootView, id);
      if (usernameDividerView == null) {
        break missingId;
      }

      id = R.id.username_editText;
      EditText usernameEditText = ViewBindings.findChildViewById(rootView, id);
      if (usernameEditText == null) {
        break missingId;
      }

      return new FragmentSignInBinding((ScrollView) rootView, circleLayout, logoImageView,
          passwordDividerView, passwordEditText, passwordVisibilityImageButton, signInButton,
          subTitleTextView, titleTextView, usernameDividerView, usernameEditText);
    }
    // E.g. a missing password field is reported as "sk.quavebex.tvklan:id/password_editText".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
