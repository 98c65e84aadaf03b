/*
 * One actor listed in an archive movie's actors, with its id and name.
 */
package sk.quavebex.networkapi.data

data class ArchiveActorItem(val id: String, val name: String)
