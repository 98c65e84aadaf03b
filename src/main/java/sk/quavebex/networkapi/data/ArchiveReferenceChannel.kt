/*
 * The channel of an ArchiveReferenceItem, given by idContent and name.
 */
package sk.quavebex.networkapi.data

data class ArchiveReferenceChannel(val idContent: String, val name: String)
