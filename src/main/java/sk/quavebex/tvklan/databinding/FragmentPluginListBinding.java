/*
 * Holds typed references to four views inside R.layout.fragment_plugin_list: a Button, a ListView,
 * a TextView and a ProgressBar, under a RelativeLayout root. An instance is created by inflate
 * followed by bind, or by bind alone on an existing tree. bind throws NullPointerException naming
 * the first id it cannot find, checking add_private_button, listView, no_plugin_textView and
 * progressBar in that order.
 */
package sk.quavebex.tvklan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.quavebex.tvklan.R;

public final class FragmentPluginListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button addPrivateButton;

    @NonNull
    public final ListView listView;

    @NonNull
    public final TextView noPluginTextView;

    @NonNull
    public final ProgressBar progressBar;

    private FragmentPluginListBinding(@NonNull RelativeLayout rootView,
            @NonNull Button addPrivateButton, @NonNull ListView listView,
            @NonNull TextView noPluginTextView, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.addPrivateButton = addPrivateButton;
        this.listView = listView;
        this.noPluginTextView = noPluginTextView;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPluginListBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching; the caller places getRoot() in a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPluginListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed so the returned view is the layout root for bind; when attachToParent is
        // true, parent is used directly and must not be null.
        View root = inflater.inflate(R.layout.fragment_plugin_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPluginListBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so a missing view is reported by its resource name.
        int id;
        // Any lookup that returns null breaks to the throw below, skipping the remaining ids.
        missingId: {
            id = R.id.add_private_button;
            Button addPrivateButton = ViewBindings.findChildViewById(rootView, id);
            if (addPrivateButton == null) {
                break missingId;
            }

            id = R.id.listView;
            ListView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            id = R.id.no_plugin_textView;
            TextView noPluginTextView = ViewBindings.findChildViewById(rootView, id);
            if (noPluginTextView == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // The cast requires the root to be a RelativeLayout; the four views are already known
            // to be non-null at this point.
            return new FragmentPluginListBinding((RelativeLayout) rootView, addPrivateButton,
                    listView, noPluginTextView, progressBar);
        }
        // Example: if only progressBar is missing, id holds R.id.progressBar after three
        // successful lookups, and its full resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
