package sk.quavebex.networkapi.responses

import sk.quavebex.networkapi.data.GenreArchive
import sk.quavebex.networkapi.data.RatingIconArchive
import sk.quavebex.networkapi.data.SortArchive

/** Filled by InitArchiveParser. */
data class InitArchiveResponse(
    val genresArchiveArrayList: ArrayList<GenreArchive> = ArrayList(),
    val ratingsArrayList: ArrayList<RatingIconArchive> = ArrayList(),
    val sortsArrayList: ArrayList<SortArchive> = ArrayList(),
    var defaultSort: SortArchive? = null
)
