/*
 * Shows the details of one programme and lets the user watch it from the archive or set and clear
 * a reminder for it. The caller sets channel, programme and either smallEpgFragment or
 * reminderFragment before the view is created. A reminder change updates, together,
 * programme.reminder and the buttons, a row through QuavebexContentProvider, and
 * MainActivity.reminderList. It then refreshes the small EPG adapter when smallEpgFragment is set,
 * or reminderFragment otherwise.
 */
package sk.quavebex.tvklan.fragments;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.contentprovider.QuavebexContentProvider;
import sk.quavebex.tvklan.data.Channel;
import sk.quavebex.tvklan.data.Constants;
import sk.quavebex.tvklan.data.Programme;
import sk.quavebex.tvklan.data.Reminder;
import sk.quavebex.tvklan.dialogs.SettingsDialog;

public class EpgDetailFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_epg_detail, container, false);

        // Images are cached in memory and on disk, and the movie cover stands in while loading, on
        // failure and for an empty URI. SimpleBitmapDisplayer shows images without animation; the
        // first-time fade comes from animateFirstListener.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .resetViewBeforeLoading(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .showImageOnFail(R.drawable.movie_cover)
                .showImageForEmptyUri(R.drawable.movie_cover)
                .showImageOnLoading(R.drawable.movie_cover)
                .displayer(new SimpleBitmapDisplayer())
                .build();

        ImageView reminderImage = view.findViewById(R.id.reminder_imageView);
        ImageView programmeImage = view.findViewById(R.id.imageView);
        ImageView closeImage = view.findViewById(R.id.close_imageView);
        TextView titleTextView = view.findViewById(R.id.title_textView);
        TextView dateTextView = view.findViewById(R.id.date_textView);
        TextView timeStartTextView = view.findViewById(R.id.time_start_textView);
        TextView durationTextView = view.findViewById(R.id.duration_textView);
        TextView genresTextView = view.findViewById(R.id.genres_textView);
        TextView descTextView = view.findViewById(R.id.description_textView);
        Button watchButton = view.findViewById(R.id.button);
        remindImageView = reminderImage;
        remindButton = view.findViewById(R.id.reminder_button);

        ImageLoader.getInstance().displayImage(programme.image, programmeImage, options, animateFirstListener);

        titleTextView.setText(programme.title);

        // The literal text "null" counts as missing, just like a real null.
        if (programme.description != null && !"null".equals(programme.description)) {
            descTextView.setText(programme.description);
        } else {
            descTextView.setText(R.string.description_not_available);
        }

        dateTextView.setText(programme.getStartDate());
        timeStartTextView.setText(programme.getStartTime());

        // Integer division drops the remainder, so a duration of 5430 shows as 90 min.
        durationTextView.setText((programme.duration / 60) + " min");

        StringBuilder stringBuilder = new StringBuilder();

        // Joins the genres with commas: Drama and Comedy give "Drama, Comedy", and an empty list
        // leaves the text empty.
        for (int i = 0; i < programme.genres.size(); i++) {

            if (i != 0) {
                stringBuilder.append(", ");
            }

            stringBuilder.append(programme.genres.get(i));
        }

        genresTextView.setText(stringBuilder.toString());

        // The close icon works only inside the small EPG view; without smallEpgFragment it is
        // hidden.
        if (smallEpgFragment != null) {
            closeImage.setOnClickListener(this);
        } else {
            closeImage.setVisibility(View.GONE);
        }

        if (smallEpgFragment != null) {
            closeImage.setOnClickListener(this);
        } else {
            closeImage.setVisibility(View.GONE);
        }

        // With Constants.HAS_OLD_MAXIM, only the programme's archived flag decides; otherwise the
        // channel's archive settings and the programme's times decide.
        if (Constants.HAS_OLD_MAXIM) {
            if (programme.archived) {
                watchButton.setOnClickListener(this);
                watchButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (channel.archive) {

                // An archiveDays of 0 or more limits the archive to programmes starting from
                // midnight that many days back; a negative value only requires that the programme
                // has ended.
                if (channel.archiveDays > -1) {
                    Calendar c = Calendar.getInstance();
                    c.add(Calendar.DATE, -channel.archiveDays);
                    c.set(Calendar.HOUR, 0);
                    c.set(Calendar.MINUTE, 0);
                    c.set(Calendar.SECOND, 0);
                    c.set(Calendar.MILLISECOND, 0);
                    c.set(Calendar.HOUR_OF_DAY, 0);

                    // The programme must start at or after the cut-off and must already have
                    // ended. At 14:00 on the 15th with archiveDays 7, the cut-off is 00:00 on the
                    // 8th: a show from 06:00 to 07:00 on the 8th qualifies, but one starting at
                    // 23:30 on the 7th does not.
                    if (programme.start.getTime() >= c.getTimeInMillis() && System.currentTimeMillis() > programme.stop.getTime()) {
                        watchButton.setOnClickListener(this);
                        watchButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (System.currentTimeMillis() > programme.stop.getTime()) {
                        watchButton.setOnClickListener(this);
                        watchButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        Calendar c = Calendar.getInstance();
        Date now = c.getTime();

        // A reminder can be added only before the programme starts, but an existing reminder is
        // still marked below after the start.
        if (now.compareTo(programme.start) < 0) {
            remindButton.setVisibility(View.VISIBLE);
            remindButton.setOnClickListener(this);
        }

        if (programme.reminder) {
            remindImageView.setVisibility(View.VISIBLE);
            remindButton.setText(getString(R.string.do_not_remind));
        }

        return view;
    }


    @Override
    public void onClick(View view) {

        int id = view.getId();

        if (id == R.id.close_imageView) {
            if (getActivity() != null) {
                ((MainActivity) getActivity()).tvFragment.closeProgrammeInfo();
            }
        } else if (id == R.id.reminder_button) {
            if (programme.reminder) {
                removeReminder();
            } else {
                // From API 33 on, if notification permission is missing, this click only requests
                // it with request code 1001 and adds no reminder.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED && android.os.Build.VERSION.SDK_INT >= 33) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.POST_NOTIFICATIONS},
                            1001
                    );
                } else {
                    addReminder();
                }
            }
        } else if (id == R.id.button) {
            if (getActivity() != null) {
                ((MainActivity) getActivity()).playProgramme(programme);
            }
        }
    }

    /**
     * getActivity is used here without a check, so the fragment must be attached. From Android 12
     * on, if exact alarms may not be scheduled, only the settings dialog is shown and nothing
     * changes.
     */
    public void addReminder() {

        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        //check permission for exact alarm if app is running on android 12+
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
            new SettingsDialog((MainActivity) getActivity(), getString(R.string.settings), getString(R.string.settings_dialog_permission_alarm_message)).show();
        } else {
            // The UI and the programme flag change before the insert, so they show the reminder
            // even if the insert returns no URI.
            remindImageView.setVisibility(View.VISIBLE);
            programme.reminder = true;
            remindButton.setText(getString(R.string.do_not_remind));

            if (smallEpgFragment != null) {
                smallEpgFragment.adapter.notifyDataSetChanged();
            } else {
                reminderFragment.notifyDataSetChanged();
            }

            Reminder reminder = new Reminder();
            reminder.channelId = channel.content_id;
            reminder.channel = channel.name;
            reminder.programme = programme;


            if (getContext() != null) {
                // The last path segment of the returned URI is parsed as the new row id. Only a
                // reminder that has an id goes into reminderList, from which removeReminder later
                // gets the id to delete the row.
                Uri returnUri = getContext().getContentResolver().insert(QuavebexContentProvider.CONTENT_URI_REMINDER, reminder.getContentValues());

                if (returnUri != null) {
                    reminder.id = Long.valueOf(returnUri.getLastPathSegment());

                    if (getActivity() != null) {
                        ((MainActivity) getActivity()).reminderList.add(reminder);
                    }
                }
            }
        }
    }

    /**
     * Clears the UI and flag first. It then removes the reminder matching this channel id and
     * start time from reminderList and deletes the row whose id that call returns.
     */
    public void removeReminder() {
        remindImageView.setVisibility(View.GONE);
        programme.reminder = false;
        remindButton.setText(getString(R.string.remind));

        if (smallEpgFragment != null) {
            smallEpgFragment.adapter.notifyDataSetChanged();
        } else {
            reminderFragment.notifyDataSetChanged();
        }

        if (getActivity() != null && getContext() != null) {
            long id = ((MainActivity) getActivity()).reminderList.remove(channel.content_id, programme.start);
            Uri uri = Uri.parse(QuavebexContentProvider.CONTENT_URI_REMINDER + "/" + id);
            getContext().getContentResolver().delete(uri, null, null);
        }
    }

    /**
     * Fades an image in the first time its URI finishes loading; later loads of the same URI
     * appear at once.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Static and synchronized, so every fragment in the process shares it; it gains one entry
         * per distinct URI shown and is never emptied here.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

            // A null bitmap is skipped and not recorded, so a later successful load of that URI
            // still fades in.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);

                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 0);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    /**
     * Both must be set before onCreateView, which reads them without null checks.
     */
    public Channel channel;
    public Programme programme;

    private Button remindButton;
    private ImageView remindImageView;

    public ReminderFragment reminderFragment;
    public SmallEpgFragment smallEpgFragment;
}
