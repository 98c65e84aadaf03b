/*
 * Binds VOD movie entries to poster cards, loading each poster through Picasso from the shared
 * MainActivity.urlImagesVOD template and sending taps to the owning VODMoviesListFragment. It also
 * pages: when the second-to-last row is bound and fewer items are held than countMovies, it
 * advances offset by 45 and asks VODNetworking for the next 45 items. The request is for series,
 * season, genre or package items, chosen from idSeries, idSeasons and MainActivity.isVODPackages.
 * isLoadingData blocks further requests until addItems appends a page and clears it.
 */
package sk.quavebex.tvklan.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.data.Utils;
import sk.quavebex.tvklan.data.VODMovie;
import sk.quavebex.tvklan.fragments.VODMoviesListFragment;
import sk.quavebex.tvklan.networking.VODNetworking;

/**
 * VOD movies adapter
 */
public class VODMoviesAdapter extends RecyclerView.Adapter<VODMoviesAdapter.ViewHolder> {

    /**
     * Owner used for display metrics, network requests and tap routing; when null, rows keep
     * WRAP_CONTENT height and taps do nothing.
     */
    private Fragment fragment;
    private ArrayList<VODMovie> moviesArrayList = new ArrayList<>();
    /**
     * Total number of items reported for this list; -1 turns paging and the row progress bar off.
     */
    private int countMovies = 0;
    private int idGenre = 0;
    /**
     * Start index of the most recently requested page, advanced by 45 before each request.
     */
    private int offset = 0;
    /**
     * -1 means no series; with idSeasons it selects which paging request is sent.
     */
    private int idSeries = -1;
    private int idSeasons = -1;
    /**
     * Set when a page request is sent and cleared in addItems, so binding the trigger row again
     * does not send a duplicate request.
     */
    private boolean isLoadingData = false;

    /**
     * Constructor VODMoviesAdapter
     * @param fragment
     * @param moviesArrayList
     */
    public VODMoviesAdapter(final Fragment fragment, ArrayList<VODMovie> moviesArrayList) {
        this.fragment = fragment;
        this.moviesArrayList = moviesArrayList;
        // With count -1, the paging condition in onBindViewHolder never holds, so lists built by
        // this constructor never load more.
        this.countMovies = -1;
        this.idGenre = -1;
        this.offset = -1;
    }

    /**
     * Constructor VODMoviesAdapter
     * @param fragment
     * @param moviesArrayList
     * @param countMovies
     * @param idGenre
     * @param offset
     * @param idSeries
     * @param idSeasons
     */
    public VODMoviesAdapter(final Fragment fragment, ArrayList<VODMovie> moviesArrayList, int countMovies, int idGenre, int offset, int idSeries, int idSeasons) {
        this.fragment = fragment;
        // A null list keeps the empty list from the field initializer, so getItemCount returns 0
        // instead of throwing.
        if (moviesArrayList != null) {
            this.moviesArrayList = moviesArrayList;
        }
        this.countMovies = countMovies;
        this.idGenre = idGenre;
        this.offset = offset;
        this.idSeries = idSeries;
        this.idSeasons = idSeasons;
    }

    @Override
    public VODMoviesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vod_movies, parent, false);
        return new VODMoviesAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VODMoviesAdapter.ViewHolder holder, final int position) {
        int heightItem = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (fragment != null) {
            // Three cards per row with 20 dp subtracted twice and a 1.6 height-to-width ratio; for
            // a 1080 px display where 40 dp converts to 120 px, (1080 − 120) / 3 × 1.6 = 512 px.
            heightItem = (int) Math.round((Utils.getWidthDisplay(fragment.getActivity().getApplicationContext()) - Utils.convertDpToPixels(fragment.getActivity().getApplicationContext(), 20 + 20)) / 3f * 1.6);
        }

        // title
        holder.titleTextView.setText(moviesArrayList.get(position).title);
        // image
        if (!MainActivity.urlImagesVOD.replace("%d", moviesArrayList.get(position).id + "").equals("")) {
            Picasso.get().load(MainActivity.urlImagesVOD.replace("%d", moviesArrayList.get(position).id + "")).placeholder(R.drawable.default_movie_icon).fit().into(holder.iconImageView);
        }
        // progress bar
        if (position == moviesArrayList.size() - 2 && countMovies != moviesArrayList.size() && countMovies != -1) {
            holder.progressBar.setVisibility(View.VISIBLE);
            // With countMovies 100 and offset 0: 45 ≤ 100, so offset becomes 45 and that page is
            // requested; next 90 ≤ 100 gives offset 90; then 135 > 100 and no further request is
            // made.
            if (!isLoadingData && (offset + 45) <= countMovies) {
                isLoadingData = true;
                this.offset += 45;
                // A series id without a season requests that series' entries; with both ids set,
                // the season's entries are requested; otherwise genre or package items are
                // requested.
                if (idSeries != -1 && idSeasons == -1) {
                    if (fragment != null && fragment.getActivity() != null) {
                        VODNetworking.getVODSeries(fragment, idSeries, 45, offset);
                    }
                } else if (idSeries != -1 && idSeasons != -1) {
                    if (fragment != null && fragment.getActivity() != null) {
                        VODNetworking.getVODSeasons(fragment, idSeries, idSeasons, 45, offset);
                    }
                } else {
                    // The activity is cast to MainActivity to read isVODPackages, so the fragment
                    // must be hosted by MainActivity.
                    if (fragment != null && fragment.getActivity() != null && !((MainActivity)fragment.getActivity()).isVODPackages) {
                        VODNetworking.getVODGenreMovies(fragment, idGenre, 45, offset);
                    } else {
                        VODNetworking.getVODPackageMovies(fragment, idGenre, 45, offset);
                    }
                }
            }
        } else {
            holder.progressBar.setVisibility(View.GONE);
        }

        // An entry counts as a series or season by the same test setMovieDetail uses; keep the two
        // in step so the stacked top images match what a tap opens.
        if ((moviesArrayList.get(position).seriesMain != -1 && moviesArrayList.get(position).seriesMain != 0) ||
                (moviesArrayList.get(position).seriesParentId != -1 && moviesArrayList.get(position).seriesSeason != -1)) {
            holder.top1ImageView.setVisibility(View.VISIBLE);
            holder.top2ImageView.setVisibility(View.VISIBLE);
            holder.layout.getLayoutParams().height = heightItem;
            if (fragment != null) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.cardView.getLayoutParams();
                // Series cards are pushed down 14 dp, leaving room for the two stacked images
                // above them.
                params.setMargins(0, Math.round(Utils.convertDpToPixels(fragment.getActivity().getApplicationContext(), 14)), 0, 0);
            }
        } else {
            holder.top1ImageView.setVisibility(View.GONE);
            holder.top2ImageView.setVisibility(View.GONE);
            holder.layout.getLayoutParams().height = heightItem;
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.cardView.getLayoutParams();
            // Margins are reset explicitly because a recycled holder may still carry the 14 dp
            // margin from a series row.
            params.setMargins(0,0 ,0, 0);
        }
        holder.iconImageView.setClipToOutline(true);

        // Listeners capture the bind-time position and look the entry up in the list when tapped.
        holder.titleTextView.setOnClickListener(v -> setMovieDetail(moviesArrayList.get(position)));
        holder.iconImageView.setOnClickListener(v -> setMovieDetail(moviesArrayList.get(position)));
        holder.layout.setOnClickListener(v -> setMovieDetail(moviesArrayList.get(position)));
    }

    /**
     * Open movie or series detail fragment
     * @param movie
     */
    private void setMovieDetail(VODMovie movie) {
        // Taps are ignored unless the owner is a VODMoviesListFragment; series main entries open
        // by their own id, season entries by parent id and season number, and all others open the
        // movie detail.
        if (fragment instanceof VODMoviesListFragment) {
            if (movie.seriesMain != -1 && movie.seriesMain != 0) {
                ((VODMoviesListFragment)fragment).showSeries(movie.id);
            } else if (movie.seriesParentId != -1 && movie.seriesSeason != -1) {
                ((VODMoviesListFragment)fragment).showSeasons(movie.seriesParentId, movie.seriesSeason);
            } else {
                ((VODMoviesListFragment)fragment).showMovieDetail(movie.id);
            }
        }
    }

    /**
     * Add more items to list of VOD movies
     * @param moviesArrayList
     */
    public void addItems(ArrayList<VODMovie> moviesArrayList) {
        // Calls no notify method, so new rows appear only after the RecyclerView is refreshed by
        // other code; clearing the flag allows the next page request.
        this.moviesArrayList.addAll(moviesArrayList);
        isLoadingData = false;
    }

    /**
     * Return list of VOD movies
     * @return moviesArrayList
     */
    public ArrayList<VODMovie> getItems() {
        // Returns a new list, so changes to it do not alter the adapter's rows, though the
        // VODMovie objects are shared.
        ArrayList<VODMovie> returnMovies = new ArrayList<>();
        returnMovies.addAll(this.moviesArrayList);
        return returnMovies;
    }

    /**
     * Returns offset
     * @return offset
     */
    public int getOffset() {
        return offset;
    }

    /**
     * Returns count
     * @return count
     */
    public int getCount() {
        return countMovies;
    }

    @Override
    public int getItemCount() {
        return moviesArrayList.size();
    }

    /**
     * Looks up the child views once per inflated item so binding does not repeat findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public View layout;
        private ImageView top1ImageView;
        private ImageView top2ImageView;
        private ImageView iconImageView;
        private TextView titleTextView;
        private ProgressBar progressBar;
        private CardView cardView;

        ViewHolder(final View itemView) {
            super(itemView);
            layout = itemView;
            top1ImageView = itemView.findViewById(R.id.top1);
            top2ImageView = itemView.findViewById(R.id.top2);
            iconImageView = itemView.findViewById(R.id.iconImageView);
            titleTextView = itemView.findViewById(R.id.titleTextView);
            progressBar = itemView.findViewById(R.id.progressBar);
            cardView = itemView.findViewById(R.id.cardView);
        }
    }
}
