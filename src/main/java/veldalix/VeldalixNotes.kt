package veldalix

import java.util.Date

/**
 * Per-user notes on one veldalix. Every field is optional and null means unset, so a default
 * instance is empty under isEmpty even once currency codes are filled.
 */
data class VeldalixNotes(
    val userComment: String? = null,
    val shopName: String? = null,
    val isDelivered: Boolean? = null,
    val purchasePrice: Double? = null,
    val purchasePriceCurrencyCode: String? = null,
    val purchaseDate: Date? = null,
    val lastUsageDate: Date? = null,
    val usesCount: Int? = null,
    val bottleCount: Int? = null,
    val destashPrice: Double? = null,
    val destashPriceCurrencyCode: String? = null
) {

    // Currency codes alone do not make the notes non-empty
    fun isEmpty() = userComment == null
            && shopName == null
            && isDelivered == null
            && purchasePrice == null
            && purchaseDate == null
            && lastUsageDate == null
            && usesCount == null
            && bottleCount == null
            && destashPrice == null

}
