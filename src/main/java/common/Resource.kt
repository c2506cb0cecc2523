package common

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The state of a load or a request, as the use cases hand it to the view models: Loading first, then
 * Success with the data, or Error.
 */
sealed class Resource<out T> {
    object Loading : Resource<Nothing>()
    data class Success<out T>(val data: T) : Resource<T>()
    data class Error(val error: ErrorInfo) : Resource<Nothing>()

    /** The backend asks the user to confirm before it goes on. */
    object NeedConfirmation : Resource<Nothing>()

    /** The user's list has reached its limit, which comes with it. */
    data class Limit(val limit: Int) : Resource<Nothing>()

    /** An upload's progress in percent. */
    data class Progress(val progress: Int) : Resource<Nothing>()

    companion object {
        /**
         * Loading, then Success with what [call] returns, or Error when it returns null or throws.
         */
        fun <T> suspendedFlow(call: suspend () -> T?): Flow<Resource<T>> = flow {
            emit(Loading)
            val result = try {
                call()
            } catch (e: Exception) {
                emit(Error(ErrorInfo(e = e)))
                return@flow
            }
            emit(if (result == null) Error(ErrorInfo()) else Success(result))
        }
    }
}
