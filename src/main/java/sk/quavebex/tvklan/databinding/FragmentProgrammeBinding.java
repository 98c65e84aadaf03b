/*
 * Binds three views of R.layout.fragment_programme (a ProgressBar, a TextView and a ListView) to
 * final fields under a RelativeLayout root. inflate creates the tree and hands its root to bind,
 * which looks up each id in field order and either builds the instance or throws
 * NullPointerException with the name of the first id not found.
 */
package sk.quavebex.tvklan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.quavebex.tvklan.R;

public final class FragmentProgrammeBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ProgressBar loadingProgressBar;

    @NonNull
    public final TextView noEpgTextView;

    @NonNull
    public final ListView programmeListView;

    private FragmentProgrammeBinding(@NonNull RelativeLayout rootView,
            @NonNull ProgressBar loadingProgressBar, @NonNull TextView noEpgTextView,
            @NonNull ListView programmeListView) {
        this.rootView = rootView;
        this.loadingProgressBar = loadingProgressBar;
        this.noEpgTextView = noEpgTextView;
        this.programmeListView = programmeListView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentProgrammeBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the caller must add the root to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentProgrammeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater returning the layout root for bind; attaching is done by hand
        // and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_programme, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentProgrammeBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so a missing view is reported by its resource name.
        int id;
        // Each failed lookup leaves the block with id still set to the missing view's id, which
        // the throw below then reports.
        missingId: {
            id = R.id.loading_progressBar;
            ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (loadingProgressBar == null) {
                break missingId;
            }

            id = R.id.no_epg_textView;
            TextView noEpgTextView = ViewBindings.findChildViewById(rootView, id);
            if (noEpgTextView == null) {
                break missingId;
            }

            id = R.id.programme_listView;
            ListView programmeListView = ViewBindings.findChildViewById(rootView, id);
            if (programmeListView == null) {
                break missingId;
            }

            // Reached only when all three lookups succeed; the cast throws if the root is not a
            // RelativeLayout.
            return new FragmentProgrammeBinding((RelativeLayout) rootView, loadingProgressBar,
                    noEpgTextView, programmeListView);
        }
        // Example: if no_epg_textView is absent, loading_progressBar passes, id holds
        // R.id.no_epg_textView, and programme_listView is not looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
