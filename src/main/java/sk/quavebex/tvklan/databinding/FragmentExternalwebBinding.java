/*
 * Wraps the single WebView of R.layout.fragment_externalweb in a typed field under a
 * ConstraintLayout root. inflate routes into bind, which either finds webpageWebView and builds
 * the binding or throws a NullPointerException carrying that id's resource name.
 */
package sk.quavebex.tvklan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.quavebex.tvklan.R;

public final class FragmentExternalwebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView webpageWebView;

  private FragmentExternalwebBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebView webpageWebView) {
    this.rootView = rootView;
    this.webpageWebView = webpageWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExternalwebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExternalwebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the ConstraintLayout root, not the parent, is returned;
    // attaching is explicit below and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_externalweb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExternalwebBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one lookup, the error path can only ever report R.id.webpageWebView.
      id = R.id.webpageWebView;
      WebView webpageWebView = ViewBindings.findChildViewById(rootView, id);
      if (webpageWebView == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, so any other root type throws ClassCastException.
      return new FragmentExternalwebBinding((ConstraintLayout) rootView,
          webpageWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
