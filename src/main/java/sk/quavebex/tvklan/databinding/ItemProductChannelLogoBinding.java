/*
 * Binds a layout made of a single ImageView used as a channel logo. Root and logoImageView are the
 * same object, so binding needs no child lookup and cannot fail for a missing ID.
 */
package sk.quavebex.tvklan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import sk.quavebex.tvklan.R;

public final class ItemProductChannelLogoBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView logoImageView;

  private ItemProductChannelLogoBinding(@NonNull ImageView rootView,
      @NonNull ImageView logoImageView) {
    this.rootView = rootView;
    this.logoImageView = logoImageView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductChannelLogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductChannelLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_product_channel_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductChannelLogoBinding bind(@NonNull View rootView) {
    // The annotation does not stop a null root at runtime, so this check raises a
    // NullPointerException labelled rootView before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Because the layout is just this ImageView, the root is cast and stored twice. Any other root
    // type throws a ClassCastException.
    ImageView logoImageView = (ImageView) rootView;

    return new ItemProductChannelLogoBinding((ImageView) rootView, logoImageView);
  }
}
