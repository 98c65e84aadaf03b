/*
 * Lets the user set the reminder lead time in minutes and lists the reminders kept by
 * MainActivity. The value is stored in the app's private preferences under remindBefore, defaults
 * to 5 and is shown as the input hint. Saving a valid number stores it, passes it to the
 * activity's reminder list and reloads the reminders. On Android 12 and later without exact alarm
 * permission, it opens a settings dialog instead of reloading.
 */
package sk.quavebex.tvklan.fragments;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.adapters.ReminderAdapter;
import sk.quavebex.tvklan.dialogs.SettingsDialog;

public class ReminderFragment extends Fragment implements View.OnClickListener {
    private ReminderAdapter reminderAdapter;
    private EditText minuteEditText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reminder, container, false);

        // Set save button listener with default value as hint
        if (getContext() != null) {
            // onClick opens the same file and key, so the hint shown here always matches the last
            // saved value.
            SharedPreferences sharedPreferences = getContext().getSharedPreferences("sk.quavebex.tvklan.preferences", Context.MODE_PRIVATE);
            int startReminder = sharedPreferences.getInt("remindBefore", 5);

            Button buttonSave = view.findViewById(R.id.save_button);
            buttonSave.setOnClickListener(this);

            minuteEditText = view.findViewById(R.id.minute_editText);
            minuteEditText.setHint(String.valueOf(startReminder));
        }

        // Init recycler view
        RecyclerView recyclerView = view.findViewById(R.id.reminder_recyclerView);

        // Set layout manager
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter and the empty-list hint are set up only while an activity is attached, and
        // the hint is checked only when the view is created.
        if (getActivity() != null) {
            // Set adapter and feed list
            reminderAdapter = new ReminderAdapter((MainActivity) getActivity());
            recyclerView.setAdapter(reminderAdapter);

            // Show hint if list is empty
            if (((MainActivity) getActivity()).reminderList.size() == 0) {
                view.findViewById(R.id.no_reminders_textView).setVisibility(View.VISIBLE);
            }
        }

        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Saving does nothing when the field is empty or when no activity or context is
            // attached.
            case R.id.save_button:
                // Get minutes
                String minutesString = minuteEditText.getText().toString();

                // Save minutes
                if (!"".equals(minutesString) && getActivity() != null && getContext() != null) {
                    // Shared preferences
                    SharedPreferences sharedPreferences = getContext().getSharedPreferences("sk.quavebex.tvklan.preferences", Context.MODE_PRIVATE);
                    // Empty input is skipped before this point. Non-numeric or overflowing text
                    // such as "99999999999" is ignored and nothing is saved.
                    int minutes;
                    try {
                        minutes = Integer.parseInt(minutesString);
                    } catch (NumberFormatException e) {
                        break;
                    }
                    // apply writes in the background; the field is then cleared so the saved value
                    // shows only as the hint.
                    sharedPreferences.edit().putInt("remindBefore", minutes).apply();

                    // Change input
                    minuteEditText.setText("");
                    // The hint shows the text as typed, so an input of 010 appears as 010 while 10
                    // is stored.
                    minuteEditText.setHint(minutesString);

                    // Save minutes into reminder list
                    ((MainActivity) getActivity()).reminderList.setMinutesBefore(Integer.valueOf(minutesString));

                    // Check android 12+ permission
                    AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
                    // On Android 12 (API 31) and later, reminders are reloaded here only if exact
                    // alarms may be scheduled; otherwise the new value is kept but the reminders
                    // aren't reloaded.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
                        new SettingsDialog((MainActivity) getActivity(), getString(R.string.settings), getString(R.string.settings_dialog_permission_alarm_message)).show();
                    } else {
                        // Reload reminders
                        ((MainActivity) getActivity()).reminderList.reloadReminders();
                    }
                }
                break;
        }
    }

    public void notifyDataSetChanged() {
        // Redraws the reminder list after reminders change; reminderAdapter is set only in
        // onCreateView.
        reminderAdapter.notifyDataSetChanged();
    }
}
