/*
 * Each call builds a fresh archive task for the fragment passed in and executes it at once. No
 * task is kept, so none can be cancelled from here.
 */
package sk.quavebex.tvklan.networking;

import sk.quavebex.tvklan.data.GenreItem;
import sk.quavebex.tvklan.data.Programme;
import sk.quavebex.tvklan.fragments.BigArchiveFragment;
import sk.quavebex.tvklan.fragments.TVFragment;
import sk.quavebex.tvklan.networking.task.GetContentArchiveAsyncTask;
import sk.quavebex.tvklan.networking.task.GetContentByGenreAsyncTask;
import sk.quavebex.tvklan.networking.task.GetContentForSeasonAsyncTask;
import sk.quavebex.tvklan.networking.task.GetContentForSeriesAsyncTask;
import sk.quavebex.tvklan.networking.task.GetGenresAsyncTask;

/** Starts the archive requests: one task per call (the callers pass the offset or item first). */
public class ArchiveNetworking {

    public static void getGenres(BigArchiveFragment fragment) {
        new GetGenresAsyncTask(fragment).execute();
    }

    /**
     * offset is handed to the task unchanged; the three offset methods differ only in the task
     * class they start.
     */
    public static void getContentByGenre(int offset, BigArchiveFragment fragment) {
        new GetContentByGenreAsyncTask(fragment, offset).execute();
    }

    public static void getContentForSeries(int offset, BigArchiveFragment fragment) {
        new GetContentForSeriesAsyncTask(fragment, offset).execute();
    }

    public static void getContentForSeason(int offset, BigArchiveFragment fragment) {
        new GetContentForSeasonAsyncTask(fragment, offset).execute();
    }

    public static void getContentArchive(GenreItem genreItem, BigArchiveFragment fragment) {
        new GetContentArchiveAsyncTask(fragment, genreItem).execute();
    }

    /**
     * The TVFragment overload passes the programme and its contentId, where the BigArchiveFragment
     * one passes a genre item.
     */
    public static void getContentArchive(Programme programme, TVFragment fragment, String contentId) {
        new GetContentArchiveAsyncTask(fragment, programme, contentId).execute();
    }
}
