/*
 * Binds the fragment_small_epg layout, a RelativeLayout root with a ListView, a no-data TextView
 * and a ProgressBar. inflate builds the tree and passes its root to bind. bind resolves the three
 * children by id and throws NullPointerException naming the first missing one; otherwise it
 * creates the binding, whose fields are final and non-null.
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

public final class FragmentSmallEpgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView channelEpgListView;

  @NonNull
  public final TextView noDataTextView;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentSmallEpgBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView channelEpgListView, @NonNull TextView noDataTextView,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.channelEpgListView = channelEpgListView;
    this.noDataTextView = noDataTextView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmallEpgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmallEpgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the returned view is the layout root; attachToParent true adds
    // it to parent afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_small_epg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmallEpgBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      // Order decides what is reported: if both channel_epg_listView and progressBar are absent,
      // id stays at channel_epg_listView.
      id = R.id.channel_epg_listView;
      ListView channelEpgListView = ViewBindings.findChildViewById(rootView, id);
      if (channelEpgListView == null) {
        break missingId;
      }

      id = R.id.no_data_textView;
      TextView noDataTextView = ViewBindings.findChildViewById(rootView, id);
      if (noDataTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after all three lookups succeed, so a wrong root
      // class surfaces as ClassCastException only for otherwise complete layouts.
      return new FragmentSmallEpgBinding((RelativeLayout) rootView, channelEpgListView,
          noDataTextView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
