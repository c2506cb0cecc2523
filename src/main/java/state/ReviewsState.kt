package state

/**
 * The own reviews screen: the text typed in its search bar.
 */
data class ReviewsState(
    val query: String = "",
)
