/*
 * Looks up the views of layout_account by id and keeps them in final fields, so callers reach each
 * view directly. inflate builds the layout and then calls bind. bind checks each required id in
 * turn and throws a NullPointerException naming the first one it cannot find. getRoot returns the
 * RelativeLayout at the top of the layout.
 */
package sk.quavebex.tvklan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.quavebex.tvklan.R;

/**
 * Holds the views of layout_account, the account data included by fragment_login as
 * account_include.
 */
public final class LayoutAccountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView emailTextView;

  @NonNull
  public final TextView emailValueTextView;

  @NonNull
  public final Button logoutButton;

  @NonNull
  public final ListView packageListView;

  @NonNull
  public final TextView packageTextView;

  @NonNull
  public final TextView userNameTextView;

  @NonNull
  public final TextView userNameValueTextView;

  /**
   * The constructor is private, so an instance comes only from bind, after all seven views have
   * been found.
   */
  private LayoutAccountBinding(@NonNull RelativeLayout rootView, @NonNull TextView emailTextView,
      @NonNull TextView emailValueTextView, @NonNull Button logoutButton,
      @NonNull ListView packageListView, @NonNull TextView packageTextView,
      @NonNull TextView userNameTextView, @NonNull TextView userNameValueTextView) {
    this.rootView = rootView;
    this.emailTextView = emailTextView;
    this.emailValueTextView = emailValueTextView;
    this.logoutButton = logoutButton;
    this.packageListView = packageListView;
    this.packageTextView = packageTextView;
    this.userNameTextView = userNameTextView;
    this.userNameValueTextView = userNameValueTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added by hand below. If it were attached here,
    // inflate would return the parent, and bind needs the layout's own root.
    View root = inflater.inflate(R.layout.layout_account, parent, false);
    if (attachToParent) {
      // The parent must not be null when attachToParent is true, or addView cannot be called on
      // it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAccountBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was missing.
    int id;
    // Each failed lookup breaks out of this labelled block to the error path below. Only a
    // complete set of views reaches the return.
    missingId: {
      id = R.id.email_textView;
      TextView emailTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailTextView == null) {
        break missingId;
      }

      id = R.id.email_value_textView;
      TextView emailValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailValueTextView == null) {
        break missingId;
      }

      id = R.id.logout_button;
      Button logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.package_listView;
      ListView packageListView = ViewBindings.findChildViewById(rootView, id);
      if (packageListView == null) {
        break missingId;
      }

      id = R.id.package_textView;
      TextView packageTextView = ViewBindings.findChildViewById(rootView, id);
      if (packageTextView == null) {
        break missingId;
      }

      id = R.id.user_name_textView;
      TextView userNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (userNameTextView == null) {
        break missingId;
      }

      id = R.id.user_name_value_textView;
      TextView userNameValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (userNameValueTextView == null) {
        break missingId;
      }

      // The cast requires the bound view to be a RelativeLayout; any other root fails here with a
      // ClassCastException.
      return new LayoutAccountBinding((RelativeLayout) rootView, emailTextView, emailValueTextView,
          logoutButton, packageListView, packageTextView, userNameTextView, userNameValueTextView);
    }
    // getResourceName turns the numeric id into its package:id/entry form, for example ending in
    // id/logout_button, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
