/*
 * Feed kinds a feed screen can show; Unknown is the state's default.
 */
package app.feeds.state

enum class FeedMode {
    Swatches,
    Publications,
    Followers,
    Unknown
}
