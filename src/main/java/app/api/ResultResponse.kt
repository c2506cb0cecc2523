/*
 * Gson-mapped reply with a string result, error code, confirmation flag and limit.
 */
package app.api

import com.google.gson.annotations.SerializedName

data class ResultResponse(
    @SerializedName("result") val result: String? = null,
    @SerializedName("error") val error: Int? = null,
    @SerializedName("need_confirmation") val needConfirmation: Boolean = false,
    @SerializedName("limit") val limit: Int? = 0,
) {
    /**
     * True only when result equals "ok" ignoring case, so "OK" gives true and a null result gives
     * false.
     */
    val isOk get() = result?.lowercase()?.equals("ok") ?: false
}
