/*
 * Turns a plugin row's view tree into an object holding its name, description and action text
 * views. inflate builds the tree from layout_plugin_item and calls bind. bind resolves the three
 * ids in order and constructs the binding, or throws naming the first id it could not find.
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
 * Holds the views of layout_plugin_item, the plugin part of an item_plugin row.
 */
public final class LayoutPluginItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the root passed to bind, so a binding made from an existing view
   * wraps that view itself.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView actionTextView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView nameTextView;

  private LayoutPluginItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView actionTextView, @NonNull TextView descriptionTextView,
      @NonNull TextView nameTextView) {
    this.rootView = rootView;
    this.actionTextView = actionTextView;
    this.descriptionTextView = descriptionTextView;
    this.nameTextView = nameTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPluginItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPluginItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, and only the flag decides whether parent receives it.
    View root = inflater.inflate(R.layout.layout_plugin_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPluginItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches under rootView, so a view with this id elsewhere in the window
      // is not picked up.
      id = R.id.action_textView;
      TextView actionTextView = ViewBindings.findChildViewById(rootView, id);
      if (actionTextView == null) {
        break missingId;
      }

      id = R.id.description_textView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.name_textView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      // Reached only when all three lookups returned views, which is why the constructor can take
      // them as non-null.
      return new LayoutPluginItemBinding((RelativeLayout) rootView, actionTextView,
          descriptionTextView, nameTextView);
    }
    // For example, with name_textView absent, action_textView and description_textView were found,
    // id still holds R.id.name_textView, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
