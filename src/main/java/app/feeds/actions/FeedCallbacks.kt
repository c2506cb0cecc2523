package app.feeds.actions

import kotlinx.coroutines.Job

/**
 * submitItem takes the same Job type that items returns.
 */
interface FeedCallbacks {
    fun dismiss()
    fun submitItem(job: Job?)
    fun onQuery(query: String)
    val items: Job?
}
