/*
 * Turns each repository call into one AccountApi request by building a map of string keys to
 * values, and returns the api's result unchanged. The class keeps no state besides the api, so its
 * methods can be called in any order. Paged calls take page numbers from callers and mostly send
 * them one higher. The lacquer and producer list requests start from the filter map built by
 * toParams and add their own keys on top. The private toKey helpers at the end turn account fields
 * and privacy switches into server field names.
 */
package app.veldalix.api

import android.os.Build
import android.text.TextUtils
import app.veldalix.data.Chat
import app.veldalix.data.Offer
import app.veldalix.data.Producer
import app.veldalix.data.PurchaseData
import app.veldalix.data.User
import account.settings.ui.AccountField
import account.settings.ui.PrivacySwitch
import contract.AccountApi
import repository.UserRepository
import common.ErrorReporter
import common.ListType
import preferences.OwnListSettings

/**
 * UserRepository is implemented only by delegation: every override has an expression body, so each
 * return type is whatever the matching AccountApi method returns.
 */
class AccountRemoteSource(private val api: AccountApi) : UserRepository {

    override suspend fun getCurrentUserInfo() = api.getCurrentUser()

    override suspend fun getUserStats() = api.getUserStats()

    /**
     * Callers count pages from zero and the request counts from one, so page 0 goes out as page 1;
     * most other paged calls here use the same shift.
     */
    override suspend fun getFollowingUsers(page: Int) = api.getFriends(hashMapOf<String, Any>().apply {
        put("type", "friends")
        put("page", page + 1)
    })

    /**
     * A blank query such as "" or "  " leaves the query key out, so the request is a plain paged
     * listing.
     */
    override suspend fun searchUsers(page: Int, query: String) = api.searchUsers(hashMapOf<String, Any>().apply {
        put("page", page + 1)
        if (query.isNotBlank()) {
            put("query", query)
        }
    })

    override suspend fun getUserInfo(userId: Long) = api.getUserProfile(hashMapOf<String, Any>().apply {
        put("user_id", userId)
    })

    override suspend fun updateUserData(field: AccountField, value: String) = api.updateSettings(hashMapOf<String, Any>().apply {
        put(field.toKey(), value)
    })

    override suspend fun sendMessage(userId: Long, message: String) = api.sendMessageToUser(hashMapOf<String, Any>().apply {
        put("user_id", userId)
        put("message", message)
    })

    /**
     * TextUtils.isEmpty treats only null and "" as empty, so a whitespace-only query such as " "
     * is still sent here, unlike in searchUsers. The ?: "" only satisfies the non-null map value
     * type.
     */
    override suspend fun searchFriends(page: Int, query: String?) = api.searchFriends(hashMapOf<String, Any>().apply {
        put("page", page + 1)
        if (!TextUtils.isEmpty(query)) {
            put("query", query ?: "")
        }
    })

    override suspend fun getAccountSettings() = api.getUserSettings(hashMapOf<String, Any>())

    override suspend fun changeSubscriptionState(userId: Long, status: Boolean) = api.setFollowing(hashMapOf<String, Any>().apply {
        put("user_id", userId)
        put("is_following", status)
    })

    /**
     * Starts from the toParams map, which is empty for null settings, then puts type, page and the
     * optional keys over it.
     */
    override suspend fun getLacquers(userId: Long, type: ListType, producer: Producer?, page: Int, query: String?, settings: OwnListSettings?) = api.getLacquers(
        settings.toParams().apply {
            put("type", type.name.lowercase())
            put("page", page + 1)
            // A userId of 0 leaves the user_id key out entirely.
            if (userId != 0L) {
                put("user_id", userId)
            }
            if (query.isNullOrBlank().not()) {
                put("query", query ?: "")
            }
            // A null producer or a producer without an id adds no producer filter.
            producer?.id?.let { id ->
                put("producer_id", id)
            }
        }
    )

    /**
     * The boolean goes out under the share_ key through the same updateSettings call that
     * updateUserData uses.
     */
    override suspend fun setShareListState(share: PrivacySwitch, enabled: Boolean) = api.updateSettings(hashMapOf<String, Any>().apply {
        put(share.toKey(), enabled)
    })

    override suspend fun updatePaidPeriod(tokens: List<PurchaseData>) = api.registerPushTokens(hashMapOf<String, Any>().apply {
        put("type", "google")
        put("tokens", tokens)
    })

    override suspend fun sendPrivateMessage(receiverId: Long, message: String) = api.sendPrivateMessage(hashMapOf<String, Any>().apply {
        put("receiver_id", receiverId)
        put("message", message)
    })

    override suspend fun getUserSettings(userId: Long) = api.getUserSettings(hashMapOf<String, Any>().apply {
        put("user_id", userId)
    })

    override suspend fun followUser(user: Chat) = api.followUser(hashMapOf<String, Any>().apply {
        put("user_id", user.id)
    })

    override suspend fun getBlockedUsers() = api.getBlockedUsers(hashMapOf<String, Any>())

    /**
     * Takes the same parameters as getLacquers except the producer filter, adds group_by_brand set
     * to true, and sends them to the grouped-by-brand endpoint.
     */
    override suspend fun getProducers(userId: Long, type: ListType, page: Int, query: String?, settings: OwnListSettings?) = api.getLacquersGroupedByBrand(
        settings.toParams().apply {
            put("type", type.name.lowercase())
            put("page", page + 1)
            put("group_by_brand", true)
            if (userId != 0L) {
                put("user_id", userId)
            }
            if (query.isNullOrBlank().not()) {
                put("query", query ?: "")
            }
        }
    )

    override suspend fun fetchUsers(veldalixUid: String, type: ListType, page: Int) = api.getVeldalixOwners(hashMapOf(
        "veldalix_uid" to veldalixUid,
        "type" to type.name.lowercase(),
        "page" to page
    ))

    /**
     * Only non-null user fields are written, so a User with just an email sends email and device
     * alone.
     */
    override suspend fun saveUser(user: User) = api.updateProfile(hashMapOf<String, Any>().apply {
        user.userName?.let { username ->
            put("display_name", username)
        }
        user.email?.let { email ->
            put("email", email)
        }
        user.registrationToken?.let { token ->
            put("registration_token", token)
        }
        // If reading the Build fields throws, the error is reported and the profile update still
        // goes out, only without the device key.
        try {
            put(
                "device", "${Build.MANUFACTURER} ${Build.MODEL} (Android, SDK version: ${Build.VERSION.SDK_INT})"
            )
        } catch (e: Exception) {
            ErrorReporter.report(Exception("Can't get device version"))
        }
    })

    /**
     * A null offer id is sent as 0.
     */
    override suspend fun deleteVeldalixOffer(offer: Offer) = api.deleteOffer(hashMapOf<String, Any>().apply {
        put("id", offer.id ?: 0L)
    })

    override suspend fun validateUserName(username: String) = api.checkUserName(hashMapOf<String, Any>().apply {
        put("user_name", username)
    })

    override suspend fun getOffers() = api.getOffers(hashMapOf<String, Any>())

    override suspend fun reportUser(userId: Long, reason: String) = api.reportUser(hashMapOf<String, Any>("user_id" to userId, "reason" to reason))

    override suspend fun deleteChat(chat: Chat) = api.deleteChat(hashMapOf<String, Any>("chat_id" to chat.id))

    override suspend fun getChatList() = api.getChatList(hashMapOf<String, Any>())

    override suspend fun getMessages(chatId: Long) = api.getMessages(hashMapOf<String, Any>("chat_id" to chatId))

    override suspend fun getUnreadMessagesCount() = api.getUnreadMessagesCount(hashMapOf<String, Any>())

    /**
     * Here userId is a String, the page is shifted by one as in the other paged calls, and a blank
     * query is left out.
     */
    override suspend fun getUserReviews(page: Int, userId: String, query: String) =
        api.getUserReviews(hashMapOf<String, Any>("page" to page + 1, "user_id" to userId).apply { if (query.isNotBlank()) put("query", query) })

    /**
     * Maps each account field to its settings key. Because the when is an expression, a new
     * AccountField value will not compile until it gets a key here.
     */
    private fun AccountField.toKey(): String = when (this) {
        AccountField.UserName -> "user_name"
        AccountField.Country -> "country"
        AccountField.City -> "city"
        AccountField.About -> "about"
        AccountField.Currency -> "currency"
        AccountField.Instagram -> "instagram"
        AccountField.Facebook -> "facebook"
        AccountField.Youtube -> "youtube"
        AccountField.Twitter -> "twitter"
        AccountField.Telegram -> "telegram"
        AccountField.HomePage -> "home_page"
        AccountField.Avatar -> "avatar_url"
    }

    /**
     * The when is an expression here as well, so every PrivacySwitch needs a share_ key.
     */
    private fun PrivacySwitch.toKey(): String = when (this) {
        PrivacySwitch.Stash -> "share_stash"
        PrivacySwitch.Destash -> "share_destash"
        PrivacySwitch.Wishlist -> "share_wishlist"
    }

}
