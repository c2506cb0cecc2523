/*
 * Each flow-returning method turns one callback-based AuthProvider call into a Flow of Resource.
 * The flow emits Loading first, then the provider callback sends one Success or Error and calls
 * close(), which ends the flow. awaitClose keeps the producer suspended until that close. Because
 * each flow is cold, the provider call runs again on every collection. getCurrentUser is the only
 * member that reads the provider directly, without a flow.
 */
package usecase

import auth.AuthProvider
import app.veldalix.data.User
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import common.ErrorInfo
import common.Resource

class AuthUseCase(private val auth: AuthProvider<*, *>?) {

    /**
     * Of the three callbacks, the second sends an Error with the message "verify" and no
     * exception, and the third wraps the thrown error.
     */
    fun loginByEmail(email: String, password: String): Flow<Resource<User?>> {
        return callbackFlow {
            trySend(Resource.Loading)
            auth?.loginByEmail(
                email,
                password,
                {
                    trySend(Resource.Success(it))
                    close()
                },{
                    trySend(Resource.Error(ErrorInfo(message = "verify")))
                    close()
                },
                {
                    trySend(Resource.Error(ErrorInfo(e = it)))
                    close()
                }
            )
            // callbackFlow fails with IllegalStateException if its block returns without
            // awaitClose. With a null auth, no callback is registered, so only Loading is emitted
            // and the flow stays open until the collector cancels.
            awaitClose()
        }
    }

    fun createUserByEmail(email: String, userName: String, password: String): Flow<Resource<User?>>{
        return callbackFlow {
            trySend(Resource.Loading)
            auth?.createUserByEmail(
                email, userName, password,
                onSuccess = {
                    trySend(Resource.Success(it))
                    close()
                },onFailure = {
                    trySend(Resource.Error(ErrorInfo(e = it)))
                    close()
                }
            )
            awaitClose()
        }
    }

    /**
     * Returns null when auth is null; otherwise it returns whatever currentUser holds at the time
     * of the call.
     */
    fun getCurrentUser(): User? = auth?.currentUser

    fun checkEmail(email: String): Flow<Resource<Boolean>>{
        return callbackFlow {
            trySend(Resource.Loading)
            // res becomes the Success value only when the error flag is false.
            auth?.checkEmail(email,
                { res, error ->
                    // the error flag means no e-mail account was found
                    if (error){
                        trySend(Resource.Error(ErrorInfo(message = "has_not_email_account")))
                    }else{
                        trySend(Resource.Success(res))
                    }
                    close()
                },
                {
                    trySend(Resource.Error(ErrorInfo(e = it)))
                    close()
                }
            )
            awaitClose()
        }
    }

    fun loginByGoogle(token: String?): Flow<Resource<User?>> {
        return callbackFlow {
            trySend(Resource.Loading)
            auth?.loginByGoogle(
                token,
                {
                    trySend(Resource.Success(it))
                    close()
                },
                {
                    // The Google failure callback's argument is ignored, so the Error carries a
                    // default ErrorInfo with no message or exception.
                    trySend(Resource.Error(ErrorInfo()))
                    close()
                },
            )
            awaitClose()
        }
    }

    fun resetPassword(email: String): Flow<Resource<Boolean?>>{
        return callbackFlow {
            trySend(Resource.Loading)
            auth?.resetPassword(
                email,{
                    // The success callback carries no value, so Success always holds true.
                    trySend(Resource.Success(true))
                    close()
                },{
                    trySend(Resource.Error(ErrorInfo(e = it)))
                    close()
                },

            )
            awaitClose()
        }
    }

    fun sendEmailConfirmation(): Flow<Resource<Boolean?>>{
        return callbackFlow {
            trySend(Resource.Loading)
            auth?.sendEmailConfirmation(
                {
                    trySend(Resource.Success(true))
                    close()
                },
                {
                    trySend(Resource.Error(ErrorInfo(e = it)))
                    close()
                }
            )
            awaitClose()
        }
    }

    fun signOut(): Flow<Resource<Boolean?>>{
        return callbackFlow {
            trySend(Resource.Loading)
            // signOut registers only a success callback, so this flow emits no Error.
            auth?.signOut {
                trySend(Resource.Success(true))
                close()
            }
            awaitClose()
        }
    }

    companion object
}
