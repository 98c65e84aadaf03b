/*
 * Gives the channel list fragment typed references to its drag-and-drop list, search field and
 * button, empty-list message and swipe-to-refresh container from R.layout.fragment_channel_list.
 * Callers either use inflate, which always routes into bind, or pass an existing root to bind.
 * bind resolves six children in order and stops at the first missing one with a
 * NullPointerException naming it.
 */
package sk.quavebex.tvklan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.woxthebox.draglistview.DragListView;

import sk.quavebex.tvklan.R;

public final class FragmentChannelListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DragListView dragListView;

  @NonNull
  public final TextView emptyListTextView;

  @NonNull
  public final RelativeLayout findChannelRelativeLayout;

  @NonNull
  public final EditText findEditText;

  @NonNull
  public final ImageButton searchImageButton;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Only bind calls this, once all six children were found, so the fields are never null.
   * emptyListTextView and the list are separate views, so showing one and hiding the other is left
   * to the caller.
   */
  private FragmentChannelListBinding(@NonNull RelativeLayout rootView,
      @NonNull DragListView dragListView, @NonNull TextView emptyListTextView,
      @NonNull RelativeLayout findChannelRelativeLayout, @NonNull EditText findEditText,
      @NonNull ImageButton searchImageButton, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.dragListView = dragListView;
    this.emptyListTextView = emptyListTextView;
    this.findChannelRelativeLayout = findChannelRelativeLayout;
    this.findEditText = findEditText;
    this.searchImageButton = searchImageButton;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated without container LayoutParams and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root that bind expects; the
    // parent, when given, only provides LayoutParams until the explicit addView.
    View root = inflater.inflate(R.layout.fragment_channel_list, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order and each reassigns id first, so the reported id is the earliest
      // missing one in this sequence, not necessarily the only one.
      id = R.id.dragListView;
      DragListView dragListView = ViewBindings.findChildViewById(rootView, id);
      if (dragListView == null) {
        break missingId;
      }

      id = R.id.empty_list_textView;
      TextView emptyListTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyListTextView == null) {
        break missingId;
      }

      id = R.id.find_channel_relativeLayout;
      RelativeLayout findChannelRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (findChannelRelativeLayout == null) {
        break missingId;
      }

      id = R.id.find_editText;
      EditText findEditText = ViewBindings.findChildViewById(rootView, id);
      if (findEditText == null) {
        break missingId;
      }

      id = R.id.search_imageButton;
      ImageButton searchImageButton = ViewBindings.findChildViewById(rootView, id);
      if (searchImageButton == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Casting to RelativeLayout throws ClassCastException if the root is of another type, even
      // after all lookups pass.
      return new FragmentChannelListBinding((RelativeLayout) rootView, dragListView,
          emptyListTextView, findChannelRelativeLayout, findEditText, searchImageButton,
          swipeRefreshLayout);
    }
    // Converts the failing numeric id to its resource name, so the message reads as an id name
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
