package user

import androidx.lifecycle.LiveData
import app.veldalix.data.User

/** Keeps the current user for observers. */
interface UserStore {
    fun setUser(user: User)
    fun getUser(): LiveData<User>
}
