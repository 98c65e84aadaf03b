package sk.quavebex.networkapi.responses

import sk.quavebex.networkapi.data.ArchiveMovieItem

/** Filled by GenreArchiveParser. */
data class GenreArchiveResponse(val archiveMoviesArrayList: ArrayList<ArchiveMovieItem> = ArrayList())
