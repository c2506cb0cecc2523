package usecase

import app.veldalix.data.Offer
import contract.SubmitApi
import kotlinx.coroutines.flow.Flow
import common.Resource

class OfferUseCase(private val repository: SubmitApi) {

    fun saveOfferData(offer: Offer): Flow<Resource<Boolean?>> = Resource.suspendedFlow {
        // Yields null when body() returns null, otherwise its isOk.
        repository.saveOffer(offer).body()?.isOk
    }

}
