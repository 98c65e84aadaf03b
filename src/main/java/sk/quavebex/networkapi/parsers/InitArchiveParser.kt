/*
 * Fills an InitArchiveResponse from the "data" object of an init response in three independent
 * sections, each guarded by its own presence check. The first section collects genres from the
 * "list" of every entry in menu.items. The second adds one rating icon per key of the "rating"
 * object. The third reads sorts and then picks a default sort. The default sort is chosen from the
 * sortsArrayList that the sorts section has just filled. A missing "selected" id or one that
 * matches no sort falls back to the first sort.
 */
package sk.quavebex.networkapi.parsers

import org.json.JSONArray
import org.json.JSONObject
import sk.quavebex.networkapi.data.GenreArchive
import sk.quavebex.networkapi.data.OtherIconTypeArchive
import sk.quavebex.networkapi.data.RatingIconArchive
import sk.quavebex.networkapi.data.SortArchive
import sk.quavebex.networkapi.data.SvgIconTypeArchive
import sk.quavebex.networkapi.responses.InitArchiveResponse

class InitArchiveParser {
    companion object {
        fun parse(response: JSONObject, initArchiveResponse: InitArchiveResponse) {

            //region get genres - data.menu.items.list
            if (response.has("data")
                && response.optJSONObject("data").has("menu")
                && response.optJSONObject("data").optJSONObject("menu").optJSONArray("items") != null) {

                // The condition above ensures this items array is non-null.
                var itemsArray: JSONArray = response.optJSONObject("data").optJSONObject("menu").optJSONArray("items")
                for (i in 0 until itemsArray.length()) {
                    // Menu items without a "list" key contribute no genres.
                    if (itemsArray.optJSONObject(i).has("list")) {
                        var listArray: JSONArray = itemsArray.optJSONObject(i).optJSONArray("list")
                        for (j in 0 until listArray.length()) {
                            // The cast requires every list element to be a JSON object; any other
                            // value makes the cast throw.
                            var listObject: JSONObject = listArray.opt(j) as JSONObject

                            val id: String = listObject.optString("id", "")
                            val title: String = listObject.optString("title", "")
                            // A missing "divider" flag counts as false.
                            val dividier: Boolean = listObject.optBoolean("divider", false)
                            var genreArchive: GenreArchive = GenreArchive(id, dividier, title)
                            // An entry is kept when it has a title or is a divider:
                            // {"divider":true} with no title is kept, while {"id":"5"} with no
                            // title is dropped.
                            if (genreArchive.title != "" || genreArchive.isDivider) {
                                initArchiveResponse.genresArchiveArrayList.add(genreArchive)
                            }
                        }
                    }
                }
            }
            //endregion

            //region get ratingIcons - data.rating
            if (response.has("data")
                && response.optJSONObject("data")?.has("rating") == true) {

                var ratingJsonObj: JSONObject = response.optJSONObject("data")?.optJSONObject("rating") ?: JSONObject()
                // Each key of the rating object becomes one RatingIconArchive, with the key as its
                // first argument.
                val keys = ratingJsonObj.keys()
                var key : String

                while (keys.hasNext()) {
                    key = keys.next().toString()
                    // An icon type of exactly "svg" gives SvgIconTypeArchive; a missing icon,
                    // missing type or any other type gives OtherIconTypeArchive, and a missing
                    // source gives "".
                    initArchiveResponse.ratingsArrayList.add(RatingIconArchive(key,
                        if (ratingJsonObj.optJSONObject(key)?.optJSONObject("icon")?.optString(
                                "type",
                                "") == "svg") SvgIconTypeArchive() else OtherIconTypeArchive(),
                        ratingJsonObj.optJSONObject(key)?.optJSONObject("icon")?.optString(
                            "source",
                            "") ?: "")
                    )
                }

            }
            //endregion

            //region get sorts - data.sorts
            if (response.has("data")
                && response.optJSONObject("data")?.has("sorts") == true) {
                // Null when "sorts" is present but not an object, which skips both the list and
                // settings steps below.
                val sorts: JSONObject? = response.optJSONObject("data")?.optJSONObject("sorts")
                if (sorts != null && sorts.has("list")) {
                    val listArray = sorts?.optJSONArray("list") ?: JSONArray()
                    for (i in 0 until listArray.length()) {
                        var listObject = listArray.optJSONObject(i)
                        // Missing id or name fields default to empty strings, and such sorts are
                        // still added.
                        var id = listObject.optString("id","")
                        var name = listObject.optString("name","")

                        var sort = SortArchive(id, name)
                        initArchiveResponse.sortsArrayList.add(sort)
                    }
                }

                if (sorts != null && sorts.has("settings")) {
                    var settingsObject = sorts?.optJSONObject("settings")
                    // A missing "selected" value becomes "", which matches only a sort whose id is
                    // also empty.
                    var selectedID = settingsObject?.optString("selected") ?: ""
                    var selected: SortArchive? = null
                    // The first sort with a matching id wins; later duplicates with the same id
                    // are never chosen.
                    for (sort in initArchiveResponse.sortsArrayList) {
                        if (sort.id == selectedID) {
                            selected = sort
                            break
                        }
                    }

                    // When no sort matches, this sets defaultSort to null, which lets the fallback
                    // below pick the first sort.
                    initArchiveResponse.defaultSort = selected

                }
                //ak nemam definovane default sort tak vzberiem prvy
                if (initArchiveResponse.defaultSort == null && initArchiveResponse.sortsArrayList.size > 0) {
                    // Example: with sorts [a, b] and selected "x", no id matches, so defaultSort
                    // becomes a.
                    initArchiveResponse.defaultSort = initArchiveResponse.sortsArrayList.get(0)
                }
            }
            //endregion
        }
    }
}
