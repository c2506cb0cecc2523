package urlstate

/**
 * The link step's state: the entered product link (null until one is typed or restored) and
 * whether the offer may move on, which a chosen title photo or a valid link allows.
 */
data class UrlUiState(
    val url: String? = null,
    val canContinue: Boolean = false,
)
