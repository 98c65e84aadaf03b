/*
 * Binds the navigation header layout, whose LinearLayout root holds one required image view looked
 * up by the drawer_imageView id. Both inflate overloads go through bind, which throws a
 * NullPointerException naming that id if the image view is absent.
 */
package sk.quavebex.tvklan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.quavebex.tvklan.R;

public final class NavHeaderMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView drawerImageView;

  private NavHeaderMainBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView drawerImageView) {
    this.rootView = rootView;
    this.drawerImageView = drawerImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params during inflation. The root is added separately when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.nav_header_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.drawer_imageView;
      ImageView drawerImageView = ViewBindings.findChildViewById(rootView, id);
      if (drawerImageView == null) {
        break missingId;
      }

      // The cast requires the header layout's top element to be a LinearLayout.
      return new NavHeaderMainBinding((LinearLayout) rootView, drawerImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
