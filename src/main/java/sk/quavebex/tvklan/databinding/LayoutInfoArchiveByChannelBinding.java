/*
 * Binds the channel name and current archive text views of the layout_info_archive_by_channel
 * layout, along with their container, to typed fields. The inflate overloads inflate the layout
 * and pass its root to bind, which finds the three children in order. bind builds the binding only
 * after all three are found, otherwise it throws, so the fields are never null.
 */
package sk.quavebex.tvklan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.quavebex.tvklan.R;

public final class LayoutInfoArchiveByChannelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView actualArchiveTextView;

  @NonNull
  public final TextView channelNameArchiveTextView;

  @NonNull
  public final LinearLayout infoArchiveLayout;

  /**
   * Private, so bind is the only source of instances, and it calls this only after all three
   * lookups succeed.
   */
  private LayoutInfoArchiveByChannelBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView actualArchiveTextView, @NonNull TextView channelNameArchiveTextView,
      @NonNull LinearLayout infoArchiveLayout) {
    this.rootView = rootView;
    this.actualArchiveTextView = actualArchiveTextView;
    this.channelNameArchiveTextView = channelNameArchiveTextView;
    this.infoArchiveLayout = infoArchiveLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInfoArchiveByChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInfoArchiveByChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns this layout's root and not the parent.
    // Attaching is done afterwards by hand, and a null parent with attachToParent true throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_info_archive_by_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInfoArchiveByChannelBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported.
    int id;
    // id is set before each search, so a break reports the first absent view. For example, if
    // info_archive_layout is missing, both text view lookups pass, id is R.id.info_archive_layout,
    // and the exception names that view.
    missingId: {
      id = R.id.actual_archive_textView;
      TextView actualArchiveTextView = ViewBindings.findChildViewById(rootView, id);
      if (actualArchiveTextView == null) {
        break missingId;
      }

      id = R.id.channel_name_archive_textView;
      TextView channelNameArchiveTextView = ViewBindings.findChildViewById(rootView, id);
      if (channelNameArchiveTextView == null) {
        break missingId;
      }

      id = R.id.info_archive_layout;
      LinearLayout infoArchiveLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoArchiveLayout == null) {
        break missingId;
      }

      return new LayoutInfoArchiveByChannelBinding((RelativeLayout) rootView, actualArchiveTextView,
          channelNameArchiveTextView, infoArchiveLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
