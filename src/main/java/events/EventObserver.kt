package events

import androidx.lifecycle.MutableLiveData
import app.search.SearchQuery
import preferences.OwnListSettings

/** Changes that one screen makes and others show: one object for the whole app. */
class EventObserver {
    /** The stash settings, as the list settings screen last saved them. */
    val ownListSettings = MutableLiveData<OwnListSettings>()

    /** A search the feed asks for (a publication's title); the polish search runs it. */
    val onAny = MutableLiveData<SearchQuery>()
}
