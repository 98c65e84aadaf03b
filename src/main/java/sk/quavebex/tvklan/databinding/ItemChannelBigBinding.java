/*
 * Binds the item_channel_big layout by finding its start-time, subtitle, description and channel
 * name texts, the channel image and the divider. It keeps them in final fields along with the
 * root, which is also exposed as itemChannelLayout. Inflating and binding share one path, so any
 * absent child view stops construction with a NullPointerException that names its id.
 */
package sk.quavebex.tvklan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.quavebex.tvklan.R;

public final class ItemChannelBigBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView actualStartTextView;

  @NonNull
  public final ImageView channelListBigImageView;

  @NonNull
  public final TextView channelNameBigTextView;

  @NonNull
  public final View dividerView;

  /**
   * Same object as rootView, because bind assigns it from the root rather than from a lookup.
   */
  @NonNull
  public final RelativeLayout itemChannelLayout;

  @NonNull
  public final TextView programmeDescriptionBigTextView;

  @NonNull
  public final TextView subtitleTextView;

  /**
   * Only bind calls this, so every field is set and non-null.
   */
  private ItemChannelBigBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView actualStartTextView, @NonNull ImageView channelListBigImageView,
      @NonNull TextView channelNameBigTextView, @NonNull View dividerView,
      @NonNull RelativeLayout itemChannelLayout, @NonNull TextView programmeDescriptionBigTextView,
      @NonNull TextView subtitleTextView) {
    this.rootView = rootView;
    this.actualStartTextView = actualStartTextView;
    this.channelListBigImageView = channelListBigImageView;
    this.channelNameBigTextView = channelNameBigTextView;
    this.dividerView = dividerView;
    this.itemChannelLayout = itemChannelLayout;
    this.programmeDescriptionBigTextView = programmeDescriptionBigTextView;
    this.subtitleTextView = subtitleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChannelBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. The view is added afterwards, so parent must
    // be non-null whenever the flag is true.
    View root = inflater.inflate(R.layout.item_channel_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChannelBigBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out of the block with its id left in 'id'.
    int id;
    missingId: {
      // Lookups run in field order, and the first null result decides the reported id. For
      // example, if only divider_view and subtitle_textView are absent, divider_view is named.
      id = R.id.actual_start_textView;
      TextView actualStartTextView = ViewBindings.findChildViewById(rootView, id);
      if (actualStartTextView == null) {
        break missingId;
      }

      id = R.id.channel_list_big_imageView;
      ImageView channelListBigImageView = ViewBindings.findChildViewById(rootView, id);
      if (channelListBigImageView == null) {
        break missingId;
      }

      id = R.id.channel_name_big_textView;
      TextView channelNameBigTextView = ViewBindings.findChildViewById(rootView, id);
      if (channelNameBigTextView == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root is cast directly. This cast,
      // like the one at construction, throws ClassCastException if the root is not a
      // RelativeLayout.
      RelativeLayout itemChannelLayout = (RelativeLayout) rootView;

      id = R.id.programme_description_big_textView;
      TextView programmeDescriptionBigTextView = ViewBindings.findChildViewById(rootView, id);
      if (programmeDescriptionBigTextView == null) {
        break missingId;
      }

      id = R.id.subtitle_textView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      return new ItemChannelBigBinding((RelativeLayout) rootView, actualStartTextView,
          channelListBigImageView, channelNameBigTextView, dividerView, itemChannelLayout,
          programmeDescriptionBigTextView, subtitleTextView);
    }
    // Reached only through a break, so id always holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
