package app.api

import ge.c_2

/**
 * Both fields stay null when built without values.
 */
data class BooleanResponse(
    @c_2("result") val result: Boolean? = null,
    @c_2("error") val error: Int? = null,
)
