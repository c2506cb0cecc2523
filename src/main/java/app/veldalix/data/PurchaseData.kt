/*
 * Pairs a purchase token with a product name, which Gson writes under the key subscription_id.
 */
package app.veldalix.data

import com.google.gson.annotations.SerializedName

data class PurchaseData (
    val token: String,

    @SerializedName("subscription_id")
    val productName: String
)
