package sk.quavebex.networkapi.responses

import sk.quavebex.networkapi.data.ArchiveMovieItem

/** Filled by DetailArchiveParser. */
data class DetailArchiveResponse(var archiveMovieItem: ArchiveMovieItem? = null)
