/*
 * One archive movie, as held by DetailArchiveResponse and GenreArchiveResponse: text fields,
 * media, people and ratings lists, an optional reference, start and stop dates and a trailer.
 */
package sk.quavebex.networkapi.data

data class ArchiveMovieItem(
    val title: String,
    val media: ArrayList<ArchiveMediaItem>,
    val genres: String,
    val info: String,
    val directed: ArrayList<ArchiveDirectedItem>,
    val actors: ArrayList<ArchiveActorItem>,
    val rating: ArrayList<ArchiveRatingItem>,
    val description: String,
    val descriptionShort: String,
    val reference: ArchiveReferenceItem?,
    val start: CustomDate,
    val stop: CustomDate,
    val trailer: String
)
