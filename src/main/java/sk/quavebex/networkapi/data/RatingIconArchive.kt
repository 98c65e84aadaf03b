/*
 * A rating icon listed in InitArchiveResponse, with its key, icon kind and source.
 */
package sk.quavebex.networkapi.data

data class RatingIconArchive(val key: String, val iconType: IconTypeArchive, val source: String)
