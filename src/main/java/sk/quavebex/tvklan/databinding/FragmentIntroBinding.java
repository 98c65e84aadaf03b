/*
 * Binds the fragment_intro layout, whose RelativeLayout root contains two included layouts rather
 * than plain widgets. For each include, bind finds the include's root view by ID and hands it to
 * that layout's own binding class, so callers reach the inner views through adsInclude and
 * introInclude. Both inflate methods end in bind, and the object is only built after both lookups
 * succeed.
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

public final class FragmentIntroBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LayoutIntroAdsBinding adsInclude;

  @NonNull
  public final LayoutIntroBinding introInclude;

  private FragmentIntroBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutIntroAdsBinding adsInclude, @NonNull LayoutIntroBinding introInclude) {
    this.rootView = rootView;
    this.adsInclude = adsInclude;
    this.introInclude = introInclude;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntroBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block, and its ID is reported below.
    int id;
    missingId: {
      id = R.id.ads_include;
      // An include's ID names the root view of the included layout, so the view found here is
      // passed straight to the nested binding's bind.
      View adsInclude = ViewBindings.findChildViewById(rootView, id);
      if (adsInclude == null) {
        break missingId;
      }
      LayoutIntroAdsBinding binding_adsInclude = LayoutIntroAdsBinding.bind(adsInclude);

      id = R.id.intro_include;
      View introInclude = ViewBindings.findChildViewById(rootView, id);
      if (introInclude == null) {
        break missingId;
      }
      LayoutIntroBinding binding_introInclude = LayoutIntroBinding.bind(introInclude);

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new FragmentIntroBinding((RelativeLayout) rootView, binding_adsInclude,
          binding_introInclude);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
