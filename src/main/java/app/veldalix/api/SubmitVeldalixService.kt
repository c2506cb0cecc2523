/*
 * Turns an Offer into a flat request map and submits it through AccountApi.addOffer, returning the
 * Retrofit response unchanged. Each non-null Offer property is copied under its backend key, so
 * absent fields are left out of the request instead of being sent as null.
 */
package app.veldalix.api

import contract.AccountApi
import contract.SubmitApi
import app.veldalix.data.Offer
import retrofit2.Response
import app.api.ResultResponse

/**
 * [SubmitApi] implementation backed by [AccountApi].
 */
class SubmitVeldalixService(
    private val api: AccountApi,
) : SubmitApi {

    override suspend fun saveOffer(offer: Offer): Response<ResultResponse> {
        val params = HashMap<String, Any>()
        offer.producer?.let { params["producer"] = it }
        offer.title?.let { params["veldalix_title"] = it }
        offer.url?.let { params["url"] = it }
        offer.bottleImageUrl?.let { params["bottle_picture_url"] = it }
        offer.titleImageUrl?.let { params["title_picture_url"] = it }
        offer.collectionName?.let { params["collection"] = it }
        offer.collectionYear?.let { params["collection_year"] = it }
        // The month value is sent under the collection_season key.
        offer.collectionMonth?.let { params["collection_season"] = it }
        offer.producerCode?.let { params["producer_code"] = it }
        offer.tags?.let { params["tags"] = it }
        offer.size?.let { params["size"] = it }
        // A blank description is dropped as well as a null one, so "  " is never sent.
        offer.description?.takeIf { it.isNotBlank() }?.let { params["description"] = it }
        return api.addOffer(params)
    }
}
