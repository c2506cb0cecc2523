/*
 * Holds one catalog item with its producer, prices, ownership flags, counts, swatches, reviews and
 * tags, mapped from JSON. Although it is a data class, equality, hashing and toString are
 * overridden, so identity rests only on uid and the text form is just the title. copy and
 * component functions still come from the data class. Two helpers derive a picture address with a
 * fallback and a hashtag list from the comma-separated tags.
 */
package app.veldalix.data

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Every JSON key is optional here. Most fields fall back to null, the flags to false, the lists to
 * empty, and ratingCount to 0.
 */
data class Polish(
        @SerializedName("uid") val uid: String? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("producer") val producer: Producer? = null,
        @SerializedName("destash_price") var destashPrice: Double? = null,
        @SerializedName("currency_code") var currencyCode: String? = null,
        @SerializedName("collection") val collection: VeldalixCollection? = null,
        @SerializedName("user_comment") val userComment: String? = null,
        @SerializedName("shop_name") val shopName: String? = null,
        @SerializedName("delivered") val delivered: Boolean? = null,
        @SerializedName("purchase_price") val purchasePrice: Double? = null,
        @SerializedName("purchase_date") val purchaseDate: Date? = null,
        @SerializedName("has_own") var hasOwn: Boolean = false,
        @SerializedName("has_bookmark") var hasBookmark: Boolean = false,
        @SerializedName("purchase_price_currency_code") val purchasePriceCurrencyCode: String? = null,
        @SerializedName("destash_price_currency_code") val destashPriceCurrencyCode: String? = null,
        @SerializedName("last_usage_date") val lastUsageDate: Date? = null,
        @SerializedName("number_of_uses") val numberOfUses: Int? = null,
        @SerializedName("number_of_vials") val numberOfVials: Int? = null,
        @SerializedName("has_notes") val hasNotes: Boolean = false,
        @SerializedName("in_other_destash") val inOtherDestash: Boolean = false,
        @SerializedName("has_destash") val hasDestash: Boolean = false,
        @SerializedName("picture_url") var pictureUrl: String? = null,
        @SerializedName("swatches") val swatches: List<Swatch> = arrayListOf(),
        @SerializedName("reviews") val reviews: List<Review> = arrayListOf(),
        @SerializedName("own_count") val ownCount: Int? = null,
        @SerializedName("destash_count") val destashCount: Int? = null,
        @SerializedName("wishlist_count") val wishlistCount: Int? = null,
        @SerializedName("rating") val rating: Double? = null,
        @SerializedName("rating_count") val ratingCount: Int? = 0,
        @SerializedName("size") val size: Double? = null,
        @SerializedName("size_unit") val sizeUnit: String? = null,
        @SerializedName("description") val description: String? = null,
        @SerializedName("producer_code") val producerCode: String? = null,
        @SerializedName("is_custom_picture") val customPicture: Boolean = false,
        @SerializedName("tags") val tags: String? = null,
        @SerializedName("has_archive") val hasArchive: Boolean = false,
        @SerializedName("url") val url: String? = null,
) {

    // With a null producer the path contains "null". Producer id 5 and uid "abc" end in
    // "/5/abc/1.jpg". The system property zentelix.backend.url points the host elsewhere.
    fun getPictureUrlOrDefault() = pictureUrl ?: "${System.getProperty("zentelix.backend.url")?.trimEnd('/') ?: "https://nailapp.example"}/static/app/images/${producer?.id}/$uid/1.jpg"

    // Splits on commas and prefixes each trimmed piece with "#". For "red, glitter" this gives
    // ["#red", "#glitter"], while "a,,b" gives ["#a", "#", "#b"]. Null or blank tags give an empty
    // list.
    fun getTagList(): List<String> {
        if (tags?.isNotBlank() == true) {
            // tags is a val, so the check above smart-casts it to non-null here.
            return tags.split(',').map { "#${it.trim()}" }
        }
        return listOf()
    }

    override fun equals(other: Any?): Boolean {
        // All other fields are ignored, so two items with different titles or prices but the same
        // uid are equal, and two items with null uid are equal too.
        return other is Polish && other.uid == uid
    }

    override fun hashCode(): Int {
        // This matches equals by hashing uid alone, with null giving 0.
        return uid?.hashCode() ?: 0
    }

    // A null title yields an empty string, so string templates and default list displays show only
    // the title.
    override fun toString() = title ?: ""
}
