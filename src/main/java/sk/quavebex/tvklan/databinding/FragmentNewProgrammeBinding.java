/*
 * Binds the fragment_new_programme layout, a RelativeLayout root whose seven required children are
 * a MyHorizontalScrollView, two RelativeLayout and LinearLayout containers, a ProgressBar, a
 * TextView, a RecyclerView and a plain View. Both inflate methods create the hierarchy and end in
 * bind, which checks the IDs in declaration order and throws on the first one it cannot find. Only
 * a fully resolved hierarchy yields an instance, so callers can use every public field without
 * null checks.
 */
package sk.quavebex.tvklan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.data.MyHorizontalScrollView;

public final class FragmentNewProgrammeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the app's own MyHorizontalScrollView, so the view with this ID must be that class or
   * a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final MyHorizontalScrollView horizontalScrollView;

  @NonNull
  public final RelativeLayout loadingLayout;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final TextView loadingTextView;

  @NonNull
  public final RecyclerView programmeRecyclerView;

  @NonNull
  public final LinearLayout timelineLayout;

  /**
   * Held as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View timelineView;

  private FragmentNewProgrammeBinding(@NonNull RelativeLayout rootView,
      @NonNull MyHorizontalScrollView horizontalScrollView,
      @NonNull RelativeLayout loadingLayout, @NonNull ProgressBar loadingProgressBar,
      @NonNull TextView loadingTextView, @NonNull RecyclerView programmeRecyclerView,
      @NonNull LinearLayout timelineLayout, @NonNull View timelineView) {
    this.rootView = rootView;
    this.horizontalScrollView = horizontalScrollView;
    this.loadingLayout = loadingLayout;
    this.loadingProgressBar = loadingProgressBar;
    this.loadingTextView = loadingTextView;
    this.programmeRecyclerView = programmeRecyclerView;
    this.timelineLayout = timelineLayout;
    this.timelineView = timelineView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewProgrammeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewProgrammeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_new_programme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewProgrammeBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block, and its ID is reported below.
    int id;
    missingId: {
      id = R.id.horizontalScrollView;
      // findChildViewById is generic, so the variable's declared type fixes the expected class. A
      // view of another class at this ID causes a ClassCastException here rather than a null
      // result.
      MyHorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      RelativeLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      // The packages binding uses the same R.id.loading_progressBar. Each lookup is confined to
      // its own root, so the two layouts do not interfere.
      id = R.id.loading_progressBar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.loading_textView;
      TextView loadingTextView = ViewBindings.findChildViewById(rootView, id);
      if (loadingTextView == null) {
        break missingId;
      }

      id = R.id.programme_recyclerView;
      RecyclerView programmeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (programmeRecyclerView == null) {
        break missingId;
      }

      id = R.id.timeline_layout;
      LinearLayout timelineLayout = ViewBindings.findChildViewById(rootView, id);
      if (timelineLayout == null) {
        break missingId;
      }

      id = R.id.timeline_view;
      View timelineView = ViewBindings.findChildViewById(rootView, id);
      if (timelineView == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout, or it throws ClassCastException.
      return new FragmentNewProgrammeBinding((RelativeLayout) rootView, horizontalScrollView,
          loadingLayout, loadingProgressBar, loadingTextView, programmeRecyclerView, timelineLayout,
          timelineView);
    }
    // For example, if timeline_view is absent, the six earlier lookups all succeed, id ends as
    // R.id.timeline_view, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
