/*
 * One entry of an archive movie's directed list, with an id and a name.
 */
package sk.quavebex.networkapi.data

data class ArchiveDirectedItem(val id: String, val name: String)
