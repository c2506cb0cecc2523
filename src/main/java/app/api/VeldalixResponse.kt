package app.api

import app.veldalix.data.Polish
import ge.c_2

/**
 * error defaults to 0 here, not null as in BooleanResponse.
 */
data class VeldalixResponse(
    @c_2("veldalix") val veldalix: Polish? = null,
    @c_2("error") val error: Int? = 0,
)
