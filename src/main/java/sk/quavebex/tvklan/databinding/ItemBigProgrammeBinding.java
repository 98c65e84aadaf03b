/*
 * Binds the item_big_programme layout by inflating it or taking an already inflated root, then
 * finding its channel name text, logo image, programme list and progress bar and holding them in
 * final fields beside the RelativeLayout root. Both inflate overloads end in bind. A layout
 * missing any of the four views therefore throws a NullPointerException naming the first absent
 * id, and no partial binding is built.
 */
package sk.quavebex.tvklan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.quavebex.tvklan.R;

public final class ItemBigProgrammeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView channelNameTextView;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final ListView programmeListView;

  @NonNull
  public final ProgressBar programmeProgressBar;

  /**
   * Private, so only bind creates instances, and only after all four lookups succeeded.
   */
  private ItemBigProgrammeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView channelNameTextView, @NonNull ImageView logoImageView,
      @NonNull ListView programmeListView, @NonNull ProgressBar programmeProgressBar) {
    this.rootView = rootView;
    this.channelNameTextView = channelNameTextView;
    this.logoImageView = logoImageView;
    this.programmeListView = programmeListView;
    this.programmeProgressBar = programmeProgressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBigProgrammeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBigProgrammeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // done by addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_big_programme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBigProgrammeBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out of the block with its id left in 'id'.
    int id;
    missingId: {
      // Views are checked in this order, so if both the logo and the list are absent the message
      // names logo_imageView.
      id = R.id.channel_name_textView;
      TextView channelNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (channelNameTextView == null) {
        break missingId;
      }

      id = R.id.logo_imageView;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.programme_listView;
      ListView programmeListView = ViewBindings.findChildViewById(rootView, id);
      if (programmeListView == null) {
        break missingId;
      }

      id = R.id.programme_progressBar;
      ProgressBar programmeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (programmeProgressBar == null) {
        break missingId;
      }

      return new ItemBigProgrammeBinding((RelativeLayout) rootView, channelNameTextView, logoImageView,
          programmeListView, programmeProgressBar);
    }
    // getResourceName returns package:type/entry, for example
    // sk.quavebex.tvklan:id/programme_listView, and that text is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
