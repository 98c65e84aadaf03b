/*
 * One media entry of an archive movie: its type, URL, width, height and aspect ratio.
 */
package sk.quavebex.networkapi.data

import sk.quavebex.networkapi.enums.ArchiveMediaItemTypeEnum

data class ArchiveMediaItem(val type: ArchiveMediaItemTypeEnum, val url: String, val width: Int, val height: Int, val aspectRatio: Double)
