/*
 * Binds the dialog_channel_cache layout to typed fields: a title, a button, and an info layout
 * with text views for name, service, distance, latitude and longitude. inflate creates the view
 * tree, and bind resolves all eight children under the RelativeLayout root, throwing on the first
 * id it cannot find. Since the private constructor is reached only after every lookup succeeds,
 * callers of a returned binding can use each field without null checks.
 */
package sk.quavebex.tvklan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.quavebex.tvklan.R;

public final class DialogChannelCacheBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView distanceTextView;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView latitudeTextView;

  @NonNull
  public final TextView longitudeTextView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView serviceTextView;

  @NonNull
  public final TextView titleTextView;

  private DialogChannelCacheBinding(@NonNull RelativeLayout rootView, @NonNull Button button,
      @NonNull TextView distanceTextView, @NonNull LinearLayout infoLayout,
      @NonNull TextView latitudeTextView, @NonNull TextView longitudeTextView,
      @NonNull TextView nameTextView, @NonNull TextView serviceTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.button = button;
    this.distanceTextView = distanceTextView;
    this.infoLayout = infoLayout;
    this.latitudeTextView = latitudeTextView;
    this.longitudeTextView = longitudeTextView;
    this.nameTextView = nameTextView;
    this.serviceTextView = serviceTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChannelCacheBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChannelCacheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation; passing true with a null parent throws
    // NullPointerException from addView.
    View root = inflater.inflate(R.layout.dialog_channel_cache, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChannelCacheBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in a fixed order, button first and title last; each records its id before
      // searching so the error path knows which view was absent.
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.distance_textView;
      TextView distanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (distanceTextView == null) {
        break missingId;
      }

      // infoLayout is checked like the text views, but the text views are found anywhere under the
      // root rather than only inside infoLayout.
      id = R.id.info_layout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.latitude_textView;
      TextView latitudeTextView = ViewBindings.findChildViewById(rootView, id);
      if (latitudeTextView == null) {
        break missingId;
      }

      id = R.id.longitude_textView;
      TextView longitudeTextView = ViewBindings.findChildViewById(rootView, id);
      if (longitudeTextView == null) {
        break missingId;
      }

      id = R.id.name_textView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.service_textView;
      TextView serviceTextView = ViewBindings.findChildViewById(rootView, id);
      if (serviceTextView == null) {
        break missingId;
      }

      id = R.id.title_textView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root cast to RelativeLayout throws ClassCastException if the layout's root element is
      // another type.
      return new DialogChannelCacheBinding((RelativeLayout) rootView, button, distanceTextView,
          infoLayout, latitudeTextView, longitudeTextView, nameTextView, serviceTextView,
          titleTextView);
    }
    // The readable resource name of the first missing id goes into the exception message, for
    // example one naming title_textView when the title is the only view absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
