package messaging

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.veldalix.data.User

/**
 * The user whose chat is open. The chat list and another user's profile save the chat partner here
 * before they navigate to the chat screen (the chat itself saves the one a push's link names), whose
 * view model loads that user's messages. One instance serves the whole app.
 */
class ChatStorage {

    /**
     * Starts empty, so observers receive nothing until a user is saved.
     */
    private val userLiveData = MutableLiveData<User?>()

    val currentUser: LiveData<User?>
        get() = userLiveData

    fun saveUser(user: User) {
        userLiveData.value = user
    }
}
