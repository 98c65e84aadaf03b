/*
 * Shows a three-column grid of VOD titles whose source is chosen in onResume from state kept on
 * MainActivity: a series, a season, a repeated search, the popular or a genre list, a package, or
 * a list that was already loaded. The networking calls receive this fragment, and the public
 * setMovies forms and setErrorSearch are what fill the grid or show the empty message. A toolbar
 * item switches between the search bar and the filter bar, and setFilteredMovies starts a fresh
 * genre or package load from the filter list. showMovieDetail, showSeries and showSeasons write
 * navigation state to MainActivity and replace this screen through the one transaction prepared in
 * onCreateView.
 */
package sk.quavebex.tvklan.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.adapters.VODFilterAdapter;
import sk.quavebex.tvklan.adapters.VODGenreGridAdapter;
import sk.quavebex.tvklan.adapters.VODMoviesAdapter;
import sk.quavebex.tvklan.data.VODMenu;
import sk.quavebex.tvklan.data.VODMovie;
import sk.quavebex.tvklan.networking.VODNetworking;

/**
 * One fragment serves as click and editor listener, so every button, the filter header and the
 * keyboard search key end up in onClick or onEditorAction below.
 */
public class VODMoviesListFragment extends Fragment implements View.OnClickListener, TextView.OnEditorActionListener {

    private View rootView;
    private TextView noDataTextView;
    private ProgressBar progressBar;
    private RecyclerView moviesRecyclerView, filterRecyclerView;
    private FragmentTransaction transaction;
    /**
     * Set in onCreateView and in the three show methods; once true, the show methods return at
     * once.
     */
    private boolean transactionCommitted;

    private VODGenreGridAdapter vodGenreGridAdapter;
    private EditText searchEditText;
    private ImageView searchImageView, arrowImageView;
    private ConstraintLayout searchConstraintLayout, filterConstraintLayout;
    private GridView genreGridView;

    private TextView titleGenreTextView, valueGenreTextView;

    /**
     * isSearch picks which bar onCreateOptionsMenu shows; isShowedFilterItems tracks whether the
     * filter list is open and is flipped by onClick.
     */
    private boolean isSearch = false, isShowedFilterItems = false;

    /**
     * Copied from MainActivity.idGenreVOD in most onResume branches and handed to the adapters; -1
     * selects the popular list. The search branch leaves it as it was, 0 on a new fragment.
     */
    private int idGenre = 0;

    public VODMoviesListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu is not called and the search item never
        // appears.
        setHasOptionsMenu(true);
        ((MainActivity) getActivity()).setBackButtonInActionBar(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_vod_movies_list, container, false);
        searchEditText = rootView.findViewById(R.id.search_editText);
        searchImageView = rootView.findViewById(R.id.search_imageButton);
        searchConstraintLayout = rootView.findViewById(R.id.searchConstraintLayout);
        filterConstraintLayout = rootView.findViewById(R.id.filterConstraintLayout);
        noDataTextView = rootView.findViewById(R.id.no_data_textView);
        progressBar = rootView.findViewById(R.id.progressBar);
        moviesRecyclerView = rootView.findViewById(R.id.moviesRecyclerView);
        filterRecyclerView = rootView.findViewById(R.id.filterRecyclerView);
        titleGenreTextView = rootView.findViewById(R.id.title_genre_textView);
        valueGenreTextView = rootView.findViewById(R.id.value_genre_textView);
        arrowImageView = rootView.findViewById(R.id.arrow_imageView);

        // The four filter-header views share one case in onClick, so a tap anywhere on the header
        // opens or closes the filter list.
        searchImageView.setOnClickListener(this);
        filterConstraintLayout.setOnClickListener(this);
        searchEditText.setOnEditorActionListener(this);
        titleGenreTextView.setOnClickListener(this);
        valueGenreTextView.setOnClickListener(this);
        arrowImageView.setOnClickListener(this);
        // One transaction is built per view and shared by showMovieDetail, showSeries and
        // showSeasons. A FragmentTransaction can be committed only once, so only the first of
        // those calls on this view can use it; later ones do nothing.
        transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // The four animations are given in enter, exit, pop-enter, pop-exit order, so going back
        // plays the last two.
        transaction.setCustomAnimations(R.anim.motion_right_reverse, R.anim.motion_left_full, R.anim.motion_right, R.anim.motion_left_reverse);
        // Adding to the back stack lets the back key return to this list after the replace.
        transaction.addToBackStack(null);
        transactionCommitted = false;

        if (getActivity() != null)
            ((MainActivity) getActivity()).hideMessage();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Branch order matters: series and season state wins over search, and search wins over
        // genre or package loading. For example seriesIdVOD 12 with seasonsIdVOD -1 takes the
        // first branch and loads series 12; with seasonsIdVOD 3 it takes the second and loads that
        // season.
        if (((MainActivity) getActivity()).seriesIdVOD != -1 && ((MainActivity) getActivity()).seasonsIdVOD == -1) {
            VODNetworking.getVODSeries(this, ((MainActivity) getActivity()).seriesIdVOD, 45, 0);
            idGenre = ((MainActivity) getActivity()).idGenreVOD;
            valueGenreTextView.setText(((MainActivity) getActivity()).nameGenreVOD);
            isSearch = false;
        } else if (((MainActivity) getActivity()).seriesIdVOD != -1 && ((MainActivity) getActivity()).seasonsIdVOD != -1) {
            VODNetworking.getVODSeasons(this, ((MainActivity) getActivity()).seriesIdVOD, ((MainActivity) getActivity()).seasonsIdVOD, 45, 0);
            idGenre = ((MainActivity) getActivity()).idGenreVOD;
            valueGenreTextView.setText(((MainActivity) getActivity()).nameGenreVOD);
            isSearch = false;
        } else if (((MainActivity) getActivity()).isSearchVOD) {
            searchEditText.setText(((MainActivity) getActivity()).searchTextVOD);
            VODNetworking.getVODSearch(this, ((MainActivity) getActivity()).searchTextVOD);
            isSearch = true;
        }  else if (((MainActivity) getActivity()).moviesVODArrayList == null && !((MainActivity) getActivity()).isVODPackages) {
            if (((MainActivity) getActivity()).idGenreVOD == -1) {
                idGenre = ((MainActivity) getActivity()).idGenreVOD;
                VODNetworking.getVODTopMovies(this, 21, 0);
                isSearch = false;
                arrowImageView.setImageResource(R.drawable.ic_arrow_drop_down);
                valueGenreTextView.setText(R.string.vod_genre_popular);
            } else {
                idGenre = ((MainActivity) getActivity()).idGenreVOD;
                VODNetworking.getVODGenreMovies(this, idGenre, 45, 0);
                arrowImageView.setImageResource(R.drawable.ic_arrow_drop_down);
                isSearch = false;
                valueGenreTextView.setText(((MainActivity) getActivity()).nameGenreVOD);
            }
        } else if (((MainActivity) getActivity()).moviesVODArrayList == null && ((MainActivity) getActivity()).isVODPackages) {
            idGenre = ((MainActivity) getActivity()).idGenreVOD;
            VODNetworking.getVODPackageMovies(this, idGenre, 45, 0);
            arrowImageView.setImageResource(R.drawable.ic_arrow_drop_down);
            isSearch = false;
            valueGenreTextView.setText(((MainActivity) getActivity()).nameGenreVOD);
        } else {
            idGenre = ((MainActivity) getActivity()).idGenreVOD;
            valueGenreTextView.setText(((MainActivity) getActivity()).nameGenreVOD);
            isSearch = false;
            arrowImageView.setImageResource(R.drawable.ic_arrow_drop_down);
            setMovies(((MainActivity) getActivity()).moviesVODArrayList);
            if (moviesRecyclerView.getAdapter() == null) {
                moviesRecyclerView.setAdapter(new VODMoviesAdapter(this, ((MainActivity) getActivity()).moviesVODArrayList, ((MainActivity) getActivity()).countMoviesListVOD, idGenre, ((MainActivity) getActivity()).offsetMoviesListVOD, -1, -1));
            } else {
                moviesRecyclerView.swapAdapter(new VODMoviesAdapter(this, ((MainActivity) getActivity()).moviesVODArrayList, ((MainActivity) getActivity()).countMoviesListVOD, idGenre, ((MainActivity) getActivity()).offsetMoviesListVOD, -1, -1), true);
                moviesRecyclerView.getAdapter().notifyDataSetChanged();
            }
            moviesRecyclerView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }

        // Layout managers are set again on every resume, after the adapter; the grid uses three
        // columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        moviesRecyclerView.setLayoutManager(gridLayoutManager);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        filterRecyclerView.setLayoutManager(linearLayoutManager);

        // Genres come first and packages after them in one list, and the current idGenre goes to
        // the filter adapter with it.
        ArrayList<VODMenu> listItems = new ArrayList<>();
        listItems.addAll(((MainActivity) getActivity()).genresVOD);
        listItems.addAll(((MainActivity) getActivity()).packagesVOD);

        filterRecyclerView.setAdapter(new VODFilterAdapter(this, listItems, idGenre));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.vod_search, menu);

        // Item 0 of the vod_search menu is the search toggle; its icon and which bar is visible
        // both follow isSearch.
        if (isSearch) {
            menu.getItem(0).setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_close_white));
            searchConstraintLayout.setVisibility(View.VISIBLE);
            filterConstraintLayout.setVisibility(View.GONE);
        } else {
            menu.getItem(0).setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_search_white));
            searchConstraintLayout.setVisibility(View.GONE);
            filterConstraintLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            hideKeyboard();
            // Closing search clears the saved query on MainActivity and reloads the last genre or
            // package. With isVODPackages false and idGenreVOD -1, isGenre is true and the popular
            // list is loaded.
            if (isSearch) {
                item.setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_search_white));
                ((MainActivity) getActivity()).isSearchVOD = false;
                ((MainActivity) getActivity()).searchTextVOD = "";
                isSearch = false;
                searchConstraintLayout.setVisibility(View.GONE);
                filterConstraintLayout.setVisibility(View.VISIBLE);
                searchEditText.setText("");
                setFilteredMovies(((MainActivity) getActivity()).idGenreVOD, ((MainActivity) getActivity()).nameGenreVOD, !((MainActivity) getActivity()).isVODPackages);
            } else {
                // Opening search clears the saved query and flag too, so until a new query is
                // submitted a later onResume does not rerun the old search.
                item.setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_close_white));
                isSearch = true;
                searchConstraintLayout.setVisibility(View.VISIBLE);
                filterConstraintLayout.setVisibility(View.GONE);
                filterRecyclerView.setVisibility(View.GONE);
                arrowImageView.setImageResource(R.drawable.ic_arrow_drop_down);
                ((MainActivity) getActivity()).searchTextVOD = "";
                ((MainActivity) getActivity()).isSearchVOD = false;
                searchEditText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
            }

            return true;
        }
        // Any other item is left to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_imageButton:
                searchVODMovies();
                hideKeyboard();
                break;
            case R.id.filterConstraintLayout:
            case R.id.title_genre_textView:
            case R.id.value_genre_textView:
            case R.id.arrow_imageView:
                // Each tap flips the filter list and turns the arrow to match.
                if (isShowedFilterItems) {
                    arrowImageView.setImageResource(R.drawable.ic_arrow_drop_down);
                    filterRecyclerView.setVisibility(View.GONE);
                    isShowedFilterItems = false;
                } else {
                    arrowImageView.setImageResource(R.drawable.ic_arrow_drop_up);
                    filterRecyclerView.setVisibility(View.VISIBLE);
                    isShowedFilterItems = true;
                }
                break;
        }
    }

    /**
     * Hides the spinner and shows the no-data text; the grid keeps whatever visibility the caller
     * gave it.
     */
    public void setErrorSearch() {
        progressBar.setVisibility(View.GONE);
        noDataTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Paged form. offset above 0 appends to the current adapter, which must already be a
     * VODMoviesAdapter; offset 0 builds a new adapter and shows the grid. Either way the adapter's
     * offset and count are copied to MainActivity for onResume's reuse branch. A null or empty
     * result shows the no-data text, also for a later page.
     */
    public void setMovies(ArrayList<VODMovie> movies, int idGenre, int count, int offset, int idSeries, int idSeasons) {
        if (movies != null  && movies.size() > 0) {
            if (offset > 0) {
                ((VODMoviesAdapter) moviesRecyclerView.getAdapter()).addItems(movies);
                ((VODMoviesAdapter) moviesRecyclerView.getAdapter()).notifyDataSetChanged();
            } else {
                if (moviesRecyclerView.getAdapter() == null) {
                    moviesRecyclerView.setAdapter(new VODMoviesAdapter(this, movies, count, idGenre, offset, idSeries, idSeasons));
                } else {
                    moviesRecyclerView.swapAdapter(new VODMoviesAdapter(this, movies, count, idGenre, offset, idSeries, idSeasons), true);
                    moviesRecyclerView.getAdapter().notifyDataSetChanged();
                }
                moviesRecyclerView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
            ((MainActivity) getActivity()).offsetMoviesListVOD = ((VODMoviesAdapter) moviesRecyclerView.getAdapter()).getOffset();
            ((MainActivity) getActivity()).countMoviesListVOD = ((VODMoviesAdapter) moviesRecyclerView.getAdapter()).getCount();
        } else
            setErrorSearch();
    }

    /**
     * The list is stored on MainActivity before it is checked, so a null result makes the next
     * onResume fetch again, while a non-empty one is shown again without a request.
     */
    public void setMovies(ArrayList<VODMovie> movies) {
        ((MainActivity) getActivity()).moviesVODArrayList = movies;
        if (movies != null  && movies.size() > 0) {
            moviesRecyclerView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            if (moviesRecyclerView.getAdapter() == null) {
                moviesRecyclerView.setAdapter(new VODMoviesAdapter(this, movies));
                progressBar.setVisibility(View.GONE);
            } else {
                moviesRecyclerView.swapAdapter(new VODMoviesAdapter(this, movies), true);
                moviesRecyclerView.getAdapter().notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);
            }
        } else
            setErrorSearch();
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Only the keyboard's search action runs a query; returning false lets the field handle
        // any other action as usual.
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            searchVODMovies();
            hideKeyboard();
            return true;
        }
        return false;
    }

    /**
     * The grid is made INVISIBLE rather than GONE, so it keeps its space while the spinner runs.
     * The query, even empty, is sent as typed and saved on MainActivity so onResume can run it
     * again after returning.
     */
    private void searchVODMovies() {
        moviesRecyclerView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        noDataTextView.setVisibility(View.GONE);
        VODNetworking.getVODSearch(this, searchEditText.getText().toString());
        ((MainActivity) getActivity()).isSearchVOD = true;
        ((MainActivity) getActivity()).searchTextVOD = searchEditText.getText().toString();
    }

    /**
     * Uses the window token of the focused view; when nothing has focus a new View stands in, so
     * the call still has a view to ask.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getActivity().getCurrentFocus();
        if (view == null) {
            view = new View(getActivity());
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * isGenre with id -1 loads the popular list, any other id loads that genre, and isGenre false
     * loads a package. For example id 7 with isGenre false loads package 7. The id and label are
     * saved on MainActivity, then the filter list closes and the spinner replaces the grid until
     * results arrive.
     */
    public void setFilteredMovies(int id, String value, boolean isGenre) {
        if (isGenre) {
            if (id == -1) {
                VODNetworking.getVODTopMovies(this, 21, 0);
            } else {
                VODNetworking.getVODGenreMovies(this, id, 45, 0);
            }

        } else {
            VODNetworking.getVODPackageMovies(this, id, 45, 0);
        }

        ((MainActivity) getActivity()).idGenreVOD = id;
        ((MainActivity) getActivity()).nameGenreVOD = value;
        // The kept popular or search list is dropped, so back shows the chosen list.
        ((MainActivity) getActivity()).moviesVODArrayList = null;

        isSearch = false;
        arrowImageView.setImageResource(R.drawable.ic_arrow_drop_down);
        filterRecyclerView.setVisibility(View.GONE);
        isShowedFilterItems = false;
        moviesRecyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        valueGenreTextView.setText(value);
        noDataTextView.setVisibility(View.GONE);
    }

    /**
     * The id travels to the detail screen as the "movieId" argument. MainActivity.present is set
     * after the commit is scheduled.
     */
    public void showMovieDetail(int id) {
        if (transactionCommitted) return;
        transactionCommitted = true;
        Fragment fragment = new VODMovieDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("movieId", id);
        fragment.setArguments(bundle);
        hideKeyboard();
        transaction.replace(R.id.main_content, fragment).commit();
        ((MainActivity) getActivity()).present = 28;
    }

    /**
     * Opens a new instance of this fragment. seriesIdVOD is written before the commit, and when
     * seasonsIdVOD is still -1 the new instance's onResume takes the series branch.
     */
    public void showSeries(int seriesId) {
        if (transactionCommitted) return;
        transactionCommitted = true;
        ((MainActivity) getActivity()).present = 27;
        Fragment fragment = new VODMoviesListFragment();
        ((MainActivity) getActivity()).seriesIdVOD = seriesId;
        hideKeyboard();
        transaction.replace(R.id.main_content, fragment).commit();
    }

    /**
     * Both ids are written, so the new instance's onResume takes the season branch rather than the
     * series one.
     */
    public void showSeasons(int seriesId, int seasonId) {
        if (transactionCommitted) return;
        transactionCommitted = true;
        ((MainActivity) getActivity()).present = 27;
        Fragment fragment = new VODMoviesListFragment();
        ((MainActivity) getActivity()).seriesIdVOD = seriesId;
        ((MainActivity) getActivity()).seasonsIdVOD = seasonId;
        hideKeyboard();
        transaction.replace(R.id.main_content, fragment).commit();
    }
}
