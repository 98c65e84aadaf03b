package sk.quavebex.networkapi.data

import sk.quavebex.networkapi.enums.ArchiveReferenceTypeEnum

/** What an archive item points to: an archive item or a series, and its channel when given. */
data class ArchiveReferenceItem(val id: Int?, val seriesId: Int?, val type: ArchiveReferenceTypeEnum, val channel: ArchiveReferenceChannel?)
