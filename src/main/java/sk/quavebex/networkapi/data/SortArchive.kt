/*
 * One sort option of InitArchiveResponse, by id and name; one may be its defaultSort.
 */
package sk.quavebex.networkapi.data

data class SortArchive(val id: String, val name: String)
