/*
 * Gson-mapped reply to a paid-period update, with the new expiry date, a purchase token and an
 * error code, all nullable.
 */
package app.api

import com.google.gson.annotations.SerializedName
import java.util.Date

data class UpdatePaidPeriodResponse(

    @SerializedName("expires_date")
    val expDate: Date? = null,

    @SerializedName("purchase_token")
    val purchaseToken: String? = null,

    @SerializedName("error")
    val error: Int? = null,

)
