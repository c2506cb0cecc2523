package events

import androidx.lifecycle.MutableLiveData
import app.search.SearchQuery
import preferences.OwnListSettings

/** Changes that one screen makes and others show: one object for the whole app. */
class EventObserver {
    /** The stash settings, as the list settings screen last saved them. */
    val ownListSettings = MutableLiveData<OwnListSettings>()

    /** The search another screen asks the search screen to run. */
    val onAny = MutableLiveData<SearchQuery>()

    fun post(query: SearchQuery) {
        onAny.value = query
    }
}
