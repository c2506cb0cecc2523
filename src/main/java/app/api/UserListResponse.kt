/*
 * Gson-mapped page of users and friends, with a count, a more-pages flag, a text error and a
 * private-user count.
 */
package app.api

import com.google.gson.annotations.SerializedName
import app.veldalix.data.User

/**
 * Every parameter has a default, so Kotlin generates a no-arg constructor and Gson keeps these
 * defaults for absent keys.
 */
data class UserListResponse(

    @SerializedName("users")
    val users: List<User> = emptyList(),

    @SerializedName("friends")
    val friends: List<User> = emptyList(),

    @SerializedName("count")
    val count: Int = 0,

    @SerializedName("has_more")
    val hasMore: Boolean = false,

    @SerializedName("error")
    val error: String? = null,

    @SerializedName("private_users")
    val privateCount: Int? = 0,

)
