/*
 * Binds the plugin list item, whose RelativeLayout root contains a header layout and an item
 * layout that each have their own binding class. bind finds each container view by ID and then
 * hands it to that class's bind, so the nested bindings are built before this one. A missing
 * container ID stops the process with a NullPointerException that names it.
 */
package sk.quavebex.tvklan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.quavebex.tvklan.R;

public final class ItemPluginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LayoutPluginItemHeaderBinding headerLayout;

  @NonNull
  public final LayoutPluginItemBinding itemLayout;

  private ItemPluginBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutPluginItemHeaderBinding headerLayout,
      @NonNull LayoutPluginItemBinding itemLayout) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.itemLayout = itemLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPluginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPluginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_plugin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPluginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // The header binding is built as soon as its container is found, before item_layout is
      // searched for. If item_layout then turns out to be missing, this header binding is
      // discarded along with the thrown exception.
      LayoutPluginItemHeaderBinding binding_headerLayout = LayoutPluginItemHeaderBinding.bind(headerLayout);

      id = R.id.item_layout;
      View itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }
      // Anything thrown by the nested bind propagates out of this method unchanged; only missing
      // container IDs reach the message below.
      LayoutPluginItemBinding binding_itemLayout = LayoutPluginItemBinding.bind(itemLayout);

      return new ItemPluginBinding((RelativeLayout) rootView, binding_headerLayout,
          binding_itemLayout);
    }
    // id still holds whichever container lookup failed: R.id.header_layout or R.id.item_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
