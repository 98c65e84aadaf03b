/*
 * Wraps R.layout.fragment_reminder under a RelativeLayout root and exposes nine child views as
 * final fields: a divider View, an EditText, several TextViews, a RecyclerView, a LinearLayout and
 * a Button. An instance comes from inflate, which builds the tree and calls bind, or from bind
 * alone on an existing tree. bind checks the ids in field order and throws NullPointerException
 * naming the first one absent; only when all nine are found does it call the private constructor.
 * The class only finds views; it configures none of them.
 */
package sk.quavebex.tvklan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.quavebex.tvklan.R;

public final class FragmentReminderBinding implements ViewBinding {
    /**
     * Root of the inflated tree, reached through getRoot and typed as RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final View dividerView;

    @NonNull
    public final EditText minuteEditText;

    @NonNull
    public final TextView minuteTextView;

    @NonNull
    public final TextView noRemindersTextView;

    @NonNull
    public final RecyclerView reminderRecyclerView;

    @NonNull
    public final LinearLayout reminderTimeLayout;

    @NonNull
    public final TextView reminderTimeTextView;

    @NonNull
    public final TextView reminderTitleTextView;

    @NonNull
    public final Button saveButton;

    /**
     * Private, so instances exist only after bind has found all nine views.
     */
    private FragmentReminderBinding(@NonNull RelativeLayout rootView, @NonNull View dividerView,
            @NonNull EditText minuteEditText, @NonNull TextView minuteTextView,
            @NonNull TextView noRemindersTextView, @NonNull RecyclerView reminderRecyclerView,
            @NonNull LinearLayout reminderTimeLayout, @NonNull TextView reminderTimeTextView,
            @NonNull TextView reminderTitleTextView, @NonNull Button saveButton) {
        this.rootView = rootView;
        this.dividerView = dividerView;
        this.minuteEditText = minuteEditText;
        this.minuteTextView = minuteTextView;
        this.noRemindersTextView = noRemindersTextView;
        this.reminderRecyclerView = reminderRecyclerView;
        this.reminderTimeLayout = reminderTimeLayout;
        this.reminderTimeTextView = reminderTimeTextView;
        this.reminderTitleTextView = reminderTitleTextView;
        this.saveButton = saveButton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentReminderBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attaching, so the returned root has no container LayoutParams
        // until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentReminderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes the inflater return the layout root for bind; when attachToParent is true,
        // parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.fragment_reminder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentReminderBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so a missing view is reported by its resource name.
        int id;
        // Each failed lookup breaks here with id still set, so the throw reports exactly that
        // view.
        missingId: {
            id = R.id.divider_view;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.minute_editText;
            EditText minuteEditText = ViewBindings.findChildViewById(rootView, id);
            if (minuteEditText == null) {
                break missingId;
            }

            id = R.id.minute_textView;
            TextView minuteTextView = ViewBindings.findChildViewById(rootView, id);
            if (minuteTextView == null) {
                break missingId;
            }

            id = R.id.no_reminders_textView;
            TextView noRemindersTextView = ViewBindings.findChildViewById(rootView, id);
            if (noRemindersTextView == null) {
                break missingId;
            }

            id = R.id.reminder_recyclerView;
            // The RecyclerView is only looked up here; no adapter or layout manager is set by this
            // class.
            RecyclerView reminderRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (reminderRecyclerView == null) {
                break missingId;
            }

            id = R.id.reminder_time_layout;
            LinearLayout reminderTimeLayout = ViewBindings.findChildViewById(rootView, id);
            if (reminderTimeLayout == null) {
                break missingId;
            }

            id = R.id.reminder_time_textView;
            TextView reminderTimeTextView = ViewBindings.findChildViewById(rootView, id);
            if (reminderTimeTextView == null) {
                break missingId;
            }

            id = R.id.reminder_title_textView;
            TextView reminderTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (reminderTitleTextView == null) {
                break missingId;
            }

            id = R.id.save_button;
            Button saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }

            // The cast requires the root to be a RelativeLayout and throws otherwise, after all
            // the lookups have passed.
            return new FragmentReminderBinding((RelativeLayout) rootView, dividerView, minuteEditText,
                    minuteTextView, noRemindersTextView, reminderRecyclerView, reminderTimeLayout,
                    reminderTimeTextView, reminderTitleTextView, saveButton);
        }
        // Example: if save_button is the only missing view, eight lookups succeed, id holds
        // R.id.save_button, and the message ends with that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
