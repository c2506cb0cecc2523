/*
 * Declares the suspend calls about users, each returning a Retrofit Response, so an HTTP error
 * status comes back inside the Response rather than as an exception. Most calls name a user by a
 * Long id; getUserReviews takes the id as a String, and followUser takes a Chat.
 */
package repository

import account.settings.ui.AccountField
import account.settings.ui.PrivacySwitch
import app.api.BooleanResponse
import app.api.ChatListResponse
import app.api.CountResponse
import app.api.JalvoTorResponse
import app.api.MessageListResponse
import app.api.OfferListResponse
import app.api.ProducerListResponse
import app.api.ResultResponse
import app.api.ReviewListResponse
import app.api.UpdatePaidPeriodResponse
import app.api.UserListResponse
import app.api.UserResponse
import app.veldalix.data.Chat
import app.veldalix.data.Offer
import app.veldalix.data.Producer
import app.veldalix.data.PurchaseData
import app.veldalix.data.User
import common.ListType
import preferences.OwnListSettings
import retrofit2.Response

/** The users: the signed-in one, other users, their lists, chats and offers. Pages count from 0. */
interface UserRepository {
    suspend fun getCurrentUserInfo(): Response<UserResponse>
    suspend fun getUserStats(): Response<UserResponse>
    suspend fun getFollowingUsers(page: Int): Response<UserListResponse>
    /**
     * The query is required here, while searchFriends also accepts null.
     */
    suspend fun searchUsers(page: Int, query: String): Response<UserListResponse>
    suspend fun getUserInfo(userId: Long): Response<UserResponse>
    suspend fun updateUserData(field: AccountField, value: String): Response<ResultResponse>
    suspend fun sendMessage(userId: Long, message: String): Response<ResultResponse>
    suspend fun searchFriends(page: Int, query: String?): Response<UserListResponse>
    suspend fun getAccountSettings(): Response<UserResponse>
    suspend fun changeSubscriptionState(userId: Long, status: Boolean): Response<ResultResponse>
    /**
     * userId defaults to 0 and settings to null, so both may be left out; the list position goes
     * in as offset rather than as a page.
     */
    suspend fun getLacquers(
        userId: Long = 0,
        listType: ListType,
        filter: Producer?,
        offset: Int,
        q: String?,
        settings: OwnListSettings? = null,
    ): Response<JalvoTorResponse>
    suspend fun setShareListState(share: PrivacySwitch, enabled: Boolean): Response<ResultResponse>
    /**
     * All purchase tokens are sent in one call, as a single list.
     */
    suspend fun updatePaidPeriod(tokens: List<PurchaseData>): Response<UpdatePaidPeriodResponse>
    suspend fun sendPrivateMessage(receiverId: Long, message: String): Response<ResultResponse>
    suspend fun getUserSettings(userId: Long): Response<UserResponse>
    suspend fun followUser(user: Chat): Response<ResultResponse>
    suspend fun getBlockedUsers(): Response<UserListResponse>
    /**
     * Takes the same defaults as getLacquers: userId is 0 and settings is null when they are
     * omitted.
     */
    suspend fun getProducers(
        userId: Long = 0,
        listType: ListType,
        offset: Int,
        q: String?,
        settings: OwnListSettings? = null,
    ): Response<ProducerListResponse>
    /**
     * Takes a polish uid string rather than a user id, together with a list type and a page.
     */
    suspend fun fetchUsers(veldalixUid: String, type: ListType, page: Int): Response<UserListResponse>
    suspend fun saveUser(user: User): Response<ResultResponse>
    suspend fun deleteVeldalixOffer(offer: Offer): Response<ResultResponse>
    /**
     * Answers with a BooleanResponse, unlike the ResultResponse that most of the changing calls
     * here return.
     */
    suspend fun validateUserName(username: String): Response<BooleanResponse>
    suspend fun getOffers(): Response<OfferListResponse>
    suspend fun reportUser(userId: Long, reason: String): Response<BooleanResponse>
    suspend fun deleteChat(chat: Chat): Response<ResultResponse>
    suspend fun getChatList(): Response<ChatListResponse>
    suspend fun getMessages(chatId: Long): Response<MessageListResponse>
    suspend fun getUnreadMessagesCount(): Response<CountResponse>
    /**
     * The query may be left out; userId is a String here, unlike the Long ids elsewhere in this
     * interface.
     */
    suspend fun getUserReviews(page: Int, userId: String, query: String = ""): Response<ReviewListResponse>
}
