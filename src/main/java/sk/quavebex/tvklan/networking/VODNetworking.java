/*
 * Each method starts one new VOD task for the given Fragment and runs it at once. Nothing is held
 * here, so there is nothing to cancel. The methods accept any Fragment subclass, so nothing at
 * compile time ties a request to the screen meant to show it.
 */
package sk.quavebex.tvklan.networking;

import androidx.fragment.app.Fragment;

import sk.quavebex.tvklan.data.VODMovie;
import sk.quavebex.tvklan.networking.task.GetVODGenreMoviesAsyncTask;
import sk.quavebex.tvklan.networking.task.GetVODGenresAsyncTask;
import sk.quavebex.tvklan.networking.task.GetVODGetUserAsyncTask;
import sk.quavebex.tvklan.networking.task.GetVODMovieDetailAsyncTask;
import sk.quavebex.tvklan.networking.task.GetVODPackageMoviesAsyncTask;
import sk.quavebex.tvklan.networking.task.GetVODPlayAsyncTask;
import sk.quavebex.tvklan.networking.task.GetVODSearchAsyncTask;
import sk.quavebex.tvklan.networking.task.GetVODSeasonsAsyncTask;
import sk.quavebex.tvklan.networking.task.GetVODSeriesAsyncTask;
import sk.quavebex.tvklan.networking.task.GetVODStopAsyncTask;
import sk.quavebex.tvklan.networking.task.GetVODTopMoviesAsyncTask;
import sk.quavebex.tvklan.networking.task.GetVODWatchAsyncTask;

/** Starts the VOD requests: one task per call. */
public class VODNetworking {

    public static void getVODGetUser(Fragment fragment) {
        new GetVODGetUserAsyncTask(fragment).execute();
    }

    /**
     * limit and offset are forwarded unchanged; the same pair recurs in the genre, package, series
     * and seasons calls.
     */
    public static void getVODTopMovies(Fragment fragment, int limit, int offset) {
        new GetVODTopMoviesAsyncTask(fragment, limit, offset).execute();
    }

    public static void getVODGenres(Fragment fragment) {
        new GetVODGenresAsyncTask(fragment).execute();
    }

    public static void getVODGenreMovies(Fragment fragment, int idGenre, int limit, int offset) {
        new GetVODGenreMoviesAsyncTask(fragment, idGenre, limit, offset).execute();
    }

    public static void getVODPackageMovies(Fragment fragment, int id, int limit, int offset) {
        new GetVODPackageMoviesAsyncTask(fragment, id, limit, offset).execute();
    }

    public static void getVODSeries(Fragment fragment, int idSeries, int limit, int offset) {
        new GetVODSeriesAsyncTask(fragment, idSeries, limit, offset).execute();
    }

    /**
     * Seasons needs both the series id and the season id.
     */
    public static void getVODSeasons(Fragment fragment, int idSeries, int idSeasons, int limit, int offset) {
        new GetVODSeasonsAsyncTask(fragment, idSeries, idSeasons, limit, offset).execute();
    }

    /**
     * The search text is passed as given, with no trimming or empty check here.
     */
    public static void getVODSearch(Fragment fragment, String text) {
        new GetVODSearchAsyncTask(fragment, text).execute();
    }

    public static void getVODMovieDetail(Fragment fragment, int movieId) {
        new GetVODMovieDetailAsyncTask(fragment, movieId).execute();
    }

    /**
     * Play takes the whole movie, while the watch and stop calls take an order id.
     */
    public static void getVODPlay(Fragment fragment, VODMovie movie) {
        new GetVODPlayAsyncTask(fragment, movie).execute();
    }

    public static void getVODWatch(Fragment fragment, int orderId) {
        new GetVODWatchAsyncTask(fragment, orderId).execute();
    }

    /**
     * Besides the order id, stop carries a seconds count, a key and an ip, all forwarded as given.
     */
    public static void getVODStop(Fragment fragment, int orderId, int seconds, String key, String ip) {
        new GetVODStopAsyncTask(fragment, orderId, seconds, key, ip).execute();
    }
}
