package app.veldalix.api

import contract.AccountApi
import repository.SwatchRepository
import app.veldalix.data.Polish
import app.veldalix.data.Swatch
import retrofit2.Response
import app.api.ResultResponse
import app.api.SwatchListResponse
import app.api.SwatchResponse

class SwatchService(private val api: AccountApi) : SwatchRepository {

    override suspend fun getSwatch(uid: String): Response<SwatchResponse> =
        api.getSwatch(hashMapOf("swatch_uid" to uid))

    /**
     * Pages are zero-based here; page 0 is sent as 1. listUserSwatches uses the same call with a
     * user_id added.
     */
    override suspend fun listFeed(page: Int): Response<SwatchListResponse> =
        api.listSwatches(hashMapOf("page" to page + 1))

    override suspend fun listSubscriptions(onlySubscription: Boolean, page: Int): Response<SwatchListResponse> =
        api.listSubscriptionSwatches(
            hashMapOf<String, Any>(
                "page" to page + 1
            ).apply { if (onlySubscription) put("only_subscription", "on") },
        )

    /** The signed-in user's own swatches, the private ones too. */
    override suspend fun fetchPage(page: Int): Response<SwatchListResponse> =
        api.listOwnSwatches(hashMapOf("page" to page + 1))

    override suspend fun listUserSwatches(userId: Long, page: Int): Response<SwatchListResponse> =
        api.listSwatches(hashMapOf("user_id" to userId, "page" to page + 1))

    override suspend fun saveSwatch(
        polish: Polish,
        fullPhotoUrl: String,
        thumbPhotoUrl: String,
        isPrivate: Boolean,
    ): Response<ResultResponse> {
        // A missing veldalix uid is sent as an empty string.
        val params = hashMapOf(
            "photo_url" to fullPhotoUrl,
            "thumb_photo_url" to thumbPhotoUrl,
            "veldalix_uid" to (polish.uid ?: ""),
        )
        // The same parameters go to one of two calls: a private swatch or a public one.
        return if (isPrivate) api.addPrivateSwatch(params) else api.addSwatch(params)
    }

    override suspend fun addSwatchComment(swatch: Swatch, message: String): Response<ResultResponse> =
        api.addSwatchComment(hashMapOf("swatch_uid" to (swatch.uid ?: ""), "message" to message))

    override suspend fun reportSwatch(swatch: Swatch, message: String): Response<ResultResponse> =
        api.reportSwatch(hashMapOf("swatch_uid" to (swatch.uid ?: ""), "message" to message))
}
