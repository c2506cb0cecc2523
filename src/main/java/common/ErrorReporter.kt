package common

import android.util.Log

/** Reports errors that the app handles itself, to the log. */
object ErrorReporter {
    fun report(e: Throwable) {
        Log.e("Zentelix", e.message ?: e.javaClass.name, e)
    }

    /** The same as report, under the name the navigation code uses. */
    fun logException(e: Throwable) {
        report(e)
    }

    /** True when a search query was typed; the paging sources treat "" as no query. */
    fun hasQuery(query: String?): Boolean = !query.isNullOrEmpty()

    /**
     * The user name in a stored social link: the last path segment of a URL or the text itself,
     * without a query and a leading "@". E.g. "https://instagram.com/some.name/" and "@some.name"
     * both give "some.name".
     */
    fun extractUsername(link: String): String =
        link.trim().substringBefore('?').trimEnd('/').substringAfterLast('/').removePrefix("@")

    /** Reads a number the user typed; throws NumberFormatException when the text is none. */
    fun parseNumber(text: String): Double = text.toDouble()
}
