/*
 * Binds the fragment_tv layout: a RelativeLayout root with two content RelativeLayouts, a
 * TabLayout, a ViewPager, a channel ListView and an included layout exposed as a nested
 * LayoutTvBinding. inflate creates the tree and hands its root to bind. bind resolves the children
 * by id in a fixed order and builds the nested binding from the included view. It then either
 * throws NullPointerException naming the first missing id or returns the binding.
 */
package sk.quavebex.tvklan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import sk.quavebex.tvklan.R;

public final class FragmentTvBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TabLayout tablayout;

  @NonNull
  public final ListView tvChannelsList;

  @NonNull
  public final RelativeLayout tvFragmentContentLayout;

  /**
   * Typed as the nested binding rather than a View, so the included layout's views are reached
   * through the LayoutTvBinding object and not by a lookup in this class.
   */
  @NonNull
  public final LayoutTvBinding tvInclude;

  @NonNull
  public final ViewPager viewPager;

  private FragmentTvBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull TabLayout tablayout,
      @NonNull ListView tvChannelsList, @NonNull RelativeLayout tvFragmentContentLayout,
      @NonNull LayoutTvBinding tvInclude, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.tablayout = tablayout;
    this.tvChannelsList = tvChannelsList;
    this.tvFragmentContentLayout = tvFragmentContentLayout;
    this.tvInclude = tvInclude;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the return value the layout root; attaching is done by hand when
    // requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTvBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.tablayout;
      TabLayout tablayout = ViewBindings.findChildViewById(rootView, id);
      if (tablayout == null) {
        break missingId;
      }

      id = R.id.tv_channels_list;
      ListView tvChannelsList = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelsList == null) {
        break missingId;
      }

      id = R.id.tv_fragment_content_layout;
      RelativeLayout tvFragmentContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvFragmentContentLayout == null) {
        break missingId;
      }

      id = R.id.tv_include;
      // The include is first found as a plain View, so only its absence is checked here; what it
      // must contain is left to LayoutTvBinding.bind.
      View tvInclude = ViewBindings.findChildViewById(rootView, id);
      if (tvInclude == null) {
        break missingId;
      }
      // The nested binding is built before viewPager is checked, so it is created even when the
      // method then reports viewPager as missing.
      LayoutTvBinding binding_tvInclude = LayoutTvBinding.bind(tvInclude);

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The nested binding is passed in place of the raw include view, and the root cast runs
      // last, after every lookup.
      return new FragmentTvBinding((RelativeLayout) rootView, contentLayout, tablayout,
          tvChannelsList, tvFragmentContentLayout, binding_tvInclude, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
