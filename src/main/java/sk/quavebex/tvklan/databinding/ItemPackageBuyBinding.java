/*
 * Binds the package-purchase item layout, exposing nineteen child views (images, text fields,
 * layouts, a Spinner, a ProgressBar, a Button and a divider) plus the RelativeLayout root.
 * Inflation and binding follow one path: either inflate overload creates the view tree and hands
 * it to bind, which checks every required ID in turn. Only a tree that contains all nineteen IDs
 * produces an instance, so each public field is non-null once construction returns. The first
 * missing ID ends the lookups and is reported by name in a NullPointerException.
 */
package sk.quavebex.tvklan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.quavebex.tvklan.R;

public final class ItemPackageBuyBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView adultImageView;

  @NonNull
  public final ImageView arrowImageView;

  @NonNull
  public final LinearLayout buyIntervalLayout;

  /**
   * Typed as plain View, so any widget carrying the divider_view ID satisfies bind without a cast
   * to a narrower type.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final RelativeLayout infoLayout;

  @NonNull
  public final RelativeLayout intervalLayout;

  @NonNull
  public final TextView monthTextView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final ImageView packageImageView;

  @NonNull
  public final Button payButton;

  @NonNull
  public final RelativeLayout payLayout;

  @NonNull
  public final TextView radioTextView;

  /**
   * The only Spinner in this binding; its adapter and selection are left for callers to set.
   */
  @NonNull
  public final Spinner timeIntervalSpinner;

  @NonNull
  public final TextView tvTextView;

  @NonNull
  public final TextView validDateTextView;

  @NonNull
  public final ProgressBar validProgressBar;

  @NonNull
  public final TextView validTextView;

  @NonNull
  public final LinearLayout valueLayout;

  @NonNull
  public final TextView valueTextView;

  /**
   * Private so that every instance comes from bind, which has already checked each argument
   * against null.
   */
  private ItemPackageBuyBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView adultImageView, @NonNull ImageView arrowImageView,
      @NonNull LinearLayout buyIntervalLayout, @NonNull View dividerView,
      @NonNull RelativeLayout infoLayout, @NonNull RelativeLayout intervalLayout,
      @NonNull TextView monthTextView, @NonNull TextView nameTextView,
      @NonNull ImageView packageImageView, @NonNull Button payButton,
      @NonNull RelativeLayout payLayout, @NonNull TextView radioTextView,
      @NonNull Spinner timeIntervalSpinner, @NonNull TextView tvTextView,
      @NonNull TextView validDateTextView, @NonNull ProgressBar validProgressBar,
      @NonNull TextView validTextView, @NonNull LinearLayout valueLayout,
      @NonNull TextView valueTextView) {
    this.rootView = rootView;
    this.adultImageView = adultImageView;
    this.arrowImageView = arrowImageView;
    this.buyIntervalLayout = buyIntervalLayout;
    this.dividerView = dividerView;
    this.infoLayout = infoLayout;
    this.intervalLayout = intervalLayout;
    this.monthTextView = monthTextView;
    this.nameTextView = nameTextView;
    this.packageImageView = packageImageView;
    this.payButton = payButton;
    this.payLayout = payLayout;
    this.radioTextView = radioTextView;
    this.timeIntervalSpinner = timeIntervalSpinner;
    this.tvTextView = tvTextView;
    this.validDateTextView = validDateTextView;
    this.validProgressBar = validProgressBar;
    this.validTextView = validTextView;
    this.valueLayout = valueLayout;
    this.valueTextView = valueTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPackageBuyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root gets no parent-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPackageBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_package_buy, parent, false);
    // Attaching is done by hand after inflation. When attachToParent is true, parent must be
    // non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPackageBuyBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order of the fields, and id is overwritten before each one, so the block
    // always exits with id holding the ID that failed. Example: if pay_button is missing, the nine
    // lookups before it succeed, id is R.id.pay_button, the break skips the remaining nine, and
    // the message ends with that ID's resource name.
    missingId: {
      id = R.id.adult_imageView;
      ImageView adultImageView = ViewBindings.findChildViewById(rootView, id);
      if (adultImageView == null) {
        break missingId;
      }

      id = R.id.arrow_imageView;
      ImageView arrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (arrowImageView == null) {
        break missingId;
      }

      id = R.id.buy_interval_layout;
      LinearLayout buyIntervalLayout = ViewBindings.findChildViewById(rootView, id);
      if (buyIntervalLayout == null) {
        break missingId;
      }

      id = R.id.divider_view;
      // Held as a View, so no type requirement applies here beyond the ID being present.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.info_layout;
      RelativeLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.interval_layout;
      RelativeLayout intervalLayout = ViewBindings.findChildViewById(rootView, id);
      if (intervalLayout == null) {
        break missingId;
      }

      id = R.id.month_textView;
      TextView monthTextView = ViewBindings.findChildViewById(rootView, id);
      if (monthTextView == null) {
        break missingId;
      }

      id = R.id.name_textView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.package_imageView;
      ImageView packageImageView = ViewBindings.findChildViewById(rootView, id);
      if (packageImageView == null) {
        break missingId;
      }

      id = R.id.pay_button;
      Button payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      id = R.id.pay_layout;
      RelativeLayout payLayout = ViewBindings.findChildViewById(rootView, id);
      if (payLayout == null) {
        break missingId;
      }

      id = R.id.radio_textView;
      TextView radioTextView = ViewBindings.findChildViewById(rootView, id);
      if (radioTextView == null) {
        break missingId;
      }

      id = R.id.time_interval_spinner;
      Spinner timeIntervalSpinner = ViewBindings.findChildViewById(rootView, id);
      if (timeIntervalSpinner == null) {
        break missingId;
      }

      id = R.id.tv_textView;
      TextView tvTextView = ViewBindings.findChildViewById(rootView, id);
      if (tvTextView == null) {
        break missingId;
      }

      id = R.id.valid_date_textView;
      TextView validDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (validDateTextView == null) {
        break missingId;
      }

      id = R.id.valid_progressBar;
      ProgressBar validProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (validProgressBar == null) {
        break missingId;
      }

      id = R.id.valid_textView;
      TextView validTextView = ViewBindings.findChildViewById(rootView, id);
      if (validTextView == null) {
        break missingId;
      }

      id = R.id.value_layout;
      LinearLayout valueLayout = ViewBindings.findChildViewById(rootView, id);
      if (valueLayout == null) {
        break missingId;
      }

      id = R.id.value_textView;
      TextView valueTextView = ViewBindings.findChildViewById(rootView, id);
      if (valueTextView == null) {
        break missingId;
      }

      // The cast needs the bound view itself to be a RelativeLayout; a different root type fails
      // here with a ClassCastException even after every child was found.
      return new ItemPackageBuyBinding((RelativeLayout) rootView, adultImageView, arrowImageView,
          buyIntervalLayout, dividerView, infoLayout, intervalLayout, monthTextView, nameTextView,
          packageImageView, payButton, payLayout, radioTextView, timeIntervalSpinner, tvTextView,
          validDateTextView, validProgressBar, validTextView, valueLayout, valueTextView);
    }
    // Only a break reaches this point, and the exception carries the readable resource name rather
    // than the raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
