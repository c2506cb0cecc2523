/*
 * Declares the suspend calls for swatches, each returning a Retrofit Response whose body type
 * shows what comes back; every list call takes a page number.
 */
package repository

import app.api.ResultResponse
import app.api.SwatchListResponse
import app.api.SwatchResponse
import app.veldalix.data.Polish
import app.veldalix.data.Swatch
import retrofit2.Response

/** Swatches: the feed, a user's swatches, one swatch with its comments. */
interface SwatchRepository {
    suspend fun getSwatch(uid: String): Response<SwatchResponse>
    suspend fun listFeed(page: Int): Response<SwatchListResponse>
    suspend fun listSubscriptions(onlySubscription: Boolean, page: Int): Response<SwatchListResponse>
    suspend fun listUserSwatches(userId: Long, page: Int): Response<SwatchListResponse>
    suspend fun fetchPage(page: Int): Response<SwatchListResponse>
    /**
     * The photos come in as two URL strings, full size and thumbnail, together with the polish and
     * a private flag.
     */
    suspend fun saveSwatch(polish: Polish, fullPhotoUrl: String, thumbPhotoUrl: String, isPrivate: Boolean): Response<ResultResponse>
    suspend fun addSwatchComment(swatch: Swatch, message: String): Response<ResultResponse>
    suspend fun reportSwatch(swatch: Swatch, message: String): Response<ResultResponse>
}
