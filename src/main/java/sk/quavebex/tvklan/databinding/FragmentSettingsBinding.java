/*
 * Gives typed, non-null access to the views of the fragment_settings layout: an autoplay switch,
 * format and quality spinners, cache, identify and reload-source buttons, and the IP address and
 * name server text rows, each row with its own layout, icon and label. inflate builds the view
 * tree with a LayoutInflater and hands its root to bind. bind looks up every child by id, stops at
 * the first one not found and throws with that id's resource name; otherwise it passes all of them
 * to the private constructor. Callers then read the public fields and attach getRoot to the
 * screen.
 */
package sk.quavebex.tvklan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.quavebex.tvklan.R;

public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot; its LinearLayout type comes from the
   * cast at the end of bind, which throws ClassCastException if the layout root is another class.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is final and set once by the private constructor, which only bind calls
   * after every lookup returned a view, so none of them is ever null and callers need no null
   * checks.
   */
  @NonNull
  public final Switch autoPlaySwitch;

  @NonNull
  public final ImageView autoplayImageView;

  @NonNull
  public final RelativeLayout autoplayLayout;

  @NonNull
  public final TextView autoplayTextView;

  @NonNull
  public final Button deleteCacheButton;

  @NonNull
  public final ImageView deleteCacheImageView;

  @NonNull
  public final RelativeLayout deleteCacheLayout;

  @NonNull
  public final TextView deleteCacheTextView;

  @NonNull
  public final ImageView formatImageView;

  @NonNull
  public final RelativeLayout formatLayout;

  /**
   * This class sets no adapter or listener on the spinners, so their entries and selection
   * handling are up to whoever holds the binding.
   */
  @NonNull
  public final Spinner formatSpinner;

  @NonNull
  public final TextView formatTextView;

  @NonNull
  public final Button identifyButton;

  @NonNull
  public final ImageView identifyImageView;

  @NonNull
  public final RelativeLayout identifyLayout;

  @NonNull
  public final TextView identifyTextView;

  @NonNull
  public final ImageView ipAddressImageView;

  @NonNull
  public final RelativeLayout ipAddressLayout;

  @NonNull
  public final TextView ipAddressTextView;

  /**
   * Declared as plain View, so bind accepts any view class under ip_divider, while the other
   * fields need their exact widget type or a subclass.
   */
  @NonNull
  public final View ipDivider;

  @NonNull
  public final RelativeLayout nameServerLayout;

  @NonNull
  public final TextView nameServerTextView;

  @NonNull
  public final ImageView qualityImageView;

  @NonNull
  public final RelativeLayout qualityLayout;

  @NonNull
  public final Spinner qualitySpinner;

  @NonNull
  public final TextView qualityTextViewTextView;

  @NonNull
  public final Button reloadSourcesButton;

  @NonNull
  public final ImageView reloadSourcesImageView;

  @NonNull
  public final RelativeLayout reloadSourcesLayout;

  @NonNull
  public final TextView reloadSourcesTextView;

  /**
   * Parameters must stay in the order bind passes them: eight are TextView and seven are
   * ImageView, so swapping two of the same type still compiles yet binds each field to the other's
   * view.
   */
  private FragmentSettingsBinding(@NonNull LinearLayout rootView, @NonNull Switch autoPlaySwitch,
      @NonNull ImageView autoplayImageView, @NonNull RelativeLayout autoplayLayout,
      @NonNull TextView autoplayTextView, @NonNull Button deleteCacheButton,
      @NonNull ImageView deleteCacheImageView, @NonNull RelativeLayout deleteCacheLayout,
      @NonNull TextView deleteCacheTextView, @NonNull ImageView formatImageView,
      @NonNull RelativeLayout formatLayout, @NonNull Spinner formatSpinner,
      @NonNull TextView formatTextView, @NonNull Button identifyButton,
      @NonNull ImageView identifyImageView, @NonNull RelativeLayout identifyLayout,
      @NonNull TextView identifyTextView, @NonNull ImageView ipAddressImageView,
      @NonNull RelativeLayout ipAddressLayout, @NonNull TextView ipAddressTextView,
      @NonNull View ipDivider, @NonNull RelativeLayout nameServerLayout,
      @NonNull TextView nameServerTextView, @NonNull ImageView qualityImageView,
      @NonNull RelativeLayout qualityLayout, @NonNull Spinner qualitySpinner,
      @NonNull TextView qualityTextViewTextView, @NonNull Button reloadSourcesButton,
      @NonNull ImageView reloadSourcesImageView, @NonNull RelativeLayout reloadSourcesLayout,
      @NonNull TextView reloadSourcesTextView) {
    this.rootView = rootView;
    this.autoPlaySwitch = autoPlaySwitch;
    this.autoplayImageView = autoplayImageView;
    this.autoplayLayout = autoplayLayout;
    this.autoplayTextView = autoplayTextView;
    this.deleteCacheButton = deleteCacheButton;
    this.deleteCacheImageView = deleteCacheImageView;
    this.deleteCacheLayout = deleteCacheLayout;
    this.deleteCacheTextView = deleteCacheTextView;
    this.formatImageView = formatImageView;
    this.formatLayout = formatLayout;
    this.formatSpinner = formatSpinner;
    this.formatTextView = formatTextView;
    this.identifyButton = identifyButton;
    this.identifyImageView = identifyImageView;
    this.identifyLayout = identifyLayout;
    this.identifyTextView = identifyTextView;
    this.ipAddressImageView = ipAddressImageView;
    this.ipAddressLayout = ipAddressLayout;
    this.ipAddressTextView = ipAddressTextView;
    this.ipDivider = ipDivider;
    this.nameServerLayout = nameServerLayout;
    this.nameServerTextView = nameServerTextView;
    this.qualityImageView = qualityImageView;
    this.qualityLayout = qualityLayout;
    this.qualitySpinner = qualitySpinner;
    this.qualityTextViewTextView = qualityTextViewTextView;
    this.reloadSourcesButton = reloadSourcesButton;
    this.reloadSourcesImageView = reloadSourcesImageView;
    this.reloadSourcesLayout = reloadSourcesLayout;
    this.reloadSourcesTextView = reloadSourcesTextView;
  }

  /**
   * Returns the same root view bind received; when it was created through inflate(inflater) it has
   * no parent until the caller attaches it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is neither attached nor given layout params from a
   * container.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so it returns the layout's own root rather than the
   * parent, which is what bind needs. The parent is still passed so the inflater can build layout
   * params for the root. With attachToParent true the view is added by hand, which needs a
   * non-null parent or addView throws NullPointerException.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is fixed here, but bind works on any tree, so bind can also be called on
    // a view inflated elsewhere if it has the same ids and a LinearLayout root.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so if bind then throws, the inflated tree stays inside
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each local is declared with its widget type and the found view is cast on assignment, so a
   * view under the right id but of another class throws ClassCastException instead of being
   * reported as missing.
   */
  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      // id is written before each lookup so that it names the failing view after a break. Checks
      // stop at the first miss: if autoplay_imageView and format_spinner are both absent, id holds
      // autoplay_imageView and only that name is reported.
      id = R.id.auto_play_switch;
      Switch autoPlaySwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoPlaySwitch == null) {
        break missingId;
      }

      id = R.id.autoplay_imageView;
      ImageView autoplayImageView = ViewBindings.findChildViewById(rootView, id);
      if (autoplayImageView == null) {
        break missingId;
      }

      id = R.id.autoplay_layout;
      RelativeLayout autoplayLayout = ViewBindings.findChildViewById(rootView, id);
      if (autoplayLayout == null) {
        break missingId;
      }

      id = R.id.autoplay_textView;
      TextView autoplayTextView = ViewBindings.findChildViewById(rootView, id);
      if (autoplayTextView == null) {
        break missingId;
      }

      id = R.id.delete_cache_button;
      Button deleteCacheButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteCacheButton == null) {
        break missingId;
      }

      id = R.id.delete_cache_imageView;
      ImageView deleteCacheImageView = ViewBindings.findChildViewById(rootView, id);
      if (deleteCacheImageView == null) {
        break missingId;
      }

      id = R.id.delete_cache_layout;
      RelativeLayout deleteCacheLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteCacheLayout == null) {
        break missingId;
      }

      id = R.id.delete_cache_textView;
      TextView deleteCacheTextView = ViewBindings.findChildViewById(rootView, id);
      if (deleteCacheTextView == null) {
        break missingId;
      }

      id = R.id.format_imageView;
      ImageView formatImageView = ViewBindings.findChildViewById(rootView, id);
      if (formatImageView == null) {
        break missingId;
      }

      id = R.id.format_layout;
      RelativeLayout formatLayout = ViewBindings.findChildViewById(rootView, id);
      if (formatLayout == null) {
        break missingId;
      }

      id = R.id.format_spinner;
      Spinner formatSpinner = ViewBindings.findChildViewById(rootView, id);
      if (formatSpinner == null) {
        break missingId;
      }

      id = R.id.format_textView;
      TextView formatTextView = ViewBindings.findChildViewById(rootView, id);
      if (formatTextView == null) {
        break missingId;
      }

      id = R.id.identify_button;
      Button identifyButton = ViewBindings.findChildViewById(rootView, id);
      if (identifyButton == null) {
        break missingId;
      }

      id = R.id.identify_imageView;
      ImageView identifyImageView = ViewBindings.findChildViewById(rootView, id);
      if (identifyImageView == null) {
        break missingId;
      }

      id = R.id.identify_layout;
      RelativeLayout identifyLayout = ViewBindings.findChildViewById(rootView, id);
      if (identifyLayout == null) {
        break missingId;
      }

      id = R.id.identify_textView;
      TextView identifyTextView = ViewBindings.findChildViewById(rootView, id);
      if (identifyTextView == null) {
        break missingId;
      }

      id = R.id.ip_address_imageView;
      ImageView ipAddressImageView = ViewBindings.findChildViewById(rootView, id);
      if (ipAddressImageView == null) {
        break missingId;
      }

      id = R.id.ip_address_layout;
      RelativeLayout ipAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (ipAddressLayout == null) {
        break missingId;
      }

      id = R.id.ip_address_textView;
      TextView ipAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (ipAddressTextView == null) {
        break missingId;
      }

      id = R.id.ip_divider;
      // Only this lookup targets a plain View, so its cast cannot fail and this step fails only
      // when the id is absent.
      View ipDivider = ViewBindings.findChildViewById(rootView, id);
      if (ipDivider == null) {
        break missingId;
      }

      id = R.id.name_server_layout;
      RelativeLayout nameServerLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameServerLayout == null) {
        break missingId;
      }

      id = R.id.name_server_textView;
      TextView nameServerTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameServerTextView == null) {
        break missingId;
      }

      id = R.id.quality_imageView;
      ImageView qualityImageView = ViewBindings.findChildViewById(rootView, id);
      if (qualityImageView == null) {
        break missingId;
      }

      id = R.id.quality_layout;
      RelativeLayout qualityLayout = ViewBindings.findChildViewById(rootView, id);
      if (qualityLayout == null) {
        break missingId;
      }

      id = R.id.quality_spinner;
      Spinner qualitySpinner = ViewBindings.findChildViewById(rootView, id);
      if (qualitySpinner == null) {
        break missingId;
      }

      id = R.id.quality_textView_textView;
      TextView qualityTextViewTextView = ViewBindings.findChildViewById(rootView, id);
      if (qualityTextViewTextView == null) {
        break missingId;
      }

      id = R.id.reload_sources_button;
      Button reloadSourcesButton = ViewBindings.findChildViewById(rootView, id);
      if (reloadSourcesButton == null) {
        break missingId;
      }

      id = R.id.reload_sources_imageView;
      ImageView reloadSourcesImageView = ViewBindings.findChildViewById(rootView, id);
      if (reloadSourcesImageView == null) {
        break missingId;
      }

      id = R.id.reload_sources_layout;
      RelativeLayout reloadSourcesLayout = ViewBindings.findChildViewById(rootView, id);
      if (reloadSourcesLayout == null) {
        break missingId;
      }

      id = R.id.reload_sources_textView;
      TextView reloadSourcesTextView = ViewBindings.findChildViewById(rootView, id);
      if (reloadSourcesTextView == null) {
        break missingId;
      }

      // The root cast runs only after every child lookup has succeeded, so a missing child is
      // reported before a wrong root type would be.
      return new FragmentSettingsBinding((LinearLayout) rootView, autoPlaySwitch, autoplayImageView,
          autoplayLayout, autoplayTextView, deleteCacheButton, deleteCacheImageView,
          deleteCacheLayout, deleteCacheTextView, formatImageView, formatLayout, formatSpinner,
          formatTextView, identifyButton, identifyImageView, identifyLayout, identifyTextView,
          ipAddressImageView, ipAddressLayout, ipAddressTextView, ipDivider, nameServerLayout,
          nameServerTextView, qualityImageView, qualityLayout, qualitySpinner,
          qualityTextViewTextView, reloadSourcesButton, reloadSourcesImageView,
          reloadSourcesLayout, reloadSourcesTextView);
    }
    // Gives the full "package:type/entry" form, e.g. "sk.quavebex.tvklan:id/format_spinner" when that
    // spinner is the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the full resource name computed above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
