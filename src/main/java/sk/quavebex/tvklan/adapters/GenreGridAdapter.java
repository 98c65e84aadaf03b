/*
 * Fills a grid of genre cells, each with the genre's title and an icon chosen by the genre's title
 * constant. Icons are local drawables loaded through Picasso, which shows a default drawable until
 * the icon is ready and scales it to the cell. The grid reports one cell fewer than the list
 * holds, so the last genre in the list is never displayed.
 */
package sk.quavebex.tvklan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.data.Genre;

public class GenreGridAdapter extends ArrayAdapter<Genre> {

    public GenreGridAdapter(Context context, ArrayList<Genre> genres) {
        // The layout id given to the base class is not used for rendering, because getView
        // inflates its own cells.
        super(context, R.layout.item_genre_new, genres);
    }

    @Override
    public int getCount() {
        // One less than the backing list's size: a list of 11 genres, for example, yields 10 cells
        // at positions 0 to 9.
        return super.getCount()-1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_genre_new, parent, false);
        }

        final Genre genre = getItem(position);
        if (genre != null) {
            ((TextView) convertView.findViewById(R.id.genre_name_textView)).setText(genre.title);

            ImageView icon = convertView.findViewById(R.id.genre_icon_imageView);
            // Any constant not listed below gets the same generic icon as OTHER_GENRES.
            switch (genre.titleConstant) {
                case "GENRE_MOVIE":
                    setImage(icon, R.drawable.genre_film);
                    break;
                case "GENRE_SERIES":
                    setImage(icon, R.drawable.genre_serial);
                    break;
                case "GENRE_DOCUMENT":
                    setImage(icon, R.drawable.genre_dokument);
                    break;
                case "GENRE_CHILDREN":
                    setImage(icon, R.drawable.genre_detske);
                    break;
                case "GENRE_NEWS":
                    setImage(icon, R.drawable.genre_news);
                    break;
                case "GENRE_ENTERTAINMENT":
                    setImage(icon, R.drawable.genre_zabava);
                    break;
                case "GENRE_MUSIC":
                    setImage(icon, R.drawable.genre_hudba);
                    break;
                case "GENRE_SPORT":
                    setImage(icon, R.drawable.genre_sport);
                    break;
                case "OTHER_GENRES":
                    setImage(icon, R.drawable.genre_ostatne);
                    break;
                case "ALL_GENRES":
                    setImage(icon, R.drawable.genre_all);
                    break;
                default:
                    setImage(icon, R.drawable.genre_ostatne);
                    break;
            }
        }
        return convertView;
    }

    private void setImage(ImageView icon, @DrawableRes int res) {
        // fit() waits until the image view has been measured and then scales the drawable to that
        // size, so the view must be laid out for the icon to appear.
        Picasso.get()
                .load(res)
                .placeholder(R.drawable.genre_vod_default)
                .fit()
                .into(icon);
    }

}
