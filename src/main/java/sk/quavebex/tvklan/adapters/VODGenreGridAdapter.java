/*
 * Fills the dashboard grid of VOD tiles, where each tile is either a genre or a package from one
 * shared VODMenu list. At bind time, a VODGenre with a known langConstant gets a localized title
 * and its own drawable, and that localized name is also written back into the model. A VODPackage
 * gets its name and a drawable chosen by its numeric id. Tapping a tile stores the choice in
 * MainActivity fields (present, idGenreVOD, nameGenreVOD, isVODPackages), then has the dashboard
 * fragment hide the keyboard and run replaceTransaction. Images are loaded through Picasso in
 * setImage, with a default drawable as placeholder.
 */
package sk.quavebex.tvklan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.data.VODGenre;
import sk.quavebex.tvklan.data.VODMenu;
import sk.quavebex.tvklan.data.VODPackage;
import sk.quavebex.tvklan.fragments.VODDashboardFragment;
import sk.quavebex.tvklan.fragments.VODMoviesListFragment;

public class VODGenreGridAdapter extends RecyclerView.Adapter<VODGenreGridAdapter.ViewHolder> {

    /**
     * The caller's list, not a copy. Binding overwrites the name of VODGenre entries whose
     * langConstant is known, so the caller sees localized names after a tile has been shown.
     */
    private ArrayList<VODMenu> genresArrayList;

    /**
     * When null, genre tiles get no text or image and taps do nothing. Package tiles still get
     * their title and image, because that branch does not use the fragment.
     */
    private VODDashboardFragment fragment;


    /**
     * Only stores the two references. Names are localized later, tile by tile, as each one is
     * bound.
     */
    public VODGenreGridAdapter(VODDashboardFragment fragment, ArrayList<VODMenu> genres) {

        this.fragment = fragment;

        genresArrayList = genres;
    }

    @Override
    public VODGenreGridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_genre_new, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Holders are never reused for another position, so each tile keeps the click listener
        // made with its own position.
        holder.setIsRecyclable(false);

        // Entries that are neither VODGenre nor VODPackage get no text or image. They still get a
        // click listener, but it ignores them.
        if (genresArrayList.get(position) instanceof VODGenre) {
            VODGenre genre = (VODGenre) genresArrayList.get(position);
            if (genre != null) {
                if (fragment != null) {
                    // Strings come from the application context. The fragment must be attached,
                    // because getActivity() is dereferenced here for every genre tile.
                    Context c = fragment.getActivity().getApplicationContext();

                    TextView title = holder.title;
                    ImageView icon = holder.icon;

                    // Each known constant writes the localized name into the model as well as into
                    // the title. That way, a later tap passes the localized name to
                    // MainActivity.nameGenreVOD. A null langConstant makes this switch throw
                    // NullPointerException.
                    switch (genre.langConstant) {
                        case "VOD_GENRE_ALL":
                            genre.name = c.getString(R.string.vod_genre_all);
                            title.setText(c.getString(R.string.vod_genre_all));
                            setImage(icon, R.drawable.genre_all);
                            break;
                        case "VOD_GENRE_WAR":
                            genre.name = c.getString(R.string.vod_genre_war);
                            title.setText(c.getString(R.string.vod_genre_war));
                            setImage(icon, R.drawable.genre_vod_war);
                            break;
                        case "VOD_GENRE_THRILLER":
                            genre.name = c.getString(R.string.vod_genre_thriller);
                            title.setText(c.getString(R.string.vod_genre_thriller));
                            setImage(icon, R.drawable.genre_vod_triller);
                            break;
                        case "VOD_GENRE_KIDS":
                            genre.name = c.getString(R.string.vod_genre_kids);
                            title.setText(c.getString(R.string.vod_genre_kids));
                            setImage(icon, R.drawable.genre_detske);
                            break;
                        case "VOD_GENRE_CRIME":
                            genre.name = c.getString(R.string.vod_genre_crime);
                            title.setText(c.getString(R.string.vod_genre_crime));
                            setImage(icon, R.drawable.genre_vod_crime);
                            break;
                        case "VOD_GENRE_DRAMA":
                            genre.name = c.getString(R.string.vod_genre_drama);
                            title.setText(c.getString(R.string.vod_genre_drama));
                            setImage(icon, R.drawable.genre_vod_drama);
                            break;
                        case "VOD_GENRE_MUSIC":
                            genre.name = c.getString(R.string.vod_genre_music);
                            title.setText(c.getString(R.string.vod_genre_music));
                            setImage(icon, R.drawable.genre_vod_music);
                            break;
                        case "VOD_GENRE_SCIFI":
                            genre.name = c.getString(R.string.vod_genre_scifi);
                            title.setText(c.getString(R.string.vod_genre_scifi));
                            setImage(icon, R.drawable.genre_vod_scifi);
                            break;
                        case "VOD_GENRE_SPORT":
                            genre.name = c.getString(R.string.vod_genre_sport);
                            title.setText(c.getString(R.string.vod_genre_sport));
                            setImage(icon, R.drawable.genre_vod_sport);
                            break;
                        case "VOD_GENRE_FANTASY":
                            genre.name = c.getString(R.string.vod_genre_fantasy);
                            title.setText(c.getString(R.string.vod_genre_fantasy));
                            setImage(icon, R.drawable.genre_vod_fantasy);
                            break;
                        case "VOD_GENRE_DOCUMENTARY":
                            genre.name = c.getString(R.string.vod_genre_documentary);
                            title.setText(c.getString(R.string.vod_genre_documentary));
                            setImage(icon, R.drawable.genre_dokument);
                            break;
                        case "VOD_GENRE_CARTOON":
                            genre.name = c.getString(R.string.vod_genre_cartoon);
                            title.setText(c.getString(R.string.vod_genre_cartoon));
                            setImage(icon, R.drawable.genre_vod_cartoon);
                            break;
                        case "VOD_GENRE_ADVENTURE":
                            genre.name = c.getString(R.string.vod_genre_adventure);
                            title.setText(c.getString(R.string.vod_genre_adventure));
                            setImage(icon, R.drawable.genre_vod_adventure);
                            break;
                        case "VOD_GENRE_HISTORY":
                            genre.name = c.getString(R.string.vod_genre_history);
                            title.setText(c.getString(R.string.vod_genre_history));
                            setImage(icon, R.drawable.genre_vod_history);
                            break;
                        case "VOD_GENRE_ROMANTIC":
                            genre.name = c.getString(R.string.vod_genre_romantic);
                            title.setText(c.getString(R.string.vod_genre_romantic));
                            setImage(icon, R.drawable.genre_vod_romantic);
                            break;
                        case "VOD_GENRE_WESTERN":
                            genre.name = c.getString(R.string.vod_genre_western);
                            title.setText(c.getString(R.string.vod_genre_western));
                            setImage(icon, R.drawable.genre_vod_western);
                            break;
                        case "VOD_GENRE_MYSTERY":
                            genre.name = c.getString(R.string.vod_genre_mystery);
                            title.setText(c.getString(R.string.vod_genre_mystery));
                            setImage(icon, R.drawable.genre_vod_mystery);
                            break;
                        case "VOD_GENRE_BIOGRAPHY":
                            genre.name = c.getString(R.string.vod_genre_biography);
                            title.setText(c.getString(R.string.vod_genre_biography));
                            setImage(icon, R.drawable.genre_vod_biography);
                            break;
                        case "VOD_GENRE_ACTION":
                            genre.name = c.getString(R.string.vod_genre_action);
                            title.setText(c.getString(R.string.vod_genre_action));
                            setImage(icon, R.drawable.genre_vod_action);
                            break;
                        case "VOD_GENRE_COMEDY":
                            genre.name = c.getString(R.string.vod_genre_comedy);
                            title.setText(c.getString(R.string.vod_genre_comedy));
                            setImage(icon, R.drawable.genre_vod_comedy);
                            break;
                        case "VOD_GENRE_FAMILY":
                            genre.name = c.getString(R.string.vod_genre_family);
                            title.setText(c.getString(R.string.vod_genre_family));
                            setImage(icon, R.drawable.genre_vod_family);
                            break;
                        case "VOD_GENRE_HORROR":
                            genre.name = c.getString(R.string.vod_genre_horror);
                            title.setText(c.getString(R.string.vod_genre_horror));
                            setImage(icon, R.drawable.genre_vod_horror);
                            break;
                        // Unknown constants keep the model's own name, unchanged, and show the
                        // default drawable.
                        default:
                            title.setText(genre.name);
                            setImage(icon, R.drawable.genre_vod_default);
                    }
                }
            }
        }
        else if (genresArrayList.get(position) instanceof VODPackage) {
            // Packages are matched by id rather than by a constant, so their names are shown as
            // received and never localized.
            VODPackage genre = (VODPackage) genresArrayList.get(position);
            if (genre != null) {

                TextView title = holder.title;
                ImageView icon = holder.icon;
                // Every package first shows its name. Ids 0 to 3 then clear it, so those tiles
                // show only their image, while other ids keep it. For example, id 11 shows its
                // name with its own drawable, and id 7 falls to default and shows its name with
                // the default drawable.
                title.setText(genre.name);

                switch (genre.id) {
                    case 0:
                        title.setText("");
                        setImage(icon, R.drawable.package_vod_novinky);
                        break;
                    case 1:
                        title.setText("");
                        setImage(icon, R.drawable.package_vod_filmbox);
                        break;
                    case 2:
                        title.setText("");
                        setImage(icon, R.drawable.package_vod_axn_now);
                        break;
                    case 3:
                        title.setText("");
                        setImage(icon, R.drawable.package_vod_national_now);
                        break;
                    case 4:
                        setImage(icon, R.drawable.package_vod_movies_eng);
                        break;
                    case 11:
                        setImage(icon, R.drawable.package_vod_for_kids);
                        break;
                    case 15:
                        setImage(icon, R.drawable.package_vod_documents);
                        break;
                    case 19:
                        setImage(icon, R.drawable.package_vod_concerts);
                        break;
                    case 21:
                        setImage(icon, R.drawable.package_vod_about_kosice);
                        break;
                    case 22:
                        setImage(icon, R.drawable.package_vod_fitness);
                        break;
                    default:
                        setImage(icon, R.drawable.genre_vod_default);
                }
            }
        }

        // The listener reads the entry at the position captured when the tile was bound. Nothing
        // happens when the fragment is null.
        holder.itemView.setOnClickListener((View v) -> {
            if (fragment != null) {
                if (genresArrayList.get(position) instanceof VODGenre) {
                    ((MainActivity) fragment.getActivity()).present = 27;
                    new VODMoviesListFragment();
                    ((MainActivity) fragment.getActivity()).idGenreVOD = genresArrayList.get(position).id;
                    ((MainActivity) fragment.getActivity()).nameGenreVOD = genresArrayList.get(position).name;
                    ((MainActivity) fragment.getActivity()).isVODPackages = false;

                    // The activity fields are written first, so they already hold the chosen tile
                    // when hideKeyboard and replaceTransaction run.
                    fragment.hideKeyboard();
                    fragment.replaceTransaction();
                }
                else if (genresArrayList.get(position) instanceof VODPackage) {
                    ((MainActivity) fragment.getActivity()).present = 27;
                    new VODMoviesListFragment();
                    ((MainActivity) fragment.getActivity()).idGenreVOD = genresArrayList.get(position).id;
                    ((MainActivity) fragment.getActivity()).nameGenreVOD = genresArrayList.get(position).name;
                    ((MainActivity) fragment.getActivity()).isVODPackages = true;

                    // The same order as the genre branch: fields first, then hideKeyboard, then
                    // replaceTransaction.
                    fragment.hideKeyboard();
                    fragment.replaceTransaction();
                }
            }
        });
    }

    /**
     * Loads a local drawable resource through Picasso. The default genre drawable shows until the
     * load finishes. fit() waits until the view has been measured, then scales the image to the
     * view's bounds.
     */
    private void setImage(ImageView imageView, int source){
        Picasso.get()
                .load(source)
                .placeholder(R.drawable.genre_vod_default)
                .fit()
                .into(imageView);
    }

    @Override
    public int getItemCount() {
        // One tile per list entry, counting both genres and packages.
        return genresArrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private ImageView icon;

        /**
         * This is the inflated root view, the same object as itemView, which is where the click
         * listener is attached.
         */
        public View layout;


        ViewHolder(View v) {
            super(v);
            layout = v;
            // Both views are looked up once per holder. If item_genre_new lacked either id,
            // binding would fail when it calls setText or loads an image.
            title = v.findViewById(R.id.genre_name_textView);
            icon = v.findViewById(R.id.genre_icon_imageView);

        }
    }

}
