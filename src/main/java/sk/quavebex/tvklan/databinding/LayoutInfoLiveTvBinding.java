/*
 * Binds the live TV info bar of the layout_info_live_tv layout to typed fields: the channel name
 * and current text views, the cache and channels buttons, and their container. The inflate
 * overloads inflate the layout and pass its root to bind, which searches for the five children in
 * a fixed order. bind creates the binding only when all five are found, otherwise it throws naming
 * the first missing one. A returned binding therefore has every field non-null and tied to the
 * same inflated view tree.
 */
package sk.quavebex.tvklan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.quavebex.tvklan.R;

public final class LayoutInfoLiveTvBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView actualTextView;

  @NonNull
  public final ImageButton cacheImageButton;

  @NonNull
  public final TextView channelNameTextView;

  @NonNull
  public final ImageButton channelsImageButton;

  @NonNull
  public final RelativeLayout infoLiveTvLayout;

  /**
   * Private, so instances come only from bind, after all five lookups succeed.
   */
  private LayoutInfoLiveTvBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView actualTextView, @NonNull ImageButton cacheImageButton,
      @NonNull TextView channelNameTextView, @NonNull ImageButton channelsImageButton,
      @NonNull RelativeLayout infoLiveTvLayout) {
    this.rootView = rootView;
    this.actualTextView = actualTextView;
    this.cacheImageButton = cacheImageButton;
    this.channelNameTextView = channelNameTextView;
    this.channelsImageButton = channelsImageButton;
    this.infoLiveTvLayout = infoLiveTvLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInfoLiveTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInfoLiveTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns this layout's root instead of the parent,
    // while the parent still shapes the root's layout params. Attaching is done by hand, and a
    // null parent with attachToParent true throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_info_live_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInfoLiveTvBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported.
    int id;
    // Each lookup sets id first, so a break leaves id on the first view not found. For example, if
    // channels_imageButton is absent, the three earlier lookups pass, id is
    // R.id.channels_imageButton, and the last lookup is skipped.
    missingId: {
      id = R.id.actual_textView;
      TextView actualTextView = ViewBindings.findChildViewById(rootView, id);
      if (actualTextView == null) {
        break missingId;
      }

      id = R.id.cache_imageButton;
      ImageButton cacheImageButton = ViewBindings.findChildViewById(rootView, id);
      if (cacheImageButton == null) {
        break missingId;
      }

      id = R.id.channel_name_textView;
      TextView channelNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (channelNameTextView == null) {
        break missingId;
      }

      id = R.id.channels_imageButton;
      ImageButton channelsImageButton = ViewBindings.findChildViewById(rootView, id);
      if (channelsImageButton == null) {
        break missingId;
      }

      id = R.id.info_live_tv_layout;
      RelativeLayout infoLiveTvLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLiveTvLayout == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new LayoutInfoLiveTvBinding((RelativeLayout) rootView, actualTextView,
          cacheImageButton, channelNameTextView, channelsImageButton, infoLiveTvLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
