package usecase

import app.veldalix.data.Offer
import api.SubmitApi
import kotlinx.coroutines.flow.Flow
import resource.Resource

class OfferUseCase(private val repository: SubmitApi) {

    fun saveOfferData(offer: Offer): Flow<Resource<Boolean?>> = Resource.fromCall {
        // Yields null when a() returns null, otherwise the isOk() result.
        repository.saveOffer(offer).a()?.isOk()
    }

}
