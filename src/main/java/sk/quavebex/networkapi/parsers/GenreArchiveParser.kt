/*
 * Reads a genre listing and turns every entry of data.list that has a "detail" key into an
 * ArchiveMovieItem. Each one is appended to genreArchiveResponse.archiveMoviesArrayList in list
 * order. Each detail object is mapped field by field in the same way as a single archive detail,
 * including media, directed, actors, rating, reference with channel, text fields, and meta
 * start/stop dates. Entries without "detail" are skipped. The target list is appended to and never
 * cleared, so parsing twice into the same response accumulates duplicates.
 */
package sk.quavebex.networkapi.parsers

import android.util.Log
import org.json.JSONArray
import org.json.JSONException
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
import sk.quavebex.networkapi.responses.GenreArchiveResponse

class GenreArchiveParser {
    companion object {
        /**
         * getJSONObject on "data" throws JSONException when "data" is present but not an object,
         * which is why the exception is declared.
         */
        @Throws(JSONException::class)
        fun parse(response: JSONObject, genreArchiveResponse: GenreArchiveResponse) {

            if (response.has("data")) {
                // Unlike the detail parser, a non-object "data" throws here instead of falling
                // back; a missing "list" just gives an empty loop.
                val dataListArray = response.getJSONObject("data").optJSONArray("list") ?: JSONArray()
                for (i in 0 until dataListArray.length()) {
                    // The element is taken as a non-null JSONObject, so every list entry is
                    // expected to be an object.
                    var genreJsonObject: JSONObject = dataListArray.optJSONObject(i)

                    // Logs each raw list entry, including those without "detail" that are skipped
                    // below.
                    Log.d("GenreArchiveParser", "///" + genreJsonObject)
                    if (genreJsonObject.has("detail")) {

                        // A "detail" key whose value is not an object becomes an empty object, so
                        // a movie item with empty lists and default fields is still appended.
                        var detailJsonObject = genreJsonObject.optJSONObject("detail") ?: JSONObject()

                        var mediaArrayList = ArrayList<ArchiveMediaItem>()
                        var mediaJsonArray = detailJsonObject.optJSONArray("media") ?: JSONArray()

                        Log.d("GenreArchiveParser", "detail///" + detailJsonObject)
                        // This inner i shadows the outer loop index only inside this loop; the
                        // outer iteration over the list is unaffected.
                        for (i in 0 until mediaJsonArray.length()) {
                            var mediaJsonObject = mediaJsonArray.optJSONObject(i)
                            // Only the exact string "image" maps to IMAGE; anything else stays
                            // UNDEFINED.
                            var type = ArchiveMediaItemTypeEnum.UNDEFINED
                            if (mediaJsonObject.optString("type") == "image") {
                                type = ArchiveMediaItemTypeEnum.IMAGE
                            }
                            var url = mediaJsonObject.optString("url")
                            var width = mediaJsonObject.optInt("width")
                            var height = mediaJsonObject.optInt("height")
                            // Missing width and height give 0, and a missing ratio gives 1.0
                            // regardless of the dimensions.
                            var aspectRatio = mediaJsonObject.optDouble("aspect_ratio", 1.0)

                            var item = ArchiveMediaItem(type, url, width, height, aspectRatio)

                            mediaArrayList.add(item)

                        }


                        var directedArrayList = ArrayList<ArchiveDirectedItem>()
                        var directedJsonArray = detailJsonObject.optJSONArray("directed") ?: JSONArray()
                        for (i in 0 until directedJsonArray.length()) {
                            var directedJsonObject = directedJsonArray.optJSONObject(i)
                            var id = directedJsonObject.optString("id")
                            var name = directedJsonObject.optString("name")

                            var item = ArchiveDirectedItem(id, name)
                            directedArrayList.add(item)
                        }

                        var actorArrayList = ArrayList<ArchiveActorItem>()
                        var actorJsonArray = detailJsonObject.optJSONArray("actors") ?: JSONArray()
                        for (i in 0 until actorJsonArray.length()) {
                            var actorJsonObject = actorJsonArray.optJSONObject(i)
                            var id = actorJsonObject.optString("id")
                            var name = actorJsonObject.optString("name")

                            var item = ArchiveActorItem(id, name)
                            actorArrayList.add(item)
                        }

                        var ratingArrayList = ArrayList<ArchiveRatingItem>()
                        var ratingArray = detailJsonObject.optJSONArray("rating") ?: JSONArray()
                        for (i in 0 until ratingArray.length()) {
                            // Each rating entry supplies "id" and "value", with "value" passed as
                            // the second constructor argument.
                            var actorJsonObject = ratingArray.optJSONObject(i)
                            var id = actorJsonObject.optString("id")
                            var name = actorJsonObject.optString("value")

                            var item = ArchiveRatingItem(id, name)
                            ratingArrayList.add(item)
                        }

                        // Remains null when the detail has no "reference" key.
                        var item: ArchiveReferenceItem? = null
                        if (detailJsonObject.has("reference")) {
                            // Both ids are null only when "reference" is not an object; missing
                            // keys inside a present object give 0.
                            var idRef = detailJsonObject.optJSONObject("reference")?.optInt("id")
                            var seriesIdRef = detailJsonObject.optJSONObject("reference")?.optInt("series_id")
                            var type = ArchiveReferenceTypeEnum.UNDEFINED
                            // A type outside the two handled strings, or a missing one, stays
                            // UNDEFINED.
                            when(detailJsonObject.optJSONObject("reference")?.optString("type")) {
                                "archive_item" -> {
                                    type = ArchiveReferenceTypeEnum.ARCHIVE_ITEM
                                }
                                "archive_series" -> {
                                    type = ArchiveReferenceTypeEnum.ARCHIVE_SERIES
                                }
                            }

                            var channel: ArchiveReferenceChannel? = null
                            // Comparing with true turns the Boolean? from the safe call into false
                            // when "reference" is not an object.
                            if (detailJsonObject.optJSONObject("reference")?.has("channel") == true) {
                                // A "channel" that is not an object yields empty strings for both
                                // content id and name.
                                var idContent = detailJsonObject.optJSONObject("reference")?.optJSONObject("channel")?.optString("id_content") ?: ""
                                var nameRef = detailJsonObject.optJSONObject("reference")?.optJSONObject("channel")?.optString("name") ?: ""

                                channel = ArchiveReferenceChannel(idContent, nameRef)
                            }



                            item = ArchiveReferenceItem(idRef, seriesIdRef, type, channel)
                        }

                        var title = detailJsonObject.optString("title")
                        var genres = detailJsonObject.optString("genres")
                        var info = detailJsonObject.optString("info")
                        // Newlines are dropped with no space inserted, so "a\nb" is stored as
                        // "ab".
                        var description = detailJsonObject.optString("description").replace("\n","")
                        var description_short = detailJsonObject.optString("description_short").replace("\n","")
                        var trailer = detailJsonObject.optString("trailer", "")

                        // An absent "meta" or "start"/"stop" gives an empty string, which is still
                        // handed to CustomDate.
                        var startString = detailJsonObject.optJSONObject("meta")?.optString("start") ?: ""
                        var stopString = detailJsonObject.optJSONObject("meta")?.optString("stop") ?: ""

                        var startCustomDate = CustomDate(startString)
                        var stopCustomDate = CustomDate(stopString)

                        val archiveMovieItem = ArchiveMovieItem(title, mediaArrayList, genres, info, directedArrayList, actorArrayList, ratingArrayList, description, description_short, item, startCustomDate, stopCustomDate, trailer)


                        // Appending keeps the order of data.list, minus entries that lacked
                        // "detail".
                        genreArchiveResponse.archiveMoviesArrayList.add(archiveMovieItem)

                    }

                }
            }
        }
    }
}
