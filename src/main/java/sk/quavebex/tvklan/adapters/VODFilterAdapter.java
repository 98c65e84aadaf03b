/*
 * Builds the selectable filter list of genres and packages shown by a VODMoviesListFragment, and
 * reports each pick back to it. The constructor works directly on the caller's VODMenu list. It
 * marks the requested entry as checked, replaces each VODGenre name with a localized string chosen
 * by its langConstant, and adds a popular pseudo-genre with id -1 if the list lacks one.
 * onBindViewHolder shows each entry's name, plus a check image when isChecked is set. A tap
 * anywhere on a row goes through setChecked, which makes that entry the only checked one, records
 * in MainActivity whether a package or a genre was chosen, and passes the entry's id and name to
 * setFilteredMovies.
 */
package sk.quavebex.tvklan.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.data.VODGenre;
import sk.quavebex.tvklan.data.VODMenu;
import sk.quavebex.tvklan.fragments.VODMoviesListFragment;

public class VODFilterAdapter extends RecyclerView.Adapter<VODFilterAdapter.ViewHolder> {

    /**
     * This is the caller's list itself, not a copy. The constructor's isChecked flags and inserted
     * popular entry, and every later setChecked change, show up in the caller's list too.
     */
    private ArrayList<VODMenu> genresArrayList;
    private int checkedGenreId;

    /**
     * May be null, and every use checks for that. With null the adapter still lists and checks
     * entries, but it skips localization, leaves the inserted popular entry's name null and
     * reports selections to no one.
     */
    private VODMoviesListFragment fragment;


    /**
     * The list must be non-null. When fragment is given it must be attached to an activity,
     * because getActivity() is dereferenced for each VODGenre entry.
     */
    public VODFilterAdapter(VODMoviesListFragment fragment, ArrayList<VODMenu> genres, int checkedGenreId) {

        this.fragment = fragment;

        genresArrayList = genres;
        this.checkedGenreId = checkedGenreId;
        boolean popularExists = false;

        for (VODMenu g : genresArrayList){
            // An entry is checked when its id equals checkedGenreId. When checkedGenreId is -404,
            // the entry with id 0 is checked instead. For example, ids [0, 5, 7] with -404 check
            // the first entry, and with 5 they check the second.
            if (g.id == checkedGenreId){
                g.isChecked = true;
            }
            else if (checkedGenreId == -404 && g.id == 0){
                g.isChecked = true;
            }

            // Records whether the list already holds the id -1 entry, so the insertion after the
            // loop adds it at most once.
            if (g.id == -1){
                popularExists = true;
            }

            if (fragment != null) {
                if (g instanceof VODGenre) {
                    VODGenre gen = (VODGenre) g;
                    String lang = gen.langConstant;
                    // Switching on a null String throws NullPointerException, so every VODGenre
                    // here needs a non-null langConstant. Constants not listed below keep the name
                    // the entry came with.
                    switch (lang) {
                        case "VOD_GENRE_ALL":
                            gen.name = fragment.getActivity().getApplicationContext().getString(R.string.vod_genre_all);
                            break;
                        case "VOD_GENRE_WAR":
                            gen.name = fragment.getActivity().getApplicationContext().getString(R.string.vod_genre_war);
                            break;
                        case "VOD_GENRE_THRILLER":
                            gen.name = fragment.getActivity().getApplicationContext().getString(R.string.vod_genre_thriller);
                            break;
                        case "VOD_GENRE_KIDS":
                            gen.name = fragment.getActivity().getApplicationContext().getString(R.string.vod_genre_kids);
                            break;
                        case "VOD_GENRE_CRIME":
                            gen.name = fragment.getActivity().getApplicationContext().getString(R.string.vod_genre_crime);
                            break;
                        case "VOD_GENRE_DRAMA":
                            gen.name = fragment.getActivity().getApplicationContext().getString(R.string.vod_genre_drama);
                            break;
                        case "VOD_GENRE_MUSIC":
                            gen.name = fragment.getActivity().getApplicationContext().getString(R.string.vod_genre_music);
                            break;
                        case "VOD_GENRE_SCIFI":
                            gen.name = fragment.getActivity().getApplicationContext().getString(R.string.vod_genre_scifi);
                            break;
                        case "VOD_GENRE_SPORT":
                            gen.name = fragment.getActivity().getApplicationContext().getString(R.string.vod_genre_sport);
                            break;
                        case "VOD_GENRE_FANTASY":
                            gen.name = fragment.getActivity().getApplicationContext().getString(R.string.vod_genre_fantasy);
                            break;
                        case "VOD_GENRE_DOCUMENTARY":
                            gen.name = fragment.getActivity().getApplicationContext().getString(R.string.vod_genre_documentary);
                            break;
                        case "VOD_GENRE_CARTOON":
                            gen.name = fragment.getActivity().getApplicationContext().getString(R.string.vod_genre_cartoon);
                            break;
                        case "VOD_GENRE_ADVENTURE":
                            gen.name = fragment.getActivity().getApplicationContext().getString(R.string.vod_genre_adventure);
                            break;
                        case "VOD_GENRE_HISTORY":
                            gen.name = fragment.getActivity().getApplicationContext().getString(R.string.vod_genre_history);
                            break;
                        case "VOD_GENRE_ROMANTIC":
                            gen.name = fragment.getActivity().getApplicationContext().getString(R.string.vod_genre_romantic);
                            break;
                        case "VOD_GENRE_WESTERN":
                            gen.name = fragment.getActivity().getApplicationContext().getString(R.string.vod_genre_western);
                            break;
                        case "VOD_GENRE_MYSTERY":
                            gen.name = fragment.getActivity().getApplicationContext().getString(R.string.vod_genre_mystery);
                            break;
                        case "VOD_GENRE_BIOGRAPHY":
                            gen.name = fragment.getActivity().getApplicationContext().getString(R.string.vod_genre_biography);
                            break;
                        case "VOD_GENRE_ACTION":
                            gen.name = fragment.getActivity().getApplicationContext().getString(R.string.vod_genre_action);
                            break;
                        case "VOD_GENRE_COMEDY":
                            gen.name = fragment.getActivity().getApplicationContext().getString(R.string.vod_genre_comedy);
                            break;
                        case "VOD_GENRE_FAMILY":
                            gen.name = fragment.getActivity().getApplicationContext().getString(R.string.vod_genre_family);
                            break;
                        case "VOD_GENRE_HORROR":
                            gen.name = fragment.getActivity().getApplicationContext().getString(R.string.vod_genre_horror);
                            break;

                    }
                }
            }
        }
        // Insert the "popular" pseudo-genre right after the first entry if it is missing
        if (!popularExists){
            VODGenre genre = new VODGenre();
            genre.id = -1;
            // Unlike the loop above, this uses the fragment directly for getString, so no activity
            // lookup happens here.
            genre.name = fragment != null ? fragment.getString(R.string.vod_genre_popular) : null;
            genre.langConstant = "VOD_GENRE_POPULAR";
            // The loop ran before this entry existed, so the entry checks itself when it is the
            // one requested.
            if (checkedGenreId == -1) {
                genre.isChecked = true;
            }
            // add(1, ...) on an empty list would throw IndexOutOfBoundsException, so an empty list
            // gets the entry at index 0. For example, [All(0), Action(5)] becomes [All, Popular,
            // Action], and [] becomes [Popular].
            if (genresArrayList.size() > 0) {
                genresArrayList.add(1, genre);
            }
            else {
                genresArrayList.add(0, genre);
            }
        }
    }

    @Override
    public VODFilterAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_vod_filter, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Holders are never reused for another position, so each bound row keeps the listeners
        // made for its own position.
        holder.setIsRecyclable(false);
        holder.titleTextView.setText(genresArrayList.get(position).name);

        if (genresArrayList.get(position).isChecked){
            holder.checkedImageView.setVisibility(View.VISIBLE);
        }
        else{
            // INVISIBLE, unlike GONE, keeps the image's space, so the row layout does not shift
            // when the selection changes.
            holder.checkedImageView.setVisibility(View.INVISIBLE);
        }

        // The title, the check image and the whole row all call setChecked with this row's entry,
        // so a tap on any of them selects it.
        holder.titleTextView.setOnClickListener((View v) -> {
            setChecked(genresArrayList.get(position));
        });
        holder.checkedImageView.setOnClickListener((View v) -> {
            setChecked(genresArrayList.get(position));
        });
        holder.layout.setOnClickListener((View v) -> {
            setChecked(genresArrayList.get(position));
        });
    }

    @Override
    public int getItemCount() {
        return genresArrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView checkedImageView;
        private TextView titleTextView;
        public View layout;


        ViewHolder(View v) {
            super(v);
            layout = v;
            checkedImageView = v.findViewById(R.id.checkedImageView);
            titleTextView = v.findViewById(R.id.titleTextView);

        }
    }

    /**
     * Applies a user's pick. It first updates the flags and the display, then MainActivity's
     * package flag, and finally tells the fragment.
     */
    private void setChecked(VODMenu g){
        // Clearing every flag first leaves the tapped entry as the only checked one.
        for (VODMenu a : genresArrayList){
            a.isChecked = false;
        }

        g.isChecked = true;
        // Rebinds all rows, so the previous check image hides and the new one shows.
        notifyDataSetChanged();

        boolean isGenre = false;
        // Any entry that is not a VODGenre counts as a package: isVODPackages becomes true and
        // isGenre stays false. Both casts need the fragment to be hosted by a MainActivity.
        if (g instanceof VODGenre){
            if (fragment != null) {
                ((MainActivity) fragment.getActivity()).isVODPackages = false;
            }
            isGenre = true;
        }
        else{
            if (fragment != null) {
                ((MainActivity) fragment.getActivity()).isVODPackages = true;
            }
        }

        // Passes the entry's id, its name (already localized for genres) and the genre/package
        // flag. With a null fragment, the flag reset and the redraw above still happen.
        if (fragment != null) fragment.setFilteredMovies(g.id, g.name, isGenre);

    }
}
