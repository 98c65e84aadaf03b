/*
 * Binds the item_new_programme layout by finding the channel image, channel container, channel
 * name text, a no-EPG text and a programme RecyclerView. It holds them in final fields beside the
 * RelativeLayout root. inflate and bind share one path, so any absent view stops construction with
 * a NullPointerException naming its id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.quavebex.tvklan.R;

public final class ItemNewProgrammeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView channelImageView;

  @NonNull
  public final RelativeLayout channelLayout;

  @NonNull
  public final TextView channelNameTextView;

  @NonNull
  public final TextView noEpgTextView;

  @NonNull
  public final RecyclerView programmeRecyclerView;

  /**
   * Private; only bind constructs instances, after all five lookups succeed.
   */
  private ItemNewProgrammeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView channelImageView, @NonNull RelativeLayout channelLayout,
      @NonNull TextView channelNameTextView, @NonNull TextView noEpgTextView,
      @NonNull RecyclerView programmeRecyclerView) {
    this.rootView = rootView;
    this.channelImageView = channelImageView;
    this.channelLayout = channelLayout;
    this.channelNameTextView = channelNameTextView;
    this.noEpgTextView = noEpgTextView;
    this.programmeRecyclerView = programmeRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewProgrammeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is built without a container's layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewProgrammeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. addView does so when asked, so a true flag requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_new_programme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewProgrammeBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out of the block with its id left in 'id'.
    int id;
    missingId: {
      // Lookups run in field order, so with channel_layout and no_epg_textView both absent,
      // channel_layout is reported.
      id = R.id.channel_imageView;
      ImageView channelImageView = ViewBindings.findChildViewById(rootView, id);
      if (channelImageView == null) {
        break missingId;
      }

      id = R.id.channel_layout;
      RelativeLayout channelLayout = ViewBindings.findChildViewById(rootView, id);
      if (channelLayout == null) {
        break missingId;
      }

      id = R.id.channel_name_textView;
      TextView channelNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (channelNameTextView == null) {
        break missingId;
      }

      id = R.id.no_epg_textView;
      TextView noEpgTextView = ViewBindings.findChildViewById(rootView, id);
      if (noEpgTextView == null) {
        break missingId;
      }

      id = R.id.programme_recyclerView;
      // findChildViewById returns its result as the declared type. A view of another class at this
      // id therefore throws ClassCastException rather than yielding null.
      RecyclerView programmeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (programmeRecyclerView == null) {
        break missingId;
      }

      return new ItemNewProgrammeBinding((RelativeLayout) rootView, channelImageView, channelLayout,
          channelNameTextView, noEpgTextView, programmeRecyclerView);
    }
    // Only reached via break, so id names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
