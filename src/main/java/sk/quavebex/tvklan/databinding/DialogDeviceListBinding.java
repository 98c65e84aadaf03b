/*
 * Binds the dialog_device_list layout, a RelativeLayout root with a title, a device ListView and a
 * no-device text view, to typed fields. bind resolves the three children in order and throws on
 * the first missing one, so a returned binding never holds null views.
 */
package sk.quavebex.tvklan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.quavebex.tvklan.R;

public final class DialogDeviceListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView deviceListView;

  @NonNull
  public final TextView noDeviceTextView;

  @NonNull
  public final TextView titleTextView;

  private DialogDeviceListBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView deviceListView, @NonNull TextView noDeviceTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.deviceListView = deviceListView;
    this.noDeviceTextView = noDeviceTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params only; attachToParent true adds the root
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeviceListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Setting id before each lookup keeps the failing id available after break missingId.
      id = R.id.device_listView;
      ListView deviceListView = ViewBindings.findChildViewById(rootView, id);
      if (deviceListView == null) {
        break missingId;
      }

      id = R.id.no_device_textView;
      TextView noDeviceTextView = ViewBindings.findChildViewById(rootView, id);
      if (noDeviceTextView == null) {
        break missingId;
      }

      id = R.id.title_textView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The RelativeLayout cast throws ClassCastException if the root element type differs.
      return new DialogDeviceListBinding((RelativeLayout) rootView, deviceListView, noDeviceTextView,
          titleTextView);
    }
    // Converts the numeric id to its resource name for the exception, for example naming
    // no_device_textView when that view is the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
