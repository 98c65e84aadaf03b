/*
 * Binds the item_channel_grid layout by finding its description and name texts, the info
 * container, the logo and snapshot images and a progress bar. It keeps them in final fields
 * alongside the RelativeLayout root, which also serves as parentLayout. Every inflate path ends in
 * bind, so any absent child throws a NullPointerException naming its id, and no partial binding is
 * built.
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

public final class ItemChannelGridBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final RelativeLayout infoLayout;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final TextView nameTextView;

  /**
   * Same object as rootView, assigned from the root in bind.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView snapshotImageView;

  /**
   * Private; bind calls it only after every lookup returned non-null.
   */
  private ItemChannelGridBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView descriptionTextView, @NonNull RelativeLayout infoLayout,
      @NonNull ImageView logoImageView, @NonNull TextView nameTextView,
      @NonNull RelativeLayout parentLayout, @NonNull ProgressBar progressBar,
      @NonNull ImageView snapshotImageView) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.infoLayout = infoLayout;
    this.logoImageView = logoImageView;
    this.nameTextView = nameTextView;
    this.parentLayout = parentLayout;
    this.progressBar = progressBar;
    this.snapshotImageView = snapshotImageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChannelGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView after inflation, so a true flag with a null parent
    // fails there.
    View root = inflater.inflate(R.layout.item_channel_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChannelGridBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out of the block with its id left in 'id'.
    int id;
    missingId: {
      // Checks follow this fixed order. With description_textView and snapshot_imageView both
      // absent, the message names description_textView.
      id = R.id.description_textView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.info_layout;
      RelativeLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      // The same id is looked up by other bindings in this package. Each lookup is scoped to its
      // own rootView, so only this layout's view is found.
      id = R.id.logo_imageView;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.name_textView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      // Cast directly because findChildViewById searches only the root's children. A root of
      // another type throws ClassCastException.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.snapshot_imageView;
      ImageView snapshotImageView = ViewBindings.findChildViewById(rootView, id);
      if (snapshotImageView == null) {
        break missingId;
      }

      return new ItemChannelGridBinding((RelativeLayout) rootView, descriptionTextView, infoLayout,
          logoImageView, nameTextView, parentLayout, progressBar, snapshotImageView);
    }
    // Turns the numeric id into a readable name such as sk.quavebex.tvklan:id/progressBar for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
