package app.api

import app.veldalix.data.Offer
import ge.c_2

/**
 * Both fields are nullable despite non-null defaults; callers must handle null.
 */
data class OfferListResponse(
    @c_2("offers") val offers: List<Offer>? = listOf(),
    @c_2("error") val errorCode: Int? = 0,
)
