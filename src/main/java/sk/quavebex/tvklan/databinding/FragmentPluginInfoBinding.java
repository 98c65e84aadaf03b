/*
 * Exposes six TextViews from R.layout.fragment_plugin_info as final fields under a RelativeLayout
 * root. inflate builds the tree and passes its root to bind, and bind can also wrap a tree built
 * elsewhere. bind resolves each id in turn under rootView and creates an instance only when all
 * six exist; otherwise it throws NullPointerException with the resource name of the first absent
 * id. The fields and the root do not change after construction.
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

public final class FragmentPluginInfoBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView addonCreateTextView;

    @NonNull
    public final TextView addonCreateTitleTextView;

    @NonNull
    public final TextView addonDescriptionTextView;

    @NonNull
    public final TextView addonDescriptionTitleTextView;

    @NonNull
    public final TextView addonNameTextView;

    @NonNull
    public final TextView addonNameTitleTextView;

    /**
     * Reachable only from bind, so every argument has already been checked for null.
     */
    private FragmentPluginInfoBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView addonCreateTextView, @NonNull TextView addonCreateTitleTextView,
            @NonNull TextView addonDescriptionTextView,
            @NonNull TextView addonDescriptionTitleTextView, @NonNull TextView addonNameTextView,
            @NonNull TextView addonNameTitleTextView) {
        this.rootView = rootView;
        this.addonCreateTextView = addonCreateTextView;
        this.addonCreateTitleTextView = addonCreateTitleTextView;
        this.addonDescriptionTextView = addonDescriptionTextView;
        this.addonDescriptionTitleTextView = addonDescriptionTitleTextView;
        this.addonNameTextView = addonNameTextView;
        this.addonNameTitleTextView = addonNameTitleTextView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPluginInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form passes no parent and no attach, so the returned root has no
        // LayoutParams from a container until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPluginInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The literal false is passed so that the inflater returns the layout root, which bind
        // needs; parent must be non-null if attachToParent is true, since addView is then called
        // on it.
        View root = inflater.inflate(R.layout.fragment_plugin_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPluginInfoBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so a missing view is reported by its resource name.
        int id;
        // The id variable is shared by all six lookups, so at the break it holds exactly the id
        // that failed.
        missingId: {
            id = R.id.addon_create_textView;
            TextView addonCreateTextView = ViewBindings.findChildViewById(rootView, id);
            if (addonCreateTextView == null) {
                break missingId;
            }

            id = R.id.addon_create_title_textView;
            TextView addonCreateTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (addonCreateTitleTextView == null) {
                break missingId;
            }

            id = R.id.addon_description_textView;
            TextView addonDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
            if (addonDescriptionTextView == null) {
                break missingId;
            }

            id = R.id.addon_description_title_textView;
            TextView addonDescriptionTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (addonDescriptionTitleTextView == null) {
                break missingId;
            }

            id = R.id.addon_name_textView;
            TextView addonNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (addonNameTextView == null) {
                break missingId;
            }

            id = R.id.addon_name_title_textView;
            TextView addonNameTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (addonNameTitleTextView == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or this cast throws ClassCastException after all
            // six lookups have passed.
            return new FragmentPluginInfoBinding((RelativeLayout) rootView, addonCreateTextView,
                    addonCreateTitleTextView, addonDescriptionTextView,
                    addonDescriptionTitleTextView, addonNameTextView, addonNameTitleTextView);
        }
        // Example: with addon_description_title_textView absent, three lookups succeed, the fourth
        // sets id and breaks, and the message names that id; the last two ids are not looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
