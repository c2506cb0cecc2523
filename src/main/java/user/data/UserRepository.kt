/*
 * Keeps the current User in MutableLiveData and returns it typed as LiveData.
 */
package user.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.veldalix.data.User
import user.UserStore

class UserRepository : UserStore {

  private val userLiveData = MutableLiveData<User>()

  override fun setUser(user: User) {
    // LiveData.setValue throws when called off the main thread.
    userLiveData.value = user
  }

  override fun getUser(): LiveData<User> {
    return userLiveData
  }
}
