/*
 * Offers a single suspend call that sends a whole Offer object instead of a parameter map and
 * answers with a Retrofit Response of ResultResponse.
 */
package contract

import app.api.ResultResponse
import app.veldalix.data.Offer
import retrofit2.Response

/** Offers of new polishes. */
interface SubmitApi {
    suspend fun saveOffer(offer: Offer): Response<ResultResponse>
}
