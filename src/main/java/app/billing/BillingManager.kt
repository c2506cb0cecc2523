package app.billing

import android.app.Activity
import android.content.Context
import android.util.Log
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.a_2
import com.android.billingclient.api.d_2
import com.android.billingclient.api.f_2
import com.android.billingclient.api.g_2
import com.android.billingclient.api.h_2
import com.android.billingclient.api.k_2
import com.android.billingclient.api.l_2
import com.android.billingclient.api.m_2
import com.android.billingclient.api.o_2
import com.android.billingclient.api.p_2
import com.android.billingclient.api.q_2
import java.util.ArrayList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * This object receives both the product-details callback a() and the purchase-update callback b().
 */
class BillingManager(context: Context) : o_2, m_2 {
    private val productDetailsState: MutableStateFlow<Map<String, l_2>>
    val productDetails: StateFlow<Map<String, l_2>>
    private val premiumActiveState: MutableStateFlow<Boolean>
    val premiumActive: StateFlow<Boolean>
    private val purchasesState: MutableStateFlow<List<Purchase>>
    val purchases: StateFlow<List<Purchase>>
    private val billingClient: d_2

    init {
        productDetailsState = MutableStateFlow(emptyMap())
        productDetails = productDetailsState.asStateFlow()
        premiumActiveState = MutableStateFlow(false)
        premiumActive = premiumActiveState.asStateFlow()
        purchasesState = MutableStateFlow(listOf())
        purchases = purchasesState.asStateFlow()
        // Passes this object to the builder as its listener.
        billingClient = d_2.e(context).c(this).b(
            k_2.c().b().a()
        ).a()
    }

    fun launchBillingFlow(activity: Activity, params: g_2) {
        // Not being ready is only logged; the launch call below is made either way.
        if (!billingClient.c()) {
            Log.e("zentelix", "launchBillingFlow: BillingClient is not ready")
        }
        billingClient.d(activity, params)
    }

    override fun a(billingResult: h_2, productDetailsList: List<l_2>) {
        val responseCode = billingResult.b()
        val debugMessage = billingResult.a()

        // On any non-zero code the previously stored details are kept unchanged.
        if (responseCode != 0) {
            Log.i("zentelix", "onProductDetailsResponse: $responseCode $debugMessage")
            return
        }

        // Replaces the whole map keyed by c(); for duplicate keys the last entry wins, and an
        // empty list clears the map.
        productDetailsState.value =
            productDetailsList.ifEmpty {
                Log.e(
                    "zentelix",
                    "onProductDetailsResponse: Found null or empty ProductDetails. Check to see if the Products you requested are correctly published in the Google Play Console."
                )
                emptyList()
            }.associateBy { it.c() }
    }

    fun queryProductDetails() {
        val params = p_2.a()
        val productList = ArrayList<p_2.b_2>()

        // Each id is requested with the "subs" product type, in SUBSCRIPTION_IDS order.
        for (productId in SUBSCRIPTION_IDS) {
            productList.add(
                p_2.b_2.a().b(productId).c(
                    "subs"
                ).a()
            )
        }
        val paramsWithProducts = params.b(productList)

        val queryProductDetailsParams = paramsWithProducts.a()
        billingClient.f(queryProductDetailsParams, this)
    }

    companion object {
        private val SUBSCRIPTION_IDS: List<String> =
            listOf("premium_version_month", "premium_version_year")
    }

    override fun b(billingResult: h_2, list: List<Purchase>?) {
        Log.i("zentelix", "onPurchasesUpdated")

        // A null or empty list leaves the stored purchases untouched, even when the code is 0.
        if (billingResult.b() == 0 && list != null && list.isNotEmpty()) {
            purchasesState.value = list

            for (purchase in list) {
                acknowledgePurchase(purchase)
            }

            return
        }

        // Other non-zero codes are dropped without logging.
        if (billingResult.b() == 1) {
            Log.e("zentelix", "User has cancelled")
        }
    }

    private fun acknowledgePurchase(purchase: Purchase?) {
        // Purchases for which f() is true get no acknowledgement request and never reach
        // onAcknowledged.
        if (purchase == null || purchase.f()) {
            return
        }

        val acknowledgePurchaseParams = a_2.b()
            .b(purchase.d())
            .a()

        // The callback may run later; premiumActive is set only from there.
        billingClient.a(acknowledgePurchaseParams) { ack_billingResult ->
            onAcknowledged(purchase, ack_billingResult)
        }
    }

    fun queryPurchases() {
        if (!billingClient.c()) {
            Log.e("zentelix", "queryPurchases: BillingClient is not ready")
        }
        billingClient.g(
            q_2.a().b("subs").a()
        ) { billingResult, list ->
            onQueryPurchases(billingResult, list)
        }
    }

    fun startConnection(billingConnectionState: MutableStateFlow<BillingState>) {
        // Atomically mark the connection as loading.
        var currentState = billingConnectionState.value
        // A failed swap rereads the latest value, so a concurrent update is not overwritten.
        while (!billingConnectionState.compareAndSet(
                currentState,
                currentState.withLoading(true)
            )
        ) {
            currentState = billingConnectionState.value
        }

        billingClient.h(object : f_2 {
            override fun a(billingResult: h_2) {
                if (billingResult.b() == 0) {
                    // Both queries are only started here; their results arrive later through
                    // callbacks, after loading is cleared.
                    queryPurchases()
                    queryProductDetails()

                    // Atomically clear the loading flag.
                    var currentState = billingConnectionState.value
                    while (!billingConnectionState.compareAndSet(
                            currentState,
                            currentState.withLoading(false)
                        )
                    ) {
                        currentState = billingConnectionState.value
                    }
                } else {
                    // On failure isLoading stays true and no query is made.
                    Log.e("zentelix", billingResult.a())
                }
            }

            override fun b() {
                Log.i("zentelix", "Billing connection disconnected")
                // Reconnects with the same flow, which marks it loading again.
                startConnection(billingConnectionState)
            }
        })
    }

    fun endConnection() {
        Log.i("zentelix", "Terminating connection")
        billingClient.b()
    }

    private fun onAcknowledged(purchase: Purchase, billingResult: h_2) {
        // premiumActive only ever becomes true; nothing in this class sets it back to false.
        if (billingResult.b() == 0 && purchase.c() == 1) {
            premiumActiveState.value = true
        }
    }

    private fun onQueryPurchases(billingResult: h_2, purchaseList: List<Purchase>) {
        if (billingResult.b() == 0) {
            // Either branch replaces the stored list, so an empty result clears earlier purchases.
            if (purchaseList.isNotEmpty()) {
                purchasesState.value = purchaseList
            } else {
                purchasesState.value = emptyList()
            }
        } else {
            Log.e("zentelix", billingResult.a())
        }
    }
}
