/*
 * Feed screen state holding the current mode, defaulting to Unknown, and an optional publication.
 */
package app.feeds.state

import app.veldalix.data.Publication

data class FeedsUiState(
    val mode: FeedMode = FeedMode.Unknown,
    val publication: Publication? = null
)
