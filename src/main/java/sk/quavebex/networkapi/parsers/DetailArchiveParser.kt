/*
 * Turns the "data" object of one archive detail response into a single ArchiveMovieItem and stores
 * it on the DetailArchiveResponse passed in, rather than returning it. The media, directed, actor
 * and rating arrays each become a list of matching items. The optional "reference" object becomes
 * an ArchiveReferenceItem with an optional channel. The plain text fields are read next, and the
 * "meta" start and stop strings are wrapped in CustomDate. Missing arrays give empty lists, and a
 * response without "data" leaves the target untouched, so callers must check archiveMovieItem
 * after the call.
 */
package sk.quavebex.networkapi.parsers

import android.util.Log
import org.json.JSONArray
import org.json.JSONObject
import sk.quavebex.networkapi.data.ArchiveActorItem
import sk.quavebex.networkapi.data.ArchiveDirectedItem
import sk.quavebex.networkapi.data.ArchiveMediaItem
import sk.quavebex.networkapi.data.ArchiveMovieItem
import sk.quavebex.networkapi.data.ArchiveRatingItem
import sk.quavebex.networkapi.data.ArchiveReferenceChannel
import sk.quavebex.networkapi.data.ArchiveReferenceItem
import sk.quavebex.networkapi.data.CustomDate
import sk.quavebex.networkapi.enums.ArchiveMediaItemTypeEnum
import sk.quavebex.networkapi.enums.ArchiveReferenceTypeEnum
import sk.quavebex.networkapi.responses.DetailArchiveResponse

class DetailArchiveParser {
    companion object {
        fun parse(response: JSONObject, detailArchiveResponse: DetailArchiveResponse) {
            if (response.has("data")) {
                // A "data" key whose value is not an object falls back to an empty object, so an
                // item with empty lists and default fields is still stored.
                val data = response.optJSONObject("data") ?: JSONObject()

                var mediaArrayList = ArrayList<ArchiveMediaItem>()
                var mediaJsonArray = data.optJSONArray("media") ?: JSONArray()
                for (i in 0 until mediaJsonArray.length()) {
                    var mediaJsonObject = mediaJsonArray.optJSONObject(i)
                    // Only the exact string "image" maps to IMAGE; a missing or any other type
                    // stays UNDEFINED.
                    var type = ArchiveMediaItemTypeEnum.UNDEFINED
                    if (mediaJsonObject.optString("type") == "image") {
                        type = ArchiveMediaItemTypeEnum.IMAGE
                    }
                    var url = mediaJsonObject.optString("url")
                    // optInt yields 0 for a missing width or height.
                    var width = mediaJsonObject.optInt("width")
                    var height = mediaJsonObject.optInt("height")
                    // The ratio is read, not derived: an entry with width 1920, height 1080 and no
                    // "aspect_ratio" gets 1.0, not 1.78.
                    var aspectRatio = mediaJsonObject.optDouble("aspect_ratio", 1.0)

                    var item = ArchiveMediaItem(type, url, width, height, aspectRatio)

                    mediaArrayList.add(item)
                }

                var directedArrayList = ArrayList<ArchiveDirectedItem>()
                var directedJsonArray = data.optJSONArray("directed") ?: JSONArray()
                for (i in 0 until directedJsonArray.length()) {
                    var directedJsonObject = directedJsonArray.optJSONObject(i)
                    var id = directedJsonObject.optString("id")
                    var name = directedJsonObject.optString("name")

                    var item = ArchiveDirectedItem(id, name)
                    directedArrayList.add(item)
                }

                var actorArrayList = ArrayList<ArchiveActorItem>()
                var actorJsonArray = data.optJSONArray("actors") ?: JSONArray()
                for (i in 0 until actorJsonArray.length()) {
                    var actorJsonObject = actorJsonArray.optJSONObject(i)
                    var id = actorJsonObject.optString("id")
                    var name = actorJsonObject.optString("name")

                    var item = ArchiveActorItem(id, name)
                    actorArrayList.add(item)
                }

                var ratingArrayList = ArrayList<ArchiveRatingItem>()
                var ratingArray = data.optJSONArray("rating") ?: JSONArray()
                for (i in 0 until ratingArray.length()) {
                    var ratingJsonObject = ratingArray.optJSONObject(i)
                    var id = ratingJsonObject.optString("id")
                    // The rating's "value" field is passed as the second constructor argument.
                    var name = ratingJsonObject.optString("value")

                    var item = ArchiveRatingItem(id, name)
                    ratingArrayList.add(item)
                }

                // Stays null when "data" has no "reference" key, so the movie item's reference is
                // nullable.
                var item: ArchiveReferenceItem? = null
                if (data.has("reference")) {
                    // The result is null only when "reference" is not an object; a missing "id"
                    // inside an existing object gives 0.
                    var idRef = data.optJSONObject("reference")?.optInt("id")
                    var seriesIdRef =
                        data.optJSONObject("reference")?.optInt("series_id")
                    var type = ArchiveReferenceTypeEnum.UNDEFINED
                    // A type string that matches neither branch, or is absent, leaves the type as
                    // UNDEFINED.
                    when (data.optJSONObject("reference")?.optString("type")) {
                        "archive_item" -> {
                            type = ArchiveReferenceTypeEnum.ARCHIVE_ITEM
                        }
                        "archive_series" -> {
                            type = ArchiveReferenceTypeEnum.ARCHIVE_SERIES
                        }
                    }

                    var channel: ArchiveReferenceChannel? = null
                    // The safe call yields Boolean?, so comparing with true treats a non-object
                    // reference as having no channel.
                    if (data.optJSONObject("reference")?.has("channel") == true) {
                        // If "channel" exists but is not an object, both the content id and the
                        // name fall back to an empty string.
                        var idContent =
                            data.optJSONObject("reference")?.optJSONObject("channel")
                                ?.optString("id_content") ?: ""
                        var nameRef =
                            data.optJSONObject("reference")?.optJSONObject("channel")
                                ?.optString("name") ?: ""

                        channel = ArchiveReferenceChannel(idContent, nameRef)
                    }



                    item = ArchiveReferenceItem(idRef, seriesIdRef, type, channel)
                }

                var title = data.optString("title")
                var genres = data.optString("genres")
                var info = data.optString("info")
                var description =
                    data.optString("description").replace("\n", "")
                var description_short = data.optString("description_short").replace("\n", "")
                var trailer = data.optString("trailer", "")

                // A missing "meta" object or "start" key gives an empty string, which is still
                // passed to CustomDate.
                var startString = data.optJSONObject("meta")
                    ?.optString("start") ?: ""
                var stopString = data.optJSONObject("meta")
                    ?.optString("stop") ?: ""

                var startCustomDate = CustomDate(startString)
                var stopCustomDate = CustomDate(stopString)

                val archiveMovieItem =
                    ArchiveMovieItem(
                        title,
                        mediaArrayList,
                        genres,
                        info,
                        directedArrayList,
                        actorArrayList,
                        ratingArrayList,
                        description,
                        description_short,
                        item,
                        startCustomDate,
                        stopCustomDate,
                        trailer
                    )

                // Logs the raw short description before newline removal, so it can differ from the
                // stored value.
                Log.d("DetailArchiveParser", "///" + data.optString("description_short"))


                // Assigned last and replacing any earlier item, so the target holds either nothing
                // new or a fully built item.
                detailArchiveResponse.archiveMovieItem = archiveMovieItem
            }
        }
    }
}
