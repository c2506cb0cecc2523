/*
 * Gson-mapped reply with one optional user and an optional numeric error code.
 */
package app.api

import com.google.gson.annotations.SerializedName
import app.veldalix.data.User

data class UserResponse(

    @SerializedName("user")
    val user: User? = null,

    @SerializedName("error")
    val error: Int? = null,

)
