/*
 * Wraps the view tree inflated from R.layout.fragment_parental_control and exposes eleven of its
 * child views as typed final fields, so callers reach them without repeated lookups. Both inflate
 * overloads end in bind, which is also the entry point when a matching view tree already exists.
 * bind looks up each id in a fixed order, stops at the first one that is absent, and throws with
 * that id's resource name. Only when every lookup succeeds does it pass all the views to the
 * private constructor, and getRoot then returns the RelativeLayout root for the caller to display.
 */
package sk.quavebex.tvklan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import sk.quavebex.tvklan.R;

public final class FragmentParentalControlBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Switch activeLockSwitch;

    @NonNull
    public final TextView activeLockTextView;

    @NonNull
    public final Button changeButton;

    @NonNull
    public final View lineView;

    @NonNull
    public final TextView parentalControlTitleTextView;

    @NonNull
    public final EditText pinEditText;

    @NonNull
    public final EditText pinNewEditText;

    @NonNull
    public final TextInputLayout pinNewTextInputLayout;

    @NonNull
    public final EditText pinRepeatEditText;

    @NonNull
    public final TextInputLayout pinRepeatTextInputLayout;

    @NonNull
    public final TextInputLayout pinTextInputLayout;

    /**
     * Private, so the only way to get an instance is through bind, after every lookup has returned
     * a non-null view; the constructor itself just stores the references.
     */
    private FragmentParentalControlBinding(@NonNull RelativeLayout rootView,
            @NonNull Switch activeLockSwitch, @NonNull TextView activeLockTextView,
            @NonNull Button changeButton, @NonNull View lineView,
            @NonNull TextView parentalControlTitleTextView, @NonNull EditText pinEditText,
            @NonNull EditText pinNewEditText, @NonNull TextInputLayout pinNewTextInputLayout,
            @NonNull EditText pinRepeatEditText,
            @NonNull TextInputLayout pinRepeatTextInputLayout,
            @NonNull TextInputLayout pinTextInputLayout) {
        this.rootView = rootView;
        this.activeLockSwitch = activeLockSwitch;
        this.activeLockTextView = activeLockTextView;
        this.changeButton = changeButton;
        this.lineView = lineView;
        this.parentalControlTitleTextView = parentalControlTitleTextView;
        this.pinEditText = pinEditText;
        this.pinNewEditText = pinNewEditText;
        this.pinNewTextInputLayout = pinNewTextInputLayout;
        this.pinRepeatEditText = pinRepeatEditText;
        this.pinRepeatTextInputLayout = pinRepeatTextInputLayout;
        this.pinTextInputLayout = pinTextInputLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the caller must add getRoot() to a container
     * itself.
     */
    @NonNull
    public static FragmentParentalControlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentParentalControlBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The literal false, not attachToParent, goes to the inflater, so it returns the layout's
        // own root rather than parent and bind runs on the right view; parent only supplies
        // LayoutParams here.
        View root = inflater.inflate(R.layout.fragment_parental_control, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Also accepts a tree inflated elsewhere, provided its root is a RelativeLayout holding every
     * id below; the cast at the end throws ClassCastException otherwise, but only once all the
     * lookups have passed.
     */
    @NonNull
    public static FragmentParentalControlBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so a missing view is reported by its resource name.
        int id;
        // Every failed lookup breaks out of this block to the throw after it; the block can't fall
        // through, because it ends in a return.
        missingId: {
            id = R.id.active_lock_switch;
            Switch activeLockSwitch = ViewBindings.findChildViewById(rootView, id);
            if (activeLockSwitch == null) {
                break missingId;
            }

            id = R.id.active_lock_textView;
            TextView activeLockTextView = ViewBindings.findChildViewById(rootView, id);
            if (activeLockTextView == null) {
                break missingId;
            }

            id = R.id.change_button;
            Button changeButton = ViewBindings.findChildViewById(rootView, id);
            if (changeButton == null) {
                break missingId;
            }

            id = R.id.line_view;
            View lineView = ViewBindings.findChildViewById(rootView, id);
            if (lineView == null) {
                break missingId;
            }

            id = R.id.parental_control_title_textView;
            TextView parentalControlTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (parentalControlTitleTextView == null) {
                break missingId;
            }

            id = R.id.pin_editText;
            EditText pinEditText = ViewBindings.findChildViewById(rootView, id);
            if (pinEditText == null) {
                break missingId;
            }

            id = R.id.pin_new_editText;
            EditText pinNewEditText = ViewBindings.findChildViewById(rootView, id);
            if (pinNewEditText == null) {
                break missingId;
            }

            id = R.id.pin_new_textInputLayout;
            TextInputLayout pinNewTextInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (pinNewTextInputLayout == null) {
                break missingId;
            }

            id = R.id.pin_repeat_editText;
            EditText pinRepeatEditText = ViewBindings.findChildViewById(rootView, id);
            if (pinRepeatEditText == null) {
                break missingId;
            }

            id = R.id.pin_repeat_textInputLayout;
            TextInputLayout pinRepeatTextInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (pinRepeatTextInputLayout == null) {
                break missingId;
            }

            id = R.id.pin_textInputLayout;
            TextInputLayout pinTextInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (pinTextInputLayout == null) {
                break missingId;
            }

            return new FragmentParentalControlBinding((RelativeLayout) rootView, activeLockSwitch,
                    activeLockTextView, changeButton, lineView, parentalControlTitleTextView,
                    pinEditText, pinNewEditText, pinNewTextInputLayout, pinRepeatEditText,
                    pinRepeatTextInputLayout, pinTextInputLayout);
        }
        // Example: if pin_editText is absent, the first five lookups succeed, id still holds
        // R.id.pin_editText, and the message reads "Missing required view with ID:
        // <package>:id/pin_editText"; the five ids after it are not looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
