/*
 * Binds the views of the layout_intro_ads layout to typed fields: a background image, a close
 * image inside its own layout, a circle container and a countdown progress bar. The inflate
 * overloads inflate the layout and pass its root to bind. bind searches for the five children in
 * order, casts the root, and builds the binding only when all five are present. Otherwise it
 * throws an exception naming the first missing view, so callers never receive a binding with null
 * fields.
 */
package sk.quavebex.tvklan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.quavebex.tvklan.R;

public final class LayoutIntroAdsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView adsBackgroundImageView;

  @NonNull
  public final LinearLayout circleLayout;

  @NonNull
  public final ImageView closeImageView;

  @NonNull
  public final RelativeLayout closeLayout;

  @NonNull
  public final ProgressBar countdownProgressBar;

  /**
   * Private, so bind is the only way to create an instance, and it does so only after all five
   * views are found.
   */
  private LayoutIntroAdsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView adsBackgroundImageView, @NonNull LinearLayout circleLayout,
      @NonNull ImageView closeImageView, @NonNull RelativeLayout closeLayout,
      @NonNull ProgressBar countdownProgressBar) {
    this.rootView = rootView;
    this.adsBackgroundImageView = adsBackgroundImageView;
    this.circleLayout = circleLayout;
    this.closeImageView = closeImageView;
    this.closeLayout = closeLayout;
    this.countdownProgressBar = countdownProgressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIntroAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIntroAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets attachToParent false, so it returns this layout's root rather than
    // the parent, while the parent still sets the root's layout params. Attaching is done by hand,
    // and a null parent with attachToParent true throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_intro_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIntroAdsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported.
    int id;
    // id is assigned before each search, so a break leaves it on the first missing view. For
    // example, if countdown_progressBar is absent, the four earlier lookups pass, id is
    // R.id.countdown_progressBar, and the message names that view.
    missingId: {
      id = R.id.ads_background_imageView;
      ImageView adsBackgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (adsBackgroundImageView == null) {
        break missingId;
      }

      id = R.id.circle_layout;
      LinearLayout circleLayout = ViewBindings.findChildViewById(rootView, id);
      if (circleLayout == null) {
        break missingId;
      }

      id = R.id.close_imageView;
      ImageView closeImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeImageView == null) {
        break missingId;
      }

      id = R.id.close_layout;
      RelativeLayout closeLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeLayout == null) {
        break missingId;
      }

      id = R.id.countdown_progressBar;
      ProgressBar countdownProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (countdownProgressBar == null) {
        break missingId;
      }

      // The root is cast without a check, so a root of another type throws ClassCastException
      // here, after all five child lookups have passed.
      return new LayoutIntroAdsBinding((RelativeLayout) rootView, adsBackgroundImageView,
          circleLayout, closeImageView, closeLayout, countdownProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
