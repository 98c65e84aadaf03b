/*
 * What an ArchiveReferenceItem points to: an archive item, a series, or UNDEFINED.
 */
package sk.quavebex.networkapi.enums

enum class ArchiveReferenceTypeEnum { UNDEFINED, ARCHIVE_ITEM, ARCHIVE_SERIES }
