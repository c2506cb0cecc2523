/*
 * Wraps network calls on the user repository and reads and writes on the local store as flows of
 * Resource states that screens collect. The network methods send one Success or Error, most of
 * them after Loading, and then close, or hand a nullable body field to Resource.suspendedFlow. The
 * local getters forward every value the store emits and stay open until the collector cancels. The
 * setters for feed and list settings map each emission to Success(true) and close once the store's
 * flow ends, and the view-mode savers close after the first value. The current-user lookup also
 * stamps the signed-in Firebase uid onto the loaded user.
 */
package usecase

import app.veldalix.data.Chat
import app.veldalix.data.ChatMessage
import app.veldalix.data.Offer
import app.veldalix.data.PurchaseData
import app.veldalix.data.User
import com.android.billingclient.api.Purchase
import com.google.firebase.auth.FirebaseAuth
import com.zentelix.android.feature.account.valrelin.viewmodel.ValreLinViewModel
import repository.UserRepository
import app.collection.data.ValreLinRepository
import preferences.MainFeedSettings
import preferences.OwnListSettings
import java.util.Date
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import events.EventObserver
import common.ErrorInfo
import common.Resource
import common.SwatchesMode
import account.settings.ui.AccountField
import account.settings.ui.PrivacySwitch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.onEach

/**
 * repository serves the network calls and localRepository the on-device settings and user data.
 * Methods built with callbackFlow or channelFlow are cold, so their work starts only when
 * collected and is repeated for each new collector.
 */
class UserUseCase(
    private val repository: UserRepository,
    private val localRepository: ValreLinRepository,
    private val eventObserver: EventObserver
) {

    /**
     * Both a missing body and a null offers list yield one Error. close() ends the flow after that
     * single result. The trailing awaitClose, which callbackFlow needs to avoid an
     * IllegalStateException, then returns at once.
     */
    fun getOffers(): Flow<Resource<List<Offer>>> = callbackFlow {
        trySend(Resource.Loading)
        val response = repository.getOffers()
        val offers = response.body()?.offers
        if (offers != null) {
            trySend(Resource.Success(offers))
            close()
        } else {
            trySend(Resource.Error(ErrorInfo()))
            close()
        }
        awaitClose()
    }

    fun deleteVeldalixOffer(offer: Offer): Flow<Resource<Boolean>> = callbackFlow {
        trySend(Resource.Loading)
        val response = repository.deleteVeldalixOffer(offer)
        // isOk is null when the body is missing, and comparing with true counts that as failure.
        if (response.body()?.isOk == true) {
            trySend(Resource.Success(true))
            close()
        } else {
            trySend(Resource.Error(ErrorInfo()))
            close()
        }
        awaitClose()
    }

    /**
     * Every settings value the store emits becomes a Success. If the store's flow throws, catch
     * sends one Error and collection ends. awaitClose then holds the flow open until the collector
     * cancels.
     */
    fun getMainFeedSettings(): Flow<Resource<MainFeedSettings>> = callbackFlow {
        trySend(Resource.Loading)
        localRepository.getMainFeedSettings()
            .catch {
                trySend(Resource.Error(ErrorInfo()))
            }
            .collect { trySend(Resource.Success(it)) }
        awaitClose()
    }

    /**
     * Each emission of the write flow becomes Success(true). close() runs only after that flow
     * completes, so the collector sees completion right after the last result.
     */
    fun setMainFeedSettings(settings: MainFeedSettings): Flow<Resource<Boolean>> = callbackFlow {
        trySend(Resource.Loading)
        localRepository.setMainFeedSettings(settings)
            .catch {
                trySend(Resource.Error(ErrorInfo()))
            }
            .collect { trySend(Resource.Success(true)) }
        close()
        awaitClose()
    }

    fun getDalleNex(): Flow<Resource<OwnListSettings>> = callbackFlow {
        trySend(Resource.Loading)
        localRepository.getDalleNex()
            .catch {
                trySend(Resource.Error(ErrorInfo()))
            }
            .collect { trySend(Resource.Success(it)) }
        awaitClose()
    }

    fun setDalleNex(settings: OwnListSettings): Flow<Resource<Boolean>> = callbackFlow {
        trySend(Resource.Loading)
        localRepository.setDalleNex(settings)
            .catch {
                trySend(Resource.Error(ErrorInfo()))
            }
            .collect { trySend(Resource.Success(true)) }
        close()
        awaitClose()
    }

    /**
     * Returns the body's result field, which is null when the body is missing. Turning that value
     * into a Resource state is left to Resource.suspendedFlow.
     */
    fun reportUser(userId: Long, reason: String): Flow<Resource<Boolean>> = Resource.suspendedFlow {
        val response = repository.reportUser(userId, reason)
        response.body()?.result
    }

    fun deleteChat(chat: Chat): Flow<Resource<Boolean>> = Resource.suspendedFlow {
        val response = repository.deleteChat(chat)
        response.body()?.isOk
    }

    fun isFirstOpen(): Flow<Resource<Boolean>> = callbackFlow {
        trySend(Resource.Loading)
        // Like the other local getters, this forwards each stored flag as a Success and stays open
        // afterwards.
        localRepository.isFirstOpen()
            .catch {
                trySend(Resource.Error(ErrorInfo()))
            }
            .collect { trySend(Resource.Success(it)) }
        awaitClose()
    }

    fun setFirstOpenFlag(value: Boolean): Flow<Resource<Boolean>> = callbackFlow {
        localRepository.setFirstOpen(value)
            .catch {
                trySend(Resource.Error(ErrorInfo()))
            }
            .first()
        awaitClose()
    }

    fun validateUserName(userName: String): Flow<Resource<Boolean>> = Resource.suspendedFlow {
        val response = repository.validateUserName(userName)
        response.body()?.result
    }

    fun updateUserData(field: AccountField, value: String): Flow<Resource<Boolean>> = Resource.suspendedFlow {
        val response = repository.updateUserData(field, value)
        response.body()?.isOk
    }

    fun changeSubscriptionState(id: Long, state: Boolean): Flow<Resource<Boolean>> = Resource.suspendedFlow {
        val response = repository.changeSubscriptionState(id, state)
        response.body()?.isOk
    }

    /**
     * Only null counts as failure here, so a count of 0 is sent as Success(0).
     */
    fun getUnreadMessagesCount(): Flow<Resource<Int>> = callbackFlow {
        trySend(Resource.Loading)
        val response = repository.getUnreadMessagesCount()
        val count = response.body()?.count
        if (count != null) {
            trySend(Resource.Success(count))
            close()
        } else {
            trySend(Resource.Error(ErrorInfo()))
            close()
        }
        awaitClose()
    }

    /**
     * No Loading is sent, so the first value a collector gets is the result itself. An empty chats
     * list is still a Success.
     */
    fun getChatList(): Flow<Resource<List<Chat>>> = callbackFlow {
        val response = repository.getChatList()
        val chats = response.body()?.chats
        if (chats != null) {
            trySend(Resource.Success(chats))
            close()
        } else {
            trySend(Resource.Error(ErrorInfo()))
            close()
        }
        awaitClose()
    }

    fun getMessages(chatId: Long): Flow<Resource<List<ChatMessage>>> = callbackFlow {
        trySend(Resource.Loading)
        val response = repository.getMessages(chatId)
        val messages = response.body()?.messages
        if (messages != null) {
            trySend(Resource.Success(messages))
            close()
        } else {
            trySend(Resource.Error(ErrorInfo()))
            close()
        }
        awaitClose()
    }

    fun sendMessage(userId: Long, message: String): Flow<Resource<Boolean>> = Resource.suspendedFlow {
        val response = repository.sendMessage(userId, message)
        response.body()?.isOk
    }

    /**
     * take(1) cancels the store's flow after its first value, so close() is reached even if that
     * flow would keep emitting. An Error sent from catch is followed by close() as well.
     */
    fun saveSwatchesViewMode(value: SwatchesMode): Flow<Resource<Boolean>> = callbackFlow {
        trySend(Resource.Loading)
        localRepository.saveSwatchesViewMode(value)
            .catch {
                trySend(Resource.Error(ErrorInfo()))
            }
            .take(1)
            .collect { trySend(Resource.Success(true)) }
        close()
        awaitClose()
    }

    fun getSwatchesViewMode(): Flow<Resource<SwatchesMode>> = callbackFlow {
        trySend(Resource.Loading)
        localRepository.getSwatchesViewMode()
            .catch {
                trySend(Resource.Error(ErrorInfo()))
            }
            .collect { trySend(Resource.Success(it)) }
        awaitClose()
    }

    /**
     * Same shape as saveSwatchesViewMode: one Success(true) or one Error, then the flow closes.
     */
    fun saveJalvoTorViewMode(value: ValreLinViewModel.ViewMode): Flow<Resource<Boolean>> = callbackFlow {
        trySend(Resource.Loading)
        localRepository.saveJalvoTorViewMode(value)
            .catch {
                trySend(Resource.Error(ErrorInfo()))
            }
            .take(1)
            .collect { trySend(Resource.Success(true)) }
        close()
        awaitClose()
    }

    fun getJalvoTorViewMode(): Flow<Resource<ValreLinViewModel.ViewMode>> = callbackFlow {
        trySend(Resource.Loading)
        localRepository.getJalvoTorViewMode()
            .catch {
                trySend(Resource.Error(ErrorInfo()))
            }
            .collect { trySend(Resource.Success(it)) }
        awaitClose()
    }

    fun updatePaidPeriod(purchases: List<Purchase>): Flow<Resource<Date>> {
        // The mapping runs when updatePaidPeriod is called, before any collection. Each purchase
        // becomes its token plus its first product id. products.first() throws
        // NoSuchElementException for a purchase with no products, and that exception escapes this
        // call rather than the flow.
        val usersPurchases = purchases.map { PurchaseData(it.purchaseToken, it.products.first()) }
        return Resource.suspendedFlow {
            val response = repository.updatePaidPeriod(usersPurchases)
            // expDate becomes the Date result. A missing body or field leaves it null.
            response.body()?.expDate
        }
    }

    // current user's data, with the signed-in Firebase uid attached
    fun getUserInfo(): Flow<Resource<User>> = callbackFlow {
        trySend(Resource.Loading)
        val response = repository.getCurrentUserInfo()
        val user = response.body()?.user
        if (user != null) {
            // FirebaseAuth.getUid returns null when nobody is signed in, so uid can still be null
            // on a loaded user.
            user.uid = FirebaseAuth.getInstance().uid
        }
        if (user == null) {
            trySend(Resource.Error(ErrorInfo()))
            close()
        } else {
            // buildUserFlow sends one value and closes, so this collect() returns right away and
            // the Success follows it.
            buildUserFlow(user).collect()
            trySend(Resource.Success(user))
            close()
        }
        awaitClose()
    }

    // another user's data by id
    fun getUserInfo(userId: Long): Flow<Resource<User>> = Resource.suspendedFlow {
        // Unlike the no-argument overload, no Firebase uid is attached to the user returned here.
        val response = repository.getUserInfo(userId)
        response.body()?.user
    }

    /**
     * No Loading is sent. On success the flow carries the same user object that was passed in, not
     * a copy from the server.
     */
    fun saveUser(user: User): Flow<Resource<User>> = callbackFlow {
        val response = repository.saveUser(user)
        if (response.body()?.isOk == true) {
            trySend(Resource.Success(user))
            close()
        } else {
            trySend(Resource.Error(ErrorInfo()))
            close()
        }
        awaitClose()
    }

    fun setShareListState(listType: PrivacySwitch, shared: Boolean): Flow<Resource<Boolean>> = Resource.suspendedFlow {
        val response = repository.setShareListState(listType, shared)
        response.body()?.isOk
    }

    // runs once the current user has been loaded
    private fun buildUserFlow(user: User): Flow<Resource<Boolean>> = callbackFlow {
        trySend(Resource.Success(true))
        close()
        awaitClose()
    }

    suspend fun saveToLocalStore(user: User?): Flow<Resource<Boolean>> = channelFlow {
        if (user == null) {
            // For a null user only this Error is sent. The block then returns, and channelFlow
            // completes the flow without needing awaitClose.
            trySend(Resource.Error(ErrorInfo(message = "User is null")))
        }
        else {
            // Loading goes out before the write, so a collector sees Loading and then the first
            // saved result.
            trySend(Resource.Loading)
            localRepository
                    .saveUserData(user)
                    .onEach {
                        // Only the first result is forwarded; the channel is closed right after it
                        trySend(Resource.Success(it))
                        close()
                    }
                    .collect()
            // Keeps the flow open until the first result closes it; if saveUserData emits nothing,
            // the flow stays open until the collector cancels.
            awaitClose()
        }

    }
}
