/*
 * Gives typed access to the intro screen's background, texts and sign-in and sign-up buttons. A
 * binding comes either from inflate, which inflates layout_intro and passes the root to bind, or
 * from bind on an existing root. bind checks seven child ids in turn and constructs the binding
 * only after every one resolves. Because the fields are final, each public field stays non-null
 * for the binding's whole life.
 */
package sk.quavebex.tvklan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.quavebex.tvklan.R;

/**
 * Holds the views of layout_intro, the intro screen included by fragment_intro as intro_include.
 */
public final class LayoutIntroBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same view bind received, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backgroundImageView;

  @NonNull
  public final TextView continueTextView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Button signInButton;

  @NonNull
  public final Button signUpButton;

  @NonNull
  public final TextView subTitleTextView;

  @NonNull
  public final TextView titleTextView;

  private LayoutIntroBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backgroundImageView, @NonNull TextView continueTextView,
      @NonNull ImageView imageView, @NonNull Button signInButton, @NonNull Button signUpButton,
      @NonNull TextView subTitleTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.backgroundImageView = backgroundImageView;
    this.continueTextView = continueTextView;
    this.imageView = imageView;
    this.signInButton = signInButton;
    this.signUpButton = signUpButton;
    this.subTitleTextView = subTitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes from XML are not turned into layout parameters;
    // use the three-argument form when the root will go into a known container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_intro, parent, false);
    // addView uses the parameters built from parent during inflation, so a true flag with a null
    // parent throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIntroBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block, skipping the return and landing on the
    // exception below.
    missingId: {
      // Here the root is cast only at the return, so a root of another type that holds all seven
      // children fails with ClassCastException after the lookups rather than before them, unlike
      // in the ad overlay binding.
      id = R.id.background_imageView;
      ImageView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

      id = R.id.continue_textView;
      TextView continueTextView = ViewBindings.findChildViewById(rootView, id);
      if (continueTextView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.sign_in_button;
      Button signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.sign_up_button;
      Button signUpButton = ViewBindings.findChildViewById(rootView, id);
      if (signUpButton == null) {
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

      return new LayoutIntroBinding((RelativeLayout) rootView, backgroundImageView,
          continueTextView, imageView, signInButton, signUpButton, subTitleTextView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the first id whose lookup returned null. For example, if only
    // sign_up_button is missing, the four ids before it resolved and the message ends with
    // sign_up_button's name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
