/*
 * Wraps the header text and description text of a plugin header row. inflate and bind share one
 * path: inflate creates the view from layout_plugin_item_header, and bind checks for both child
 * ids, returning a binding only when both exist.
 */
package sk.quavebex.tvklan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.quavebex.tvklan.R;

/**
 * Holds the views of layout_plugin_item_header, the header part of an item_plugin row.
 */
public final class LayoutPluginItemHeaderBinding implements ViewBinding {
  /**
   * The same view that bind was given, cast to RelativeLayout at construction.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView descTextView;

  @NonNull
  public final TextView headerTextView;

  private LayoutPluginItemHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView descTextView, @NonNull TextView headerTextView) {
    this.rootView = rootView;
    this.descTextView = descTextView;
    this.headerTextView = headerTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPluginItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller adds getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPluginItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_plugin_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPluginItemHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // desc_textView is checked first, so if both children are missing the message names
      // desc_textView.
      id = R.id.desc_textView;
      TextView descTextView = ViewBindings.findChildViewById(rootView, id);
      if (descTextView == null) {
        break missingId;
      }

      id = R.id.header_textView;
      TextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      return new LayoutPluginItemHeaderBinding((RelativeLayout) rootView, descTextView,
          headerTextView);
    }
    // Reachable only through a break, so id holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
