/*
 * The type of an ArchiveMediaItem, either IMAGE or UNDEFINED.
 */
package sk.quavebex.networkapi.enums

enum class ArchiveMediaItemTypeEnum { UNDEFINED, IMAGE }
