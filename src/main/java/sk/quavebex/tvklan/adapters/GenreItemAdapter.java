/*
 * Builds the rows of a genre's content list, choosing one of two layouts per item by its numeric
 * type. Type 2 rows show a cover, title, channel, length in minutes, start date and time, and a
 * description. Every other type uses the series layout, where types 1 and 0 also fill the episode
 * line and type 0 the season line. Covers load through the shared image loader with a fixed
 * fallback drawable, and a private listener remembers which cover URLs were already shown. Each
 * row ends with a five-star popularity display derived from the item's score.
 */
package sk.quavebex.tvklan.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.data.GenreItem;

public class GenreItemAdapter extends ArrayAdapter<GenreItem> {

    /**
     * One set of cover display settings is shared by all rows. The same cover drawable stands in
     * while loading, on failure and for an empty URL, and resetting before loading keeps an
     * earlier cover from showing.
     */
    private DisplayImageOptions options;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    public GenreItemAdapter(Context context, ArrayList<GenreItem> genres) {
        super(context, R.layout.genre_item_playable, genres);
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .resetViewBeforeLoading(true)
                .showImageOnFail(R.drawable.movie_cover)
                .showImageForEmptyUri(R.drawable.movie_cover)
                .showImageOnLoading(R.drawable.movie_cover)
                .displayer(new SimpleBitmapDisplayer())
                .build();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is never reused, so each row starts
        // from the layout's default stars and visibility. setScore relies on this, because it only
        // replaces the stars it makes full or half.
        GenreItem genreItem = getItem(position);
        if (genreItem != null) {
            ImageView icon;
            TextView title;
            // Type 2 items need non-null start and stop dates, which feed the length and both date
            // fields.
            if (genreItem.type == 2) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.genre_item_playable, parent, false);
                TextView channel = convertView.findViewById(R.id.archive_channel_name_textView);
                TextView duration = convertView.findViewById(R.id.duration_textView);
                TextView day = convertView.findViewById(R.id.day_textView);
                TextView start = convertView.findViewById(R.id.time_start_textView);
                TextView description = convertView.findViewById(R.id.description_textView);
                icon = convertView.findViewById(R.id.show_cover_imageView);
                title = convertView.findViewById(R.id.programme_title_textView);

                ImageLoader.getInstance().displayImage(genreItem.iconURL, icon, options, animateFirstListener);
                title.setText(genreItem.title);
                channel.setText(genreItem.channel);
                // Length in whole minutes, truncated. For example, a start at 20:00 and a stop at
                // 21:35 differ by 5,700,000 ms, which divided by 60,000 gives 95 and is shown as
                // "95min.".
                long length = (genreItem.stop.getTime() - genreItem.start.getTime()) / (60 * 1000);
                duration.setText(String.valueOf((int)length) + "min.");
                // Date as day.month.year and time as 24-hour hours:minutes, both taken from the
                // item's start and formatted with the device's default locale.
                SimpleDateFormat dayFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
                day.setText(dayFormat.format(genreItem.start));
                SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                start.setText(timeFormat.format(genreItem.start));
                description.setText(genreItem.description);
            }
            else {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.genre_item_series, parent, false);
                TextView seasons = convertView.findViewById(R.id.season_count_textView);
                TextView episodes = convertView.findViewById(R.id.episodes_count_textView);
                icon = convertView.findViewById(R.id.show_cover_imageView);
                title = convertView.findViewById(R.id.programme_title_textView);
                ImageLoader.getInstance().displayImage(genreItem.iconURL, icon, options, animateFirstListener);
                title.setText(genreItem.title);
                // No real counts are filled in; the text is the episodes label followed by the
                // unavailable label.
                String episodesText = getContext().getString(R.string.episodes) + " " + getContext().getString(R.string.unavailable);
                // Types other than 0 and 1 leave both count views as the layout defines them.
                switch (genreItem.type) {
                    case 1:
                        seasons.setVisibility(View.GONE);
                        episodes.setText(episodesText);
                        break;
                    case 0:
                        seasons.setVisibility(View.VISIBLE);
                        seasons.setText(getContext().getString(R.string.seasons) + " " + getContext().getString(R.string.unavailable));
                        episodes.setText(episodesText);
                        break;
                }
            }
            // Both layouts must contain these five star views, since setScore writes to them
            // without null checks.
            ImageView star1, star2, star3, star4, star5;
            star1 = convertView.findViewById(R.id.popular_star1_imageView);
            star2 = convertView.findViewById(R.id.popular_star2_imageView);
            star3 = convertView.findViewById(R.id.popular_star3_imageView);
            star4 = convertView.findViewById(R.id.popular_star4_imageView);
            star5 = convertView.findViewById(R.id.popular_star5_imageView);

            setScore(genreItem.score, star1, star2, star3, star4, star5);
        }
        // Return the completed view to render on screen
        return convertView;
    }

    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
        /**
         * Static, so the record of shown cover URLs is shared by every adapter instance. The
         * synchronized wrapper serializes each individual list call.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());


        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // Only successful loads are recorded, so a failed load leaves its URL eligible for the
            // first-display animation later.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // contains on a linked list scans every entry, so each check grows with the number
                // of URLs shown so far.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    // Only a URL's first completed display goes through
                    // FadeInBitmapDisplayer.animate, here with a duration of 0, and later displays
                    // of the same URL skip it.
                    FadeInBitmapDisplayer.animate(imageView, 0);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    /**
     * Maps a score to half-star steps of two points each. For example, 4.5 falls in the
     * at-most-5.0 band, so stars one and two are full, star three is half, and stars four and five
     * stay untouched. A score of 1.0 or less, including 0 or a negative value, still shows one
     * half star, and anything above 9.0 fills all five.
     */
    private void setScore(double score, ImageView star1, ImageView star2, ImageView star3, ImageView star4, ImageView star5) {
        if (score<=1.0) {
            star1.setImageResource(R.drawable.ic_star_half);
        }
        else if (score<=2.0) {
            star1.setImageResource(R.drawable.ic_star_full);
        }
        else if (score<=3.0) {
            star1.setImageResource(R.drawable.ic_star_full);
            star2.setImageResource(R.drawable.ic_star_half);
        }
        else if (score<=4.0) {
            star1.setImageResource(R.drawable.ic_star_full);
            star2.setImageResource(R.drawable.ic_star_full);
        }
        else if (score<=5.0) {
            star1.setImageResource(R.drawable.ic_star_full);
            star2.setImageResource(R.drawable.ic_star_full);
            star3.setImageResource(R.drawable.ic_star_half);
        }
        else if (score<=6.0) {
            star1.setImageResource(R.drawable.ic_star_full);
            star2.setImageResource(R.drawable.ic_star_full);
            star3.setImageResource(R.drawable.ic_star_full);
        }
        else if (score<=7.0) {
            star1.setImageResource(R.drawable.ic_star_full);
            star2.setImageResource(R.drawable.ic_star_full);
            star3.setImageResource(R.drawable.ic_star_full);
            star4.setImageResource(R.drawable.ic_star_half);
        }
        else if (score<=8.0) {
            star1.setImageResource(R.drawable.ic_star_full);
            star2.setImageResource(R.drawable.ic_star_full);
            star3.setImageResource(R.drawable.ic_star_full);
            star4.setImageResource(R.drawable.ic_star_full);
        }
        else if (score<=9.0) {
            star1.setImageResource(R.drawable.ic_star_full);
            star2.setImageResource(R.drawable.ic_star_full);
            star3.setImageResource(R.drawable.ic_star_full);
            star4.setImageResource(R.drawable.ic_star_full);
            star5.setImageResource(R.drawable.ic_star_half);
        }
        else {
            star1.setImageResource(R.drawable.ic_star_full);
            star2.setImageResource(R.drawable.ic_star_full);
            star3.setImageResource(R.drawable.ic_star_full);
            star4.setImageResource(R.drawable.ic_star_full);
            star5.setImageResource(R.drawable.ic_star_full);
        }
    }
}
