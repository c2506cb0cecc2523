/*
 * Describes a user profile that Gson fills from JSON, covering counts, social links, location,
 * sharing flags and currency fields. All properties are mutable and either nullable or defaulted,
 * so absent keys leave null or false. email and registrationToken carry no SerializedName, so Gson
 * matches them by their property names. getLocation joins country and city into one display
 * string.
 */
package app.veldalix.data

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import java.util.Date

data class User(
    @SerializedName("id") var id: Long? = null,
    @SerializedName("uid") var uid: String? = null,
    @SerializedName("paid_period_exp") var paidPeriodExp: Date? = null,
    @SerializedName("avatar_url") var avatarUrl: String? = null,
    @SerializedName("user_name") var userName: String? = null,
    @SerializedName("stash_count") var stashCount: Int? = null,
    @SerializedName("destash_count") var destashCount: Int? = null,
    @SerializedName("wishlist_count") var wishlistCount: Int? = null,
    @SerializedName("archive_count") var archiveCount: Int? = null,
    @SerializedName("approve_suggests_count") var approveSuggestsCount: Int? = null,
    @SerializedName("suggests_count") var suggestsCount: Int? = null,
    @SerializedName("swatches_count") var swatchesCount: Int? = null,
    @SerializedName("reviews_count") var reviewsCount: Int? = null,
    @SerializedName("about") var about: String? = null,
    @SerializedName("home_page") var homePage: String? = null,
    @SerializedName("instagram") var instagram: String? = null,
    @SerializedName("facebook") var facebook: String? = null,
    @SerializedName("twitter") var twitter: String? = null,
    @SerializedName("youtube") var youtube: String? = null,
    @SerializedName("telegram") var telegram: String? = null,
    @SerializedName("country") var country: String? = null,
    @SerializedName("city") var city: String? = null,
    @SerializedName("is_following") var following: Boolean = false,
    @SerializedName("local_currency") var localCurrency: String? = null,
    @SerializedName("share_stash") var shareStash: Boolean = false,
    @SerializedName("share_destash") var shareDestash: Boolean = false,
    @SerializedName("share_wishlist") var shareWishlist: Boolean = false,
    @SerializedName("destash_price") var destashPrice: Double? = null,
    @SerializedName("currency_code") var currencyCode: String? = null,
    @SerializedName("unread_count") var unreadCount: Int? = null,
    var email: String? = null,
    var registrationToken: String? = null
) {
    // Builds the result from whichever parts are present, and returns an empty string when both
    // are null.
    fun getLocation(): String {
        // A null country starts the string empty rather than with the text null.
        var loc = country ?: ""
        // The separator goes in only when both parts are non-empty: country "France" with city
        // "Lyon" gives "France, Lyon", while a city alone gives just "Lyon".
        if (!TextUtils.isEmpty(country) && !TextUtils.isEmpty(city)) {
            loc += ", "
        }
        loc += city ?: ""
        return loc
    }
}
