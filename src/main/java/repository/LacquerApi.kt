/*
 * Declares the suspend network calls for polishes, each returning a Retrofit Response, so an HTTP
 * error status reaches the caller inside the Response instead of as an exception. A polish is
 * passed either as a uid string or as a whole Polish, and the wishlist, stash, destash and archive
 * lists each have an add call and a remove call.
 */
package repository

import androidx.compose.ui.graphics.Color
import app.api.BooleanResponse
import app.api.CollectionListResponse
import app.api.JalvoTorResponse
import app.api.ProducerListResponse
import app.api.ResultResponse
import app.api.VeldalixResponse
import app.veldalix.data.ImportColumn
import app.veldalix.data.Polish
import app.veldalix.data.Producer
import app.veldalix.data.Review
import app.veldalix.data.Swatch
import app.veldalix.data.VeldalixCollection
import common.ListType
import preferences.OwnListSettings
import retrofit2.Response
import java.util.Locale

/** The polishes: a card, the user's lists and notes, reviews and searches. */
interface LacquerApi {
    suspend fun getVeldalix(uid: String): Response<VeldalixResponse>
    suspend fun getVeldalixField(uid: String, field: ImportColumn): Response<ResultResponse>
    suspend fun setCustomPicture(polish: Polish, swatch: Swatch?): Response<ResultResponse>
    /**
     * The value is typed Any, so the kind of value it holds follows the chosen field; currencyCode
     * may be null.
     */
    suspend fun updateVeldalixNote(uid: String, field: ImportColumn, value: Any, currencyCode: Any?): Response<ResultResponse>
    suspend fun deleteVeldalixNote(uid: String, field: ImportColumn): Response<ResultResponse>
    suspend fun saveSuggestedChanges(polish: Polish, message: String, screenshotUrl: String?): Response<ResultResponse>
    suspend fun addVeldalixComment(uid: String, message: String, rate: Int, locale: Locale): Response<ResultResponse>
    suspend fun deleteReview(review: Review): Response<BooleanResponse>
    /**
     * Only listType is required; producer, query and settings may each be null.
     */
    suspend fun getRandomVeldalix(listType: ListType, producer: Producer?, query: String?, settings: OwnListSettings?): Response<JalvoTorResponse>
    suspend fun browseLacquers(query: String?, producer: Producer?, collection: VeldalixCollection?, showAll: Boolean, page: Int): Response<JalvoTorResponse>
    suspend fun addToWishlist(polish: Polish): Response<ResultResponse>
    suspend fun removeFromWishlist(polish: Polish): Response<ResultResponse>
    suspend fun addToStash(polish: Polish): Response<ResultResponse>
    /**
     * Unlike addToStash, removal carries a Boolean confirm flag, as removeFromArchive also does.
     */
    suspend fun removeFromStash(polish: Polish, confirm: Boolean): Response<ResultResponse>
    /**
     * Destash alone carries a price, as a Double, and an optional currency code.
     */
    suspend fun addToDestash(polish: Polish, price: Double, currency: String?): Response<ResultResponse>
    suspend fun removeFromDestash(polish: Polish): Response<ResultResponse>
    suspend fun removeFromArchive(polish: Polish, confirmationRequest: Boolean): Response<ResultResponse>
    suspend fun addToArchive(polish: Polish): Response<ResultResponse>
    /**
     * Takes the colour as a Compose Color value, together with the page number.
     */
    suspend fun listLacquersByColor(color: Color, page: Int): Response<JalvoTorResponse>
    suspend fun searchProducers(query: String?, page: Int): Response<ProducerListResponse>
    /**
     * Unlike searchProducers, the query here cannot be null.
     */
    suspend fun searchCollections(query: String, producer: Producer?, page: Int): Response<CollectionListResponse>
    suspend fun updateSwatch(swatch: Swatch): Response<ResultResponse>
    suspend fun deleteSwatch(swatch: Swatch): Response<ResultResponse>
}
