/*
 * One rating of an archive movie, kept as an id and a text value.
 */
package sk.quavebex.networkapi.data

data class ArchiveRatingItem(val id: String, val value: String)
