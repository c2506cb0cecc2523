package app.api

import ge.c_2

data class ResultResponse(
    @c_2("result") val result: String? = null,
    @c_2("error") val error: Int? = null,
    @c_2("need_confirmation") val needConfirmation: Boolean = false,
    @c_2("limit") val limit: Int? = 0,
) {
    /**
     * Case-insensitive: "OK" and "ok" both pass; a null result gives false.
     */
    val isOk get() = result?.lowercase()?.equals("ok") ?: false
}
