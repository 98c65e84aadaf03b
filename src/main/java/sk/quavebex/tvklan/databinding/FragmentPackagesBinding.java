/*
 * Binds the fragment_packages layout, a RelativeLayout root holding two RecyclerViews, an
 * ImageView, a ProgressBar, a nested RelativeLayout and two TextViews. Both inflate methods
 * inflate the resource and pass the root to bind, which resolves the seven IDs in order and stops
 * at the first one missing. The resulting object exposes each view as a final public field and the
 * root through getRoot, all fixed at construction.
 */
package sk.quavebex.tvklan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.quavebex.tvklan.R;

public final class FragmentPackagesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowImageView;

  @NonNull
  public final ProgressBar loadingProgressBar;

  /**
   * A RelativeLayout nested inside the RelativeLayout root. Every lookup in bind starts from the
   * root, not from this layout, so no lookup depends on which container holds which child.
   */
  @NonNull
  public final RelativeLayout logoLayout;

  @NonNull
  public final RecyclerView logoRecyclerView;

  @NonNull
  public final TextView noDataTextView;

  @NonNull
  public final TextView packageNameTextView;

  /**
   * This ID is recyclerView with no prefix, separate from logo_recyclerView; both RecyclerViews
   * must be present for binding to succeed.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private FragmentPackagesBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView arrowImageView, @NonNull ProgressBar loadingProgressBar,
      @NonNull RelativeLayout logoLayout, @NonNull RecyclerView logoRecyclerView,
      @NonNull TextView noDataTextView, @NonNull TextView packageNameTextView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.arrowImageView = arrowImageView;
    this.loadingProgressBar = loadingProgressBar;
    this.logoLayout = logoLayout;
    this.logoRecyclerView = logoRecyclerView;
    this.noDataTextView = noDataTextView;
    this.packageNameTextView = packageNameTextView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPackagesBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no layout parameters from a container,
    // and the caller attaches getRoot() later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPackagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so this call returns the inflated root for bind. Attaching, if
    // requested, is the separate addView step, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_packages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPackagesBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block, and its ID is reported below.
    int id;
    missingId: {
      id = R.id.arrow_imageView;
      ImageView arrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (arrowImageView == null) {
        break missingId;
      }

      id = R.id.loading_progressBar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.logo_layout;
      RelativeLayout logoLayout = ViewBindings.findChildViewById(rootView, id);
      if (logoLayout == null) {
        break missingId;
      }

      id = R.id.logo_recyclerView;
      RecyclerView logoRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (logoRecyclerView == null) {
        break missingId;
      }

      id = R.id.no_data_textView;
      TextView noDataTextView = ViewBindings.findChildViewById(rootView, id);
      if (noDataTextView == null) {
        break missingId;
      }

      id = R.id.package_name_textView;
      TextView packageNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (packageNameTextView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The RelativeLayout cast throws ClassCastException for any other root type.
      return new FragmentPackagesBinding((RelativeLayout) rootView, arrowImageView,
          loadingProgressBar, logoLayout, logoRecyclerView, noDataTextView, packageNameTextView,
          recyclerView);
    }
    // For example, a layout without no_data_textView stops at that ID, the fifth of seven, and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
