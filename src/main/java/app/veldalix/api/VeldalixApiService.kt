/*
 * Maps the LacquerApi operations onto AccountApi calls by building a parameter map for each one
 * and returning the call's Response as is. Domain objects are reduced to their uid or id, with a
 * null uid sent as an empty string, and zero-based page numbers go out one higher. Note fields
 * share the keys from fieldKey for get, update and delete. Date values pass through
 * convertFieldValue before an update. Optional filters are added only when present, so a missing
 * producer or collection, a blank query or an unset flag leaves its key out.
 */
package app.veldalix.api

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import contract.AccountApi
import repository.LacquerApi
import app.veldalix.data.ImportColumn
import app.veldalix.data.VeldalixCollection
import app.veldalix.data.Polish
import app.veldalix.data.Producer
import app.veldalix.data.Review
import app.veldalix.data.Swatch
import retrofit2.Response
import common.ListType
import preferences.OwnListSettings
import app.api.BooleanResponse
import app.api.ResultResponse
import java.util.Date
import java.util.Locale

/**
 * [LacquerApi] implementation backed by [AccountApi].
 */
class VeldalixApiService(
    private val api: AccountApi,
) : LacquerApi {

    override suspend fun getVeldalix(uid: String) =
        api.getVeldalix(
            hashMapOf(
                "veldalix_uid" to uid
            )
        )

    /**
     * The backend names the field by its string key, so ImportColumn.COMMENT is requested as
     * "user_comment".
     */
    override suspend fun getVeldalixField(uid: String, field: ImportColumn): Response<ResultResponse> =
        api.getVeldalixField(
            hashMapOf(
                "veldalix_uid" to uid,
                "name" to fieldKey(field)
            ),
        )

    override suspend fun setCustomPicture(polish: Polish, swatch: Swatch?) =
        api.setVeldalixPicture(
            hashMapOf<String, Any>(
                "veldalix_uid" to (polish.uid ?: ""),
            ).apply {
                // Without a swatch only the polish uid is sent; with one, the swatch uid and its
                // privacy flag are added to the same map.
                if (swatch != null) {
                    put("swatch_uid", swatch.uid ?: "")
                    put("is_private", swatch.isPrivate)
                }
            },
        )

    /** Maps domain [ImportColumn] values to backend field keys. */
    private fun fieldKey(column: ImportColumn): String =
        when (column) {
            // The when has no else branch, so it must cover every ImportColumn constant, and a new
            // column will not compile until it gets a key here.
            ImportColumn.SHOP_NAME -> "shop_name"
            ImportColumn.PURCHASE_PRICE -> "purchase_price"
            ImportColumn.PURCHASE_PRICE_CURRENCY -> "purchase_price_currency_code"
            ImportColumn.DESTASH_PRICE -> "destash_price"
            ImportColumn.DESTASH_PRICE_CURRENCY -> "destash_price_currency_code"
            ImportColumn.NUMBER_OF_USES -> "number_of_uses"
            ImportColumn.COMMENT -> "user_comment"
            ImportColumn.PURCHASE_DATE -> "purchase_date"
            ImportColumn.LAST_USAGE_DATE -> "last_usage_date"
            ImportColumn.NUMBER_OF_BOTTLES -> "number_of_vials"
            ImportColumn.DELIVERY -> "delivered"
        }

    /** Converts a field value to the format expected by the backend. */
    private fun convertFieldValue(
        column: ImportColumn,
        value: Any?,
    ): Any? =
        when (column) {
            // Date columns become epoch milliseconds through Date.time, e.g. Date(1000) is sent as
            // 1000; a value of another type for these columns makes the cast throw
            // ClassCastException.
            ImportColumn.PURCHASE_DATE,
            ImportColumn.LAST_USAGE_DATE,
                -> (value as Date).time
            else -> value
        }

    /**
     * The value is stored under the column's own key, so one call shape updates any single note
     * field.
     */
    override suspend fun updateVeldalixNote(
        uid: String,
        field: ImportColumn,
        value: Any,
        currencyCode: Any?,
    ) = api.updateVeldalixField(
        hashMapOf(
            "veldalix_uid" to uid,
            fieldKey(field) to convertFieldValue(field, value)
        ).apply {
            // Only the two price columns carry a currency; for every other field, or when
            // currencyCode is null, currency_code is left out.
            if ((field == ImportColumn.PURCHASE_PRICE || field == ImportColumn.DESTASH_PRICE) && currencyCode != null) put(
                "currency_code",
                currencyCode
            )
        },
    )

    override suspend fun saveSuggestedChanges(
        polish: Polish,
        message: String,
        screenshotUrl: String?,
    ) = api.suggestVeldalixChanges(
        HashMap<String, Any>().apply {
            put("veldalix_uid", polish.uid ?: "")
            put("message", message)
            // photo_url is added only when a screenshot URL was given.
            if (screenshotUrl != null) put("photo_url", screenshotUrl)
        },
    )

    /**
     * Only the language part of the locale is sent, e.g. Locale("fr", "CA") gives "fr".
     */
    override suspend fun addVeldalixComment(
        uid: String,
        message: String,
        rate: Int,
        locale: Locale,
    ) = api.addReview(
        hashMapOf(
            "veldalix_uid" to uid, "message" to message,
            "rate" to rate,
            "locale" to locale.language
        ),
    )

    /**
     * A review without an id is sent with id 0.
     */
    override suspend fun deleteReview(
        review: Review
    ): Response<BooleanResponse> = api.deleteReview(
        hashMapOf(
            "id" to (review.id ?: 0L)
        )
    )

    /**
     * Starts from the map returned by settings.toParams(), an extension that accepts null
     * settings, and adds the random-pick keys to it.
     */
    override suspend fun getRandomVeldalix(
        listType: ListType,
        producer: Producer?,
        query: String?,
        settings: OwnListSettings?,
    ) = api.getRandomVeldalix(
        settings.toParams().apply {
            // The list type is sent as its enum constant name in lower case.
            put("type", listType.name.lowercase())
            put("random", true)
            // A producer with a null id adds no producer_id; otherwise the id is converted to
            // Long.
            producer?.id?.let { put("producer_id", it.toLong()) }
            if (!query.isNullOrBlank()) put("query", query)
        },
    )

    /**
     * page 0 is sent as 1, page 2 as 3.
     */
    override suspend fun browseLacquers(
        query: String?,
        producer: Producer?,
        collection: VeldalixCollection?,
        showAll: Boolean,
        page: Int,
    ) = api.searchLacquers(
        hashMapOf<String, Any?>("page" to page + 1).apply {
            if (!query.isNullOrBlank()) put("query", query)
            // show_all is sent as the string "on", not as a boolean.
            if (showAll) put("show_all", "on")
            producer?.id?.let { put("producer_id", it.toLong()) }
            collection?.id?.let { put("collection_id", it.toLong()) }
        },
    )

    override suspend fun addToWishlist(polish: Polish) =
        api.setInWishlist(hashMapOf("veldalix_uid" to (polish.uid ?: ""), "in_wishlist" to true))

    override suspend fun removeFromWishlist(polish: Polish) =
        api.setInWishlist(hashMapOf("veldalix_uid" to (polish.uid ?: ""), "in_wishlist" to false))

    override suspend fun addToStash(polish: Polish) =
        api.setInStash(hashMapOf("veldalix_uid" to (polish.uid ?: ""), "in_stash" to true))

    /**
     * Removal also sends whether the user confirmed it, which adding does not.
     */
    override suspend fun removeFromStash(polish: Polish, confirm: Boolean) =
        api.setInStash(hashMapOf("veldalix_uid" to (polish.uid ?: ""), "in_stash" to false, "confirmed" to confirm))

    /**
     * A null currency stays in the map as a null entry instead of being left out.
     */
    override suspend fun addToDestash(polish: Polish, price: Double, currency: String?) =
        api.setInDestash(
            hashMapOf(
                "veldalix_uid" to (polish.uid ?: ""),
                "in_destash" to true,
                "price" to price,
                "price_currency" to currency
            )
        )

    override suspend fun removeFromDestash(polish: Polish) =
        api.setInDestash(hashMapOf("veldalix_uid" to (polish.uid ?: ""), "in_destash" to false))

    /**
     * Always sends in_archive false; archiving uses addToArchive.
     */
    override suspend fun removeFromArchive(polish: Polish, confirmationRequest: Boolean) =
        api.setInArchive(hashMapOf("veldalix_uid" to (polish.uid ?: ""), "in_archive" to false, "need_confirmation" to confirmationRequest))

    /**
     * Archiving sends no need_confirmation flag; only removeFromArchive does.
     */
    override suspend fun addToArchive(polish: Polish) =
        api.setInArchive(hashMapOf("veldalix_uid" to (polish.uid ?: ""), "in_archive" to true))

    // The color is sent as its ARGB value in hex.
    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun listLacquersByColor(color: Color, page: Int) =
        api.searchByColor(
            hashMapOf(
                "page" to page + 1,
                "color" to color.toArgb().toHexString(),
            ),
        )

    /**
     * A null or blank query is left out, so only the page is sent.
     */
    override suspend fun searchProducers(query: String?, page: Int) =
        api.searchProducers(hashMapOf<String, Any?>("page" to page + 1).apply { if (!query.isNullOrBlank()) put("query", query) })

    override suspend fun searchCollections(query: String, producer: Producer?, page: Int) =
        api.searchCollections(hashMapOf<String, Any?>("page" to page + 1).apply {
            // query is non-null in this signature, so only blankness is checked.
            if (query.isNotBlank()) put("query", query)
            producer?.id?.let { put("producer_id", it.toLong()) }
        })

    /**
     * Uses the same fieldKey name as updateVeldalixNote, so a field is deleted under the key it
     * was written with.
     */
    override suspend fun deleteVeldalixNote(uid: String, field: ImportColumn) =
        api.deleteVeldalixField(hashMapOf("veldalix_uid" to uid, "name" to fieldKey(field)))

    override suspend fun deleteSwatch(swatch: Swatch) = api.deleteSwatch(hashMapOf("swatch_uid" to (swatch.uid ?: "")))

    /**
     * Only the uid and privacy flag are sent, so this call changes nothing else on the swatch.
     */
    override suspend fun updateSwatch(swatch: Swatch) =
        api.updateSwatch(hashMapOf("swatch_uid" to (swatch.uid ?: ""), "is_private" to swatch.isPrivate))
}
