/*
 * Binds the views of the fragment_tvplayer layout to typed fields so callers avoid repeated ID
 * lookups. Either inflate overload builds the view tree and hands its root to bind. bind looks up
 * each required child by ID and throws a NullPointerException naming the first one absent.
 * Otherwise it passes them all to the private constructor. The resulting object only holds
 * references to the views, and getRoot returns the same root that bind received.
 */
package sk.quavebex.tvklan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;

import sk.quavebex.tvklan.R;

public final class FragmentTvplayerBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts it to RelativeLayout, so a layout whose top view is
   * another type fails with a ClassCastException, and only after every child lookup has passed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView adultBgImageView;

  @NonNull
  public final ImageView bgImageView;

  @NonNull
  public final TextView bufferTextView;

  @NonNull
  public final LinearLayout parentalPinLayout;

  /**
   * One of four separate PIN entry fields. Each has its own ID and is checked on its own in bind,
   * in order 1 to 4.
   */
  @NonNull
  public final EditText pin1EditText;

  @NonNull
  public final EditText pin2EditText;

  @NonNull
  public final EditText pin3EditText;

  @NonNull
  public final EditText pin4EditText;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView radioBgImageView;

  @NonNull
  public final FrameLayout surfaceHolder;

  /**
   * Refers to the same object as rootView, since bind fills it by casting the root rather than by
   * a child lookup.
   */
  @NonNull
  public final RelativeLayout tvLayout;

  /**
   * Only bind calls this, after every lookup has returned non-null, which is what lets all fields
   * be marked NonNull.
   */
  private FragmentTvplayerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView adultBgImageView, @NonNull ImageView bgImageView,
      @NonNull TextView bufferTextView, @NonNull LinearLayout parentalPinLayout,
      @NonNull EditText pin1EditText, @NonNull EditText pin2EditText, @NonNull EditText pin3EditText,
      @NonNull EditText pin4EditText, @NonNull PlayerView playerView,
      @NonNull ProgressBar progressBar, @NonNull ImageView radioBgImageView,
      @NonNull FrameLayout surfaceHolder, @NonNull RelativeLayout tvLayout) {
    this.rootView = rootView;
    this.adultBgImageView = adultBgImageView;
    this.bgImageView = bgImageView;
    this.bufferTextView = bufferTextView;
    this.parentalPinLayout = parentalPinLayout;
    this.pin1EditText = pin1EditText;
    this.pin2EditText = pin2EditText;
    this.pin3EditText = pin3EditText;
    this.pin4EditText = pin4EditText;
    this.playerView = playerView;
    this.progressBar = progressBar;
    this.radioBgImageView = radioBgImageView;
    this.surfaceHolder = surfaceHolder;
    this.tvLayout = tvLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters are not resolved against a container
   * and nothing is attached. The caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static FragmentTvplayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTvplayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the parent still supplies layout parameters
    // but inflate returns the layout root rather than the parent. Attachment then happens through
    // addView. With attachToParent true, parent must not be null, since addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.fragment_tvplayer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTvplayerBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.adult_bg_imageView;
      ImageView adultBgImageView = ViewBindings.findChildViewById(rootView, id);
      if (adultBgImageView == null) {
        break missingId;
      }

      id = R.id.bg_imageView;
      ImageView bgImageView = ViewBindings.findChildViewById(rootView, id);
      if (bgImageView == null) {
        break missingId;
      }

      id = R.id.buffer_textView;
      TextView bufferTextView = ViewBindings.findChildViewById(rootView, id);
      if (bufferTextView == null) {
        break missingId;
      }

      id = R.id.parental_pin_layout;
      LinearLayout parentalPinLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentalPinLayout == null) {
        break missingId;
      }

      id = R.id.pin_1_editText;
      EditText pin1EditText = ViewBindings.findChildViewById(rootView, id);
      if (pin1EditText == null) {
        break missingId;
      }

      id = R.id.pin_2_editText;
      EditText pin2EditText = ViewBindings.findChildViewById(rootView, id);
      if (pin2EditText == null) {
        break missingId;
      }

      id = R.id.pin_3_editText;
      EditText pin3EditText = ViewBindings.findChildViewById(rootView, id);
      if (pin3EditText == null) {
        break missingId;
      }

      id = R.id.pin_4_editText;
      EditText pin4EditText = ViewBindings.findChildViewById(rootView, id);
      if (pin4EditText == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.radio_bg_imageView;
      ImageView radioBgImageView = ViewBindings.findChildViewById(rootView, id);
      if (radioBgImageView == null) {
        break missingId;
      }

      id = R.id.surfaceHolder;
      FrameLayout surfaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (surfaceHolder == null) {
        break missingId;
      }

      // No lookup is needed here because the root view itself is this layout. The same cast is
      // repeated in the constructor call below.
      RelativeLayout tvLayout = (RelativeLayout) rootView;

      return new FragmentTvplayerBinding((RelativeLayout) rootView, adultBgImageView, bgImageView,
          bufferTextView, parentalPinLayout, pin1EditText, pin2EditText, pin3EditText, pin4EditText,
          playerView, progressBar, radioBgImageView, surfaceHolder, tvLayout);
    }
    // Only reached via break, so id still holds the first ID that was not found. For example, if
    // both pin_2_editText and player_view are absent, the lookups stop at pin_2_editText and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
