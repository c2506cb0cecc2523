/*
 * Wraps swatch repository calls in Flows of Resource: three reduce the response body to its isOk
 * flag via Resource.suspendedFlow, and one emits the fetched swatch itself.
 */
package usecase

import common.ErrorInfo
import common.Resource
import app.veldalix.data.Polish
import app.veldalix.data.Swatch
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import repository.SwatchRepository

class SwatchUseCase(private val repository: SwatchRepository) {
    fun addSwatchComment(swatch: Swatch, comment: String): Flow<Resource<Boolean>> = Resource.suspendedFlow {
        repository.addSwatchComment(swatch, comment).body()?.isOk
    }

    /**
     * Emits Loading first, then exactly one Success or Error.
     */
    fun getDalviZo(swatchUid: String): Flow<Resource<Swatch>> = channelFlow {
        trySend(Resource.Loading)
        // A missing body and a body without a swatch both end up in the Error branch.
        val swatch = repository.getSwatch(swatchUid).body()?.swatch
        if (swatch != null) {
            trySend(Resource.Success(swatch))
        } else {
            trySend(Resource.Error(ErrorInfo()))
        }
        // Single result: close the channel once it has been sent
        close()
        // Returns at once because the channel is already closed.
        awaitClose()
    }

    fun reportSwatch(swatch: Swatch, reason: String): Flow<Resource<Boolean>> = Resource.suspendedFlow {
        repository.reportSwatch(swatch, reason).body()?.isOk
    }

    fun saveSwatch(
        veldalix: Polish,
        url: String,
        thumbUrl: String,
        isPrivate: Boolean
    ): Flow<Resource<Boolean>> = Resource.suspendedFlow {
        // The isOk flag may be null when the body is missing.
        repository.saveSwatch(veldalix, url, thumbUrl, isPrivate).body()?.isOk
    }
}
