/*
 * Gson-mapped reply with a nullable offer list and the "error" code as errorCode.
 */
package app.api

import app.veldalix.data.Offer
import com.google.gson.annotations.SerializedName

data class OfferListResponse(
    @SerializedName("offers") val offers: List<Offer>? = listOf(),
    @SerializedName("error") val errorCode: Int? = 0,
)
