/*
 * Wraps the fragment_small_archive layout, whose root FrameLayout is the only view it exposes.
 * bind looks up no children and just casts the root; inflate creates the tree and passes it to
 * bind.
 */
package sk.quavebex.tvklan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import sk.quavebex.tvklan.R;

public final class FragmentSmallArchiveBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentSmallArchiveBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmallArchiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmallArchiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_small_archive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmallArchiveBinding bind(@NonNull View rootView) {
    // Without this check a null view would pass the cast and be stored, and getRoot would return
    // null. A root that is not a FrameLayout throws ClassCastException on the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentSmallArchiveBinding((FrameLayout) rootView);
  }
}
