/*
 * Wraps the ad overlay's views in one object with a typed field per view. Both inflate overloads
 * end in bind, which can also be called on a root that is already inflated. bind casts the root,
 * looks up each child by id in a fixed order and builds the binding only when every child is
 * found. The first missing child stops the lookups and raises an exception that names it.
 */
package sk.quavebex.tvklan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.quavebex.tvklan.R;

/**
 * Holds the views of layout_ad_info, the overlay shown while a pre-roll ad plays. adInfoLayout
 * is the root itself.
 */
public final class LayoutAdInfoBinding implements ViewBinding {
  /**
   * This is the same object as adInfoLayout, because bind passes the cast root for both arguments,
   * and getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout adInfoLayout;

  @NonNull
  public final ProgressBar progressAD;

  @NonNull
  public final TextView textTextView;

  @NonNull
  public final TextView timeAD;

  @NonNull
  public final TextView titleAD;

  @NonNull
  public final ImageView topIcon;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final TextView topTitle;

  /**
   * Private, so instances come only from bind, which has checked every argument for null first.
   */
  private LayoutAdInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout adInfoLayout, @NonNull ProgressBar progressAD,
      @NonNull TextView textTextView, @NonNull TextView timeAD, @NonNull TextView titleAD,
      @NonNull ImageView topIcon, @NonNull RelativeLayout topLayout, @NonNull TextView topTitle) {
    this.rootView = rootView;
    this.adInfoLayout = adInfoLayout;
    this.progressAD = progressAD;
    this.textTextView = textTextView;
    this.timeAD = timeAD;
    this.titleAD = titleAD;
    this.topIcon = topIcon;
    this.topLayout = topLayout;
    this.topTitle = topTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when attachToParent is false, so the root's layout parameters are
    // built for that parent; attaching is done separately below.
    View root = inflater.inflate(R.layout.layout_ad_info, parent, false);
    // A true attachToParent needs a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a RelativeLayout fails here with
      // a ClassCastException rather than with the missing-view exception.
      RelativeLayout adInfoLayout = (RelativeLayout) rootView;

      // id is updated before each lookup, so when a lookup returns null it still holds the id that
      // failed, for the message below.
      id = R.id.progressAD;
      ProgressBar progressAD = ViewBindings.findChildViewById(rootView, id);
      if (progressAD == null) {
        break missingId;
      }

      id = R.id.text_textView;
      TextView textTextView = ViewBindings.findChildViewById(rootView, id);
      if (textTextView == null) {
        break missingId;
      }

      id = R.id.timeAD;
      TextView timeAD = ViewBindings.findChildViewById(rootView, id);
      if (timeAD == null) {
        break missingId;
      }

      id = R.id.titleAD;
      TextView titleAD = ViewBindings.findChildViewById(rootView, id);
      if (titleAD == null) {
        break missingId;
      }

      id = R.id.topIcon;
      ImageView topIcon = ViewBindings.findChildViewById(rootView, id);
      if (topIcon == null) {
        break missingId;
      }

      id = R.id.topLayout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.topTitle;
      TextView topTitle = ViewBindings.findChildViewById(rootView, id);
      if (topTitle == null) {
        break missingId;
      }

      return new LayoutAdInfoBinding((RelativeLayout) rootView, adInfoLayout, progressAD,
          textTextView, timeAD, titleAD, topIcon, topLayout, topTitle);
    }
    // Reached only through a break. For example, if timeAD is absent, progressAD and text_textView
    // were already found, id is R.id.timeAD, and the message ends with that id's name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
