package events

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.search.SearchQuery
import preferences.OwnListSettings

/** Changes that one screen makes and others show: one object for the whole app. */
class EventObserver {
    /** The stash settings, as the list settings screen last saved them. */
    val ownListSettings = MutableLiveData<OwnListSettings>()

    /** A search the feed asks for (a publication's title); the polish search runs it. */
    val onAny = MutableLiveData<SearchQuery>()

    // The account settings screen posts these once the backend has stored the change; the profile
    // shows them. The list flags say whether the list is private. Values are set on the main thread.
    private val userName = MutableLiveData<String>()
    private val avatar = MutableLiveData<String>()
    private val country = MutableLiveData<String>()
    private val privateStash = MutableLiveData<Boolean>()
    private val privateDestash = MutableLiveData<Boolean>()
    private val privateWishlist = MutableLiveData<Boolean>()

    fun nameUpdates(): LiveData<String> = userName
    fun avatarUpdates(): LiveData<String> = avatar
    fun countryUpdates(): LiveData<String> = country
    fun privateStashUpdates(): LiveData<Boolean> = privateStash
    fun privateDestashUpdates(): LiveData<Boolean> = privateDestash
    fun privateWishlistUpdates(): LiveData<Boolean> = privateWishlist

    fun notifyUserName(value: String) { userName.value = value }
    fun notifyAvatar(value: String) { avatar.value = value }
    fun notifyCountry(value: String) { country.value = value }
    fun notifyStash(isPrivate: Boolean) { privateStash.value = isPrivate }
    fun notifyDestash(isPrivate: Boolean) { privateDestash.value = isPrivate }
    fun notifyWishlist(isPrivate: Boolean) { privateWishlist.value = isPrivate }

    fun post(query: SearchQuery) {
        onAny.value = query
    }
}
