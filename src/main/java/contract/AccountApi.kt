/*
 * Declares the backend's calls as Retrofit suspend functions, one per endpoint path, all sent as
 * POST. The first two take no parameters. Every other one takes a map whose keys and values become
 * the fields of the request's JSON object, so the caller picks the field names. Each returns a
 * Response instead of the parsed body, so a non-2xx status comes back as a value with isSuccessful
 * false and a null body rather than as an exception. Network and parsing failures still throw from
 * the suspend call. @JvmSuppressWildcards keeps the map type in the Java signature that Retrofit
 * reads without wildcards.
 */
package contract

import app.api.BooleanResponse
import app.api.ChatListResponse
import app.api.CollectionListResponse
import app.api.CountResponse
import app.api.JalvoTorResponse
import app.api.MessageListResponse
import app.api.OfferListResponse
import app.api.ProducerListResponse
import app.api.PublicationListResponse
import app.api.ResultResponse
import app.api.ReviewListResponse
import app.api.SwatchListResponse
import app.api.SwatchResponse
import app.api.UpdatePaidPeriodResponse
import app.api.UserListResponse
import app.api.UserResponse
import app.api.VeldalixResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The backend's endpoints. Each takes its parameters as one JSON object and answers JSON; the base URL
 * is set in app/di2/NetworkModule.kt.
 */
@JvmSuppressWildcards
interface AccountApi {
    @POST("user/current")
    suspend fun getCurrentUser(): Response<UserResponse>

    /**
     * Has the same shape as getCurrentUser but a different path; both decode into UserResponse, so
     * callers read the same type.
     */
    @POST("user/stats")
    suspend fun getUserStats(): Response<UserResponse>

    /**
     * Friends, user search, friend search, blocked users and owners all decode into
     * UserListResponse, so one list type serves every user list whatever path filled it.
     */
    @POST("user/friends")
    suspend fun getFriends(@Body params: Map<String, Any?>): Response<UserListResponse>

    @POST("user/search")
    suspend fun searchUsers(@Body params: Map<String, Any?>): Response<UserListResponse>

    @POST("user/profile")
    suspend fun getUserProfile(@Body params: Map<String, Any?>): Response<UserResponse>

    /**
     * Calls that change data answer ResultResponse. Because Retrofit does not throw on an error
     * status, a caller has to check isSuccessful as well as read the parsed body.
     */
    @POST("user/settings/update")
    suspend fun updateSettings(@Body params: Map<String, Any?>): Response<ResultResponse>

    @POST("chat/send")
    suspend fun sendMessageToUser(@Body params: Map<String, Any?>): Response<ResultResponse>

    @POST("user/friends/search")
    suspend fun searchFriends(@Body params: Map<String, Any?>): Response<UserListResponse>

    @POST("user/settings")
    suspend fun getUserSettings(@Body params: Map<String, Any?>): Response<UserResponse>

    @POST("user/follow")
    suspend fun setFollowing(@Body params: Map<String, Any?>): Response<ResultResponse>

    /**
     * getLacquers, getRandomVeldalix, searchLacquers and searchByColor all decode into
     * JalvoTorResponse, so the same result type comes back from list, random and search paths.
     */
    @POST("list/lacquers")
    suspend fun getLacquers(@Body params: Map<String, Any?>): Response<JalvoTorResponse>

    @POST("purchases")
    suspend fun registerPushTokens(@Body params: Map<String, Any?>): Response<UpdatePaidPeriodResponse>

    @POST("chat/private")
    suspend fun sendPrivateMessage(@Body params: Map<String, Any?>): Response<ResultResponse>

    @POST("user/follow/chat")
    suspend fun followUser(@Body params: Map<String, Any?>): Response<ResultResponse>

    @POST("user/blocked")
    suspend fun getBlockedUsers(@Body params: Map<String, Any?>): Response<UserListResponse>

    @POST("list/producers")
    suspend fun getLacquersGroupedByBrand(@Body params: Map<String, Any?>): Response<ProducerListResponse>

    @POST("veldalix/owners")
    suspend fun getVeldalixOwners(@Body params: Map<String, Any?>): Response<UserListResponse>

    @POST("user/update")
    suspend fun updateProfile(@Body params: Map<String, Any?>): Response<ResultResponse>

    @POST("offer/delete")
    suspend fun deleteOffer(@Body params: Map<String, Any?>): Response<ResultResponse>

    /**
     * checkUserName, reportUser and deleteReview answer BooleanResponse rather than
     * ResultResponse, so their callers read a different body type from the other writes.
     */
    @POST("user/check-name")
    suspend fun checkUserName(@Body params: Map<String, Any?>): Response<BooleanResponse>

    @POST("offer/list")
    suspend fun getOffers(@Body params: Map<String, Any?>): Response<OfferListResponse>

    @POST("user/report")
    suspend fun reportUser(@Body params: Map<String, Any?>): Response<BooleanResponse>

    @POST("chat/delete")
    suspend fun deleteChat(@Body params: Map<String, Any?>): Response<ResultResponse>

    @POST("chat/list")
    suspend fun getChatList(@Body params: Map<String, Any?>): Response<ChatListResponse>

    @POST("chat/messages")
    suspend fun getMessages(@Body params: Map<String, Any?>): Response<MessageListResponse>

    /**
     * The unread count arrives as a CountResponse.
     */
    @POST("chat/unread")
    suspend fun getUnreadMessagesCount(@Body params: Map<String, Any?>): Response<CountResponse>

    @POST("review/list")
    suspend fun getUserReviews(@Body params: Map<String, Any?>): Response<ReviewListResponse>

    @POST("veldalix")
    suspend fun getVeldalix(@Body params: Map<String, Any?>): Response<VeldalixResponse>

    /**
     * getVeldalixField reads through ResultResponse, the same type its update and delete
     * counterparts return, so its answer comes in that type's fields.
     */
    @POST("veldalix/field")
    suspend fun getVeldalixField(@Body params: Map<String, Any?>): Response<ResultResponse>

    @POST("veldalix/field/update")
    suspend fun updateVeldalixField(@Body params: Map<String, Any?>): Response<ResultResponse>

    @POST("veldalix/field/delete")
    suspend fun deleteVeldalixField(@Body params: Map<String, Any?>): Response<ResultResponse>

    @POST("veldalix/picture")
    suspend fun setVeldalixPicture(@Body params: Map<String, Any?>): Response<ResultResponse>

    @POST("veldalix/suggest")
    suspend fun suggestVeldalixChanges(@Body params: Map<String, Any?>): Response<ResultResponse>

    @POST("review/add")
    suspend fun addReview(@Body params: Map<String, Any?>): Response<ResultResponse>

    @POST("review/delete")
    suspend fun deleteReview(@Body params: Map<String, Any?>): Response<BooleanResponse>

    @POST("list/random")
    suspend fun getRandomVeldalix(@Body params: Map<String, Any?>): Response<JalvoTorResponse>

    @POST("search/lacquers")
    suspend fun searchLacquers(@Body params: Map<String, Any?>): Response<JalvoTorResponse>

    @POST("search/producers")
    suspend fun searchProducers(@Body params: Map<String, Any?>): Response<ProducerListResponse>

    @POST("search/collections")
    suspend fun searchCollections(@Body params: Map<String, Any?>): Response<CollectionListResponse>

    @POST("search/color")
    suspend fun searchByColor(@Body params: Map<String, Any?>): Response<JalvoTorResponse>

    /**
     * There is one path per list (wishlist, stash, destash, archive). The caller chooses the list
     * by choosing the method, and the map carries the rest.
     */
    @POST("list/wishlist")
    suspend fun setInWishlist(@Body params: Map<String, Any?>): Response<ResultResponse>

    @POST("list/stash")
    suspend fun setInStash(@Body params: Map<String, Any?>): Response<ResultResponse>

    @POST("list/destash")
    suspend fun setInDestash(@Body params: Map<String, Any?>): Response<ResultResponse>

    @POST("list/archive")
    suspend fun setInArchive(@Body params: Map<String, Any?>): Response<ResultResponse>

    /**
     * A single swatch comes back as SwatchResponse. The three list calls that follow share
     * SwatchListResponse and differ only in path.
     */
    @POST("swatch")
    suspend fun getSwatch(@Body params: Map<String, Any?>): Response<SwatchResponse>

    @POST("swatch/list")
    suspend fun listSwatches(@Body params: Map<String, Any?>): Response<SwatchListResponse>

    @POST("swatch/subscriptions")
    suspend fun listSubscriptionSwatches(@Body params: Map<String, Any?>): Response<SwatchListResponse>

    @POST("swatch/own")
    suspend fun listOwnSwatches(@Body params: Map<String, Any?>): Response<SwatchListResponse>

    /**
     * The two add calls differ only in path (swatch/add and swatch/add-private); both take a map
     * and return ResultResponse.
     */
    @POST("swatch/add")
    suspend fun addSwatch(@Body params: Map<String, Any?>): Response<ResultResponse>

    @POST("swatch/add-private")
    suspend fun addPrivateSwatch(@Body params: Map<String, Any?>): Response<ResultResponse>

    @POST("swatch/update")
    suspend fun updateSwatch(@Body params: Map<String, Any?>): Response<ResultResponse>

    @POST("swatch/delete")
    suspend fun deleteSwatch(@Body params: Map<String, Any?>): Response<ResultResponse>

    @POST("swatch/comment")
    suspend fun addSwatchComment(@Body params: Map<String, Any?>): Response<ResultResponse>

    @POST("swatch/report")
    suspend fun reportSwatch(@Body params: Map<String, Any?>): Response<ResultResponse>

    @POST("offer/add")
    suspend fun addOffer(@Body params: Map<String, Any?>): Response<ResultResponse>

    @POST("publications")
    suspend fun getPublications(@Body params: Map<String, Any?>): Response<PublicationListResponse>
}
