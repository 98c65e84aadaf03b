/*
 * Binds the item_channel layout, a LinearLayout root holding a name text and a logo image, and
 * keeps those two views plus the root in final fields. inflate and bind share one path, so a
 * layout missing either child throws a NullPointerException naming it.
 */
package sk.quavebex.tvklan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.quavebex.tvklan.R;

public final class ItemChannelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView channelListFragmentNameTextView;

  @NonNull
  public final ImageView channelLogoListImageView;

  /**
   * Refers to the same LinearLayout as rootView.
   */
  @NonNull
  public final LinearLayout itemLayout;

  private ItemChannelBinding(@NonNull LinearLayout rootView,
      @NonNull TextView channelListFragmentNameTextView,
      @NonNull ImageView channelLogoListImageView, @NonNull LinearLayout itemLayout) {
    this.rootView = rootView;
    this.channelListFragmentNameTextView = channelListFragmentNameTextView;
    this.channelLogoListImageView = channelLogoListImageView;
    this.itemLayout = itemLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params but without attaching. addView attaches
    // afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChannelBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out of the block with its id left in 'id'.
    int id;
    missingId: {
      // If both children are absent, only channel_list_fragment_name_textView is reported, because
      // it is checked first.
      id = R.id.channel_list_fragment_name_textView;
      TextView channelListFragmentNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (channelListFragmentNameTextView == null) {
        break missingId;
      }

      id = R.id.channel_logo_list_imageView;
      ImageView channelLogoListImageView = ViewBindings.findChildViewById(rootView, id);
      if (channelLogoListImageView == null) {
        break missingId;
      }

      // The root is cast rather than looked up because the child search does not include the root
      // itself. A root that is not a LinearLayout throws ClassCastException.
      LinearLayout itemLayout = (LinearLayout) rootView;

      return new ItemChannelBinding((LinearLayout) rootView, channelListFragmentNameTextView,
          channelLogoListImageView, itemLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
