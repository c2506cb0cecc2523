package app.feeds.actions

import ln.a2_2

/**
 * submitItem takes the same a2_2 type that getItems returns.
 */
interface FeedCallbacks {
    fun dismiss()
    fun submitItem(job: a2_2)
    fun onQuery(query: String)
    fun getItems(): a2_2
}
