/*
 * One genre entry of InitArchiveResponse, with its id, title and isDivider flag.
 */
package sk.quavebex.networkapi.data

data class GenreArchive(val id: String, val isDivider: Boolean, val title: String)
