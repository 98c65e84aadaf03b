/*
 * Binds three child views of R.layout.fragment_plugin (a nested RelativeLayout, a TabLayout and a
 * ViewPager) to final fields under a RelativeLayout root. Both inflate overloads delegate to bind,
 * which checks the ids in the order pager_layout, tabLayout, viewPager and throws
 * NullPointerException naming the first one it cannot find.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import sk.quavebex.tvklan.R;

public final class FragmentPluginBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout pagerLayout;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager viewPager;

    private FragmentPluginBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout pagerLayout, @NonNull TabLayout tabLayout,
            @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.pagerLayout = pagerLayout;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPluginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPluginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that bind receives the layout root rather than parent;
        // attaching happens afterwards and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_plugin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPluginBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so a missing view is reported by its resource name.
        int id;
        // The lookups run in field order, and each break skips the ones after it, so only the
        // first missing id is reported.
        missingId: {
            id = R.id.pager_layout;
            RelativeLayout pagerLayout = ViewBindings.findChildViewById(rootView, id);
            if (pagerLayout == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The cast applies to the root passed in; pagerLayout is a separate RelativeLayout
            // found by its own id.
            return new FragmentPluginBinding((RelativeLayout) rootView, pagerLayout, tabLayout,
                    viewPager);
        }
        // Example: with viewPager absent, the first two lookups pass, id holds R.id.viewPager, and
        // its resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
