/*
 * Builds the video-on-demand home screen: a search field, a popular tile and a two-column grid of
 * packages and genres. onCreateView resets the activity's VOD browsing state, prepares one
 * animated fragment transaction on the back stack and starts a user request through VODNetworking.
 * The grid is filled in steps: setGenres stores the genres in the activity and launches the
 * package task, then setPackages merges packages and genres into one grid and reveals the hidden
 * widgets, while setError shows the no-data text instead. Searching, tapping the popular tile or
 * calling replaceTransaction each swap in VODMoviesListFragment through that same transaction,
 * guarded so that only the first of them commits.
 */
package sk.quavebex.tvklan.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.adapters.VODGenreGridAdapter;
import sk.quavebex.tvklan.data.VODGenre;
import sk.quavebex.tvklan.data.VODMenu;
import sk.quavebex.tvklan.data.VODPackage;
import sk.quavebex.tvklan.networking.VODNetworking;
import sk.quavebex.tvklan.networking.task.GetVODPackagesAsyncTask;

public class VODDashboardFragment extends Fragment implements View.OnClickListener, TextView.OnEditorActionListener, AdapterView.OnItemClickListener {


    private View rootView;
    private EditText searchEditText;
    private ImageButton searchImageButton;
    private RecyclerView genreGridView;
    private VODGenreGridAdapter vodGenreGridAdapter;
    private FragmentTransaction transaction;
    /**
     * A FragmentTransaction can be committed only once, so this flag lets only the first
     * navigation use it; it is reset only when the view is created again.
     */
    private boolean transactionCommitted;
    private View line;
    private ProgressBar progressBar;
    private TextView noDataTextView;
    private ImageView popularImageView;
    private RelativeLayout vodGenrePopularRelativeLayout;

    public VODDashboardFragment() {
        // Required empty public constructor
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tells the host that this fragment contributes options-menu items.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_vod_dashboard, container, false);

        searchImageButton = rootView.findViewById(R.id.search_imageButton);
        searchEditText = rootView.findViewById(R.id.search_editText);
        genreGridView = rootView.findViewById(R.id.vod_genre_gridView);
        line = rootView.findViewById(R.id.line);
        vodGenrePopularRelativeLayout = rootView.findViewById(R.id.vod_genre_popular_relativeLayout);
        progressBar = rootView.findViewById(R.id.progressBar);
        noDataTextView = rootView.findViewById(R.id.no_data_textView);
        popularImageView = rootView.findViewById(R.id.popular_imageView);
        searchImageButton.setOnClickListener(this);
        searchEditText.setOnEditorActionListener(this);
        vodGenrePopularRelativeLayout.setOnClickListener(this);

        // Requires the fragment to be attached; the transaction is built now but committed only
        // when the user leaves the dashboard.
        transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // The order is enter, exit, then pop-enter and pop-exit, so going back plays the last
        // pair.
        transaction.setCustomAnimations(R.anim.motion_right_reverse, R.anim.motion_left_full,
                R.anim.motion_right, R.anim.motion_left_reverse);
        // Putting the replacement on the back stack lets Back return from the movie list to this
        // dashboard.
        transaction.addToBackStack(null);
        transactionCommitted = false;
        ((MainActivity)getActivity()).setBackButtonInActionBar(false);

        VODNetworking.getVODGetUser(this);
        // Hides any activity message, then clears what an earlier search or genre browse left in
        // the activity: no genre id, no name, no search text, no cached movies, and -1 offset and
        // count.
        if(getActivity() != null) {
            ((MainActivity) getActivity()).hideMessage();
        }
        ((MainActivity)getActivity()).idGenreVOD = -1;
        ((MainActivity)getActivity()).nameGenreVOD = "";
        ((MainActivity)getActivity()).isSearchVOD = false;
        ((MainActivity)getActivity()).searchTextVOD = "";
        ((MainActivity)getActivity()).moviesVODArrayList = null;
        ((MainActivity)getActivity()).offsetMoviesListVOD = -1;
        ((MainActivity)getActivity()).countMoviesListVOD = -1;
        if(popularImageView != null) {
            // fit() resizes the bundled image to the bounds of the ImageView.
            Picasso.get().load(R.drawable.genre_oblubene).fit().into(popularImageView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        // Records 26 in the activity's present field while this screen is shown; leaving for the
        // movie list sets it to 27.
        super.onResume();
        ((MainActivity)getActivity()).present = 26;
    }

    public void getUrlImagesVOD() {
        // Asks VODNetworking for top movies with arguments 1 and 0, passing this fragment to
        // receive the reply.
        VODNetworking.getVODTopMovies(this, 1 , 0);


    }

    public void getGenres() {
        VODNetworking.getVODGenres(this);
    }

    /**
     * Must run before setPackages, which reads genresVOD from the activity to build the grid.
     */
    public void setGenres(ArrayList<VODGenre> genres) {
        ((MainActivity)getActivity()).genresVOD = genres;
        GetVODPackagesAsyncTask getVODPackages = new GetVODPackagesAsyncTask(this);
        getVODPackages.execute();

    }

    public void setPackages(ArrayList<VODPackage> packages) {
        ((MainActivity)getActivity()).packagesVOD = packages;

        // Packages come first in the merged list, so they fill the first grid cells and the genres
        // follow.
        ArrayList<VODMenu> vodMenuArrayList = new ArrayList<>();
        vodMenuArrayList.addAll(((MainActivity)getActivity()).packagesVOD);
        vodMenuArrayList.addAll(((MainActivity)getActivity()).genresVOD);

        vodGenreGridAdapter = new VODGenreGridAdapter(this, vodMenuArrayList);
        genreGridView.setAdapter(vodGenreGridAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        genreGridView.setLayoutManager(gridLayoutManager);

        // These widgets stay hidden until the grid has data.
        searchEditText.setVisibility(View.VISIBLE);
        searchImageButton.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
        vodGenrePopularRelativeLayout.setVisibility(View.VISIBLE);
        genreGridView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }



    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_imageButton:
                searchVODMovies();
                break;
            case R.id.vod_genre_popular_relativeLayout:
                // A second tap after navigation has started does nothing.
                if (transactionCommitted) break;
                transactionCommitted = true;
                VODMoviesListFragment vodMoviesListFragment = new VODMoviesListFragment();
                ((MainActivity)getActivity()).idGenreVOD = -1;
                ((MainActivity)getActivity()).nameGenreVOD = getString(R.string.vod_genre_popular);
                ((MainActivity)getActivity()).isVODPackages = false;
                hideKeyboard();
                transaction.replace(R.id.main_content, vodMoviesListFragment).commit();
                ((MainActivity)getActivity()).present = 27;
                break;
        }

    }


    public void setError() {
        // Leaves the grid and search widgets as they are and only swaps the spinner for the
        // no-data text.
        progressBar.setVisibility(View.GONE);
        noDataTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Only the keyboard's search action is handled and consumed; any other action returns
        // false so default handling continues.
        if(i == EditorInfo.IME_ACTION_SEARCH) {
            searchVODMovies();
            return true;
        }
        return false;
    }

    private void searchVODMovies() {
        if (transactionCommitted) return;
        transactionCommitted = true;
        ((MainActivity)getActivity()).present = 27;
        // The search uses genre id 0 with the all-genres title and the typed text; an empty field
        // still searches with an empty string.
        VODMoviesListFragment vodMoviesListFragment = new VODMoviesListFragment();
        ((MainActivity)getActivity()).isSearchVOD = true;
        ((MainActivity)getActivity()).searchTextVOD = searchEditText.getText().toString();
        ((MainActivity)getActivity()).nameGenreVOD = getString(R.string.vod_genre_all);
        ((MainActivity)getActivity()).idGenreVOD = 0;
        hideKeyboard();
        transaction.replace(R.id.main_content, vodMoviesListFragment).commit();
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = getActivity().getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(getActivity());
        }
        // Flag 0 hides the keyboard with no extra conditions.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Runs the same guarded navigation without changing any activity state, so it relies on the
     * activity fields already holding the wanted selection.
     */
    public void replaceTransaction() {
        if (transactionCommitted) return;
        transactionCommitted = true;
        VODMoviesListFragment vodMoviesListFragment = new VODMoviesListFragment();
        transaction.replace(R.id.main_content, vodMoviesListFragment).commit();

    }
}
