package common

/** What went wrong: a [message] (the code that a caller compares, e.g. "verify") and the exception [e]. */
data class ErrorInfo(val message: String? = null, val e: Throwable? = null) {
    val code: String?
        get() = message
}
