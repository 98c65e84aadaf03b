/*
 * Binds the fragment_login layout: a RelativeLayout root with two included layouts, each wrapped
 * in its own binding class, plus an error TextView, a title TextView and a ProgressBar. bind walks
 * the five IDs in order, building each nested binding right after its include is found, and
 * constructs the object only once everything is present. Callers that inflate get the same checks,
 * since both inflate methods finish in bind.
 */
package sk.quavebex.tvklan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.quavebex.tvklan.R;

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the included layout's binding rather than a View, so the inner views are reached
   * through this object instead of directly from this class.
   */
  @NonNull
  public final LayoutAccountBinding accountInclude;

  @NonNull
  public final TextView errorTextView;

  @NonNull
  public final LayoutLoginBinding loginInclude;

  @NonNull
  public final TextView loginTitleTextView;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutAccountBinding accountInclude, @NonNull TextView errorTextView,
      @NonNull LayoutLoginBinding loginInclude, @NonNull TextView loginTitleTextView,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.accountInclude = accountInclude;
    this.errorTextView = errorTextView;
    this.loginInclude = loginInclude;
    this.loginTitleTextView = loginTitleTextView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block, and its ID is reported below.
    int id;
    missingId: {
      id = R.id.account_include;
      View accountInclude = ViewBindings.findChildViewById(rootView, id);
      if (accountInclude == null) {
        break missingId;
      }
      // The nested binding is built as soon as its include is found, before error_textView is
      // looked up.
      LayoutAccountBinding binding_accountInclude = LayoutAccountBinding.bind(accountInclude);

      id = R.id.error_textView;
      TextView errorTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTextView == null) {
        break missingId;
      }

      id = R.id.login_include;
      View loginInclude = ViewBindings.findChildViewById(rootView, id);
      if (loginInclude == null) {
        break missingId;
      }
      LayoutLoginBinding binding_loginInclude = LayoutLoginBinding.bind(loginInclude);

      id = R.id.login_title_textView;
      TextView loginTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (loginTitleTextView == null) {
        break missingId;
      }

      // This ID is progressBar in camel case while the others here use underscores; the R constant
      // must match the layout exactly.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new FragmentLoginBinding((RelativeLayout) rootView, binding_accountInclude,
          errorTextView, binding_loginInclude, loginTitleTextView, progressBar);
    }
    // Reports only the first missing ID in lookup order. For a layout lacking login_include, the
    // message names it even if login_title_textView and progressBar are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
