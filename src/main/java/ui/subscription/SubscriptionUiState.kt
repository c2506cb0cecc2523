/*
 * Immutable state holding Play Billing purchases, product details keyed by String, and a nullable
 * Date expPeriod.
 */
package ui.subscription

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import java.util.Date

/**
 * A new instance starts not loading, with a null date and empty collections.
 */
data class SubscriptionUiState(
    val isLoading: Boolean = false,
    val expPeriod: Date? = null,
    val purchases: List<Purchase> = emptyList(),
    val products: Map<String, ProductDetails> = emptyMap()
)
