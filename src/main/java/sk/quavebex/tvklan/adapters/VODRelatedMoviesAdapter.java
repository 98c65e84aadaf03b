/*
 * Shows related movies as title and poster cards with no paging, loading posters from the same
 * image URL template as the main movie list. A tap on the title, poster or card opens that movie
 * through the owning VODMovieDetailFragment.
 */
package sk.quavebex.tvklan.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.data.VODRelatedMovie;
import sk.quavebex.tvklan.fragments.VODMovieDetailFragment;

/**
 * VOD related movies adapter
 */
public class VODRelatedMoviesAdapter extends RecyclerView.Adapter<VODRelatedMoviesAdapter.ViewHolder> {

    private Fragment fragment;
    /**
     * Held by reference from the constructor and read by getItemCount, so it must not be null.
     */
    private ArrayList<VODRelatedMovie> moviesArrayList;

    /**
     * Constructor VODRelatedMoviesAdapter
     * @param fragment
     * @param moviesArrayList
     */
    public VODRelatedMoviesAdapter(final Fragment fragment, ArrayList<VODRelatedMovie> moviesArrayList) {
        this.fragment = fragment;
        this.moviesArrayList = moviesArrayList;
    }

    @Override
    public VODRelatedMoviesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vod_related_movies, parent, false);
        return new VODRelatedMoviesAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VODRelatedMoviesAdapter.ViewHolder holder, final int position) {
        // title
        holder.titleTextView.setText(moviesArrayList.get(position).title);
        // image
        if (!MainActivity.urlImagesVOD.replace("%d", moviesArrayList.get(position).id + "").equals("")) {
            Picasso.get().load(MainActivity.urlImagesVOD.replace("%d", moviesArrayList.get(position).id + "")).placeholder(R.drawable.default_movie_icon).fit().into(holder.iconImageView);
        }

        // Each listener captures the bind-time position and reads that entry's id when tapped.
        holder.titleTextView.setOnClickListener(v -> setMovieDetail(moviesArrayList.get(position).id));
        holder.iconImageView.setOnClickListener(v -> setMovieDetail(moviesArrayList.get(position).id));
        holder.layout.setOnClickListener(v -> setMovieDetail(moviesArrayList.get(position).id));
    }

    /**
     * Show movie detail
     * @param id
     */
    private void setMovieDetail(int id) {
        // Any other fragment type, or a null fragment, leaves taps without effect.
        if (fragment instanceof VODMovieDetailFragment) {
            ((VODMovieDetailFragment)fragment).showMovieDetail(id);
        }
    }

    @Override
    public int getItemCount() {
        return moviesArrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public View layout;
        private ImageView iconImageView;
        private TextView titleTextView;

        /**
         * Child views are looked up once per inflated item and reused on every bind.
         */
        ViewHolder(final View itemView) {
            super(itemView);
            layout = itemView;
            iconImageView = itemView.findViewById(R.id.iconImageView);
            titleTextView = itemView.findViewById(R.id.titleTextView);
        }
    }
}
