package sk.quavebex.networkapi.data

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A date of the archive API (yyyy-MM-dd'T'HH:mm:ssZ). date is null when the text is empty or does not parse. */
data class CustomDate(val dateString: String) {
    val date: Date? = try {
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).parse(dateString)
    } catch (e: ParseException) {
        null
    }
}
