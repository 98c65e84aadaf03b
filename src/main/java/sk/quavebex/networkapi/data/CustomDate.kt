package sk.quavebex.networkapi.data

/** A date of the archive API (yyyy-MM-dd'T'HH:mm:ssZ), as its text. */
data class CustomDate(val dateString: String)
