/*
 * Gives the programme-detail screen typed fields for its title, date, start time, duration,
 * genres, description and information texts, its images, and its two buttons, built from
 * R.layout.fragment_epg_detail. Both inflate methods inflate detached and end in bind. bind looks
 * up fourteen children in a fixed order and either passes them with the ScrollView root to the
 * private constructor or throws a NullPointerException naming the first id that was absent. The
 * instance never changes after construction.
 */
package sk.quavebex.tvklan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.quavebex.tvklan.R;

public final class FragmentEpgDetailBinding implements ViewBinding {
  /**
   * The root is a ScrollView, unlike the RelativeLayout and ConstraintLayout roots of the other
   * fragment bindings, so getRoot returns ScrollView and bind casts to it.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Distinct from reminderButton: this field is bound to the generic id R.id.button, the other to
   * R.id.reminder_button.
   */
  @NonNull
  public final Button button;

  @NonNull
  public final ImageView closeImageView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView durationTextView;

  @NonNull
  public final TextView genresTextView;

  /**
   * Bound to the generic id R.id.imageView, separate from closeImageView and reminderImageView.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView informationTextView;

  @NonNull
  public final Button reminderButton;

  @NonNull
  public final ImageView reminderImageView;

  @NonNull
  public final LinearLayout textsLayout;

  @NonNull
  public final TextView timeStartTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Reached only from bind with all fourteen children found, so no field is ever null. Ten
   * parameters share the TextView, ImageView or Button types, so argument order must match the
   * call in bind exactly; a swap compiles but binds the wrong view.
   */
  private FragmentEpgDetailBinding(@NonNull ScrollView rootView, @NonNull Button button,
      @NonNull ImageView closeImageView, @NonNull RelativeLayout contentLayout,
      @NonNull TextView dateTextView, @NonNull TextView descriptionTextView,
      @NonNull TextView durationTextView, @NonNull TextView genresTextView,
      @NonNull ImageView imageView, @NonNull TextView informationTextView,
      @NonNull Button reminderButton, @NonNull ImageView reminderImageView,
      @NonNull LinearLayout textsLayout, @NonNull TextView timeStartTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.button = button;
    this.closeImageView = closeImageView;
    this.contentLayout = contentLayout;
    this.dateTextView = dateTextView;
    this.descriptionTextView = descriptionTextView;
    this.durationTextView = durationTextView;
    this.genresTextView = genresTextView;
    this.imageView = imageView;
    this.informationTextView = informationTextView;
    this.reminderButton = reminderButton;
    this.reminderImageView = reminderImageView;
    this.textsLayout = textsLayout;
    this.timeStartTextView = timeStartTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEpgDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container LayoutParams for the root and no attachment; the caller adds
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEpgDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the ScrollView root for bind; a supplied parent
    // only contributes LayoutParams here.
    View root = inflater.inflate(R.layout.fragment_epg_detail, parent, false);
    // A true attachToParent needs a non-null parent, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEpgDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step sets id before searching, so when a lookup returns null the break leaves id
      // naming that view for the error message.
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.close_imageView;
      ImageView closeImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeImageView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.date_textView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.description_textView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.duration_textView;
      TextView durationTextView = ViewBindings.findChildViewById(rootView, id);
      if (durationTextView == null) {
        break missingId;
      }

      id = R.id.genres_textView;
      TextView genresTextView = ViewBindings.findChildViewById(rootView, id);
      if (genresTextView == null) {
        break missingId;
      }

      // findChildViewById returns the first descendant matching the id. If a generic id such as
      // imageView appeared twice under this root, whichever copy the search reaches first would be
      // bound.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.information_textView;
      TextView informationTextView = ViewBindings.findChildViewById(rootView, id);
      if (informationTextView == null) {
        break missingId;
      }

      id = R.id.reminder_button;
      Button reminderButton = ViewBindings.findChildViewById(rootView, id);
      if (reminderButton == null) {
        break missingId;
      }

      id = R.id.reminder_imageView;
      ImageView reminderImageView = ViewBindings.findChildViewById(rootView, id);
      if (reminderImageView == null) {
        break missingId;
      }

      id = R.id.texts_layout;
      LinearLayout textsLayout = ViewBindings.findChildViewById(rootView, id);
      if (textsLayout == null) {
        break missingId;
      }

      id = R.id.time_start_textView;
      TextView timeStartTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeStartTextView == null) {
        break missingId;
      }

      id = R.id.title_textView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Casts the root to ScrollView; a root of any other type throws ClassCastException here.
      return new FragmentEpgDetailBinding((ScrollView) rootView, button, closeImageView,
          contentLayout, dateTextView, descriptionTextView, durationTextView, genresTextView,
          imageView, informationTextView, reminderButton, reminderImageView, textsLayout,
          timeStartTextView, titleTextView);
    }
    // Turns the failing id into its resource name. For example, if button, close_imageView and
    // content_layout are found but date_textView is missing, the message ends in id/date_textView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
