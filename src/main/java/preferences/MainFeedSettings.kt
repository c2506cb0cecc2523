/*
 * Holds the two filter flags for the main feed: only news and only followed items.
 */
package preferences

data class MainFeedSettings(
    val isOnlyNews: Boolean,
    val isOnlyFollowing: Boolean,
)
