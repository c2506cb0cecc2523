/*
 * Wraps a Play Billing client for two subscription products and publishes product details,
 * purchases and a premium flag as read-only StateFlows backed by private mutable flows. Callers
 * must call startConnection first. Once setup succeeds, it queries owned subscriptions and product
 * details, then clears the loading flag in the caller's BillingState flow. This object is itself
 * the listener, so product details arrive in onProductDetailsResponse and purchase updates arrive
 * in onPurchasesUpdated, which stores the purchases and acknowledges each one not yet
 * acknowledged. A successful acknowledgement of a purchased item sets premiumActive, and a lost
 * service connection starts a new connection attempt.
 */
package app.billing

import android.app.Activity
import android.content.Context
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import java.util.ArrayList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * This object receives both the product-details callback onProductDetailsResponse() and the
 * purchase-update callback onPurchasesUpdated().
 */
class BillingManager(context: Context) : ProductDetailsResponseListener, PurchasesUpdatedListener {
    /**
     * Maps product id to details; it starts empty and each successful response replaces it
     * wholesale.
     */
    private val productDetailsState: MutableStateFlow<Map<String, ProductDetails>>
    val productDetails: StateFlow<Map<String, ProductDetails>>
    /**
     * Set only in onAcknowledged, and only ever to true.
     */
    private val premiumActiveState: MutableStateFlow<Boolean>
    val premiumActive: StateFlow<Boolean>
    /**
     * Written by both onPurchasesUpdated and onQueryPurchases, so it holds whichever list arrived
     * last.
     */
    private val purchasesState: MutableStateFlow<List<Purchase>>
    val purchases: StateFlow<List<Purchase>>
    private val billingClient: BillingClient

    init {
        productDetailsState = MutableStateFlow(emptyMap())
        productDetails = productDetailsState.asStateFlow()
        premiumActiveState = MutableStateFlow(false)
        premiumActive = premiumActiveState.asStateFlow()
        purchasesState = MutableStateFlow(listOf())
        purchases = purchasesState.asStateFlow()
        // Registers this object as the PurchasesUpdatedListener, which routes every purchase
        // result to onPurchasesUpdated, and enables pending purchases for one-time products.
        billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases(
            PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
        ).build()
    }

    /**
     * The outcome of the flow is not returned here; it arrives later through onPurchasesUpdated.
     */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams) {
        if (!billingClient.isReady) {
            Log.e("zentelix", "launchBillingFlow: BillingClient is not ready")
        }
        billingClient.launchBillingFlow(activity, params)
    }

    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage

        // Response code 0 is the library's OK code; any other code returns early and leaves the
        // previous map in place.
        if (responseCode != 0) {
            Log.i("zentelix", "onProductDetailsResponse: $responseCode $debugMessage")
            return
        }

        // Replaces the whole map keyed by productId; for duplicate keys the last entry wins, and an
        // empty list clears the map.
        productDetailsState.value =
            productDetailsList.ifEmpty {
                Log.e(
                    "zentelix",
                    "onProductDetailsResponse: Found null or empty ProductDetails. Check to see if the Products you requested are correctly published in the Google Play Console."
                )
                emptyList()
            }.associateBy { it.productId }
    }

    /**
     * Builds one query entry of type "subs" per id in SUBSCRIPTION_IDS and passes this object as
     * the callback, so results land in onProductDetailsResponse.
     */
    fun queryProductDetails() {
        val params = QueryProductDetailsParams.newBuilder()
        val productList = ArrayList<QueryProductDetailsParams.Product>()

        for (productId in SUBSCRIPTION_IDS) {
            productList.add(
                QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(
                    "subs"
                ).build()
            )
        }
        val paramsWithProducts = params.setProductList(productList)

        val queryProductDetailsParams = paramsWithProducts.build()
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, this)
    }

    companion object {
        /**
         * Adding an id here is enough to have its details fetched and keyed under that id in
         * productDetails.
         */
        private val SUBSCRIPTION_IDS: List<String> =
            listOf("premium_version_month", "premium_version_year")
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, list: List<Purchase>?) {
        Log.i("zentelix", "onPurchasesUpdated")

        // A purchase list is stored only when the result is OK and the list is non-empty, and it
        // replaces purchasesState whole. For example, an update holding one new purchase removes
        // any purchases that an earlier query had placed in the flow.
        if (billingResult.responseCode == 0 && list != null && list.isNotEmpty()) {
            purchasesState.value = list

            for (purchase in list) {
                acknowledgePurchase(purchase)
            }

            return
        }

        // Code 1 means the user cancelled. Other failures, and an OK result with a null or empty
        // list, return without any state change.
        if (billingResult.responseCode == 1) {
            Log.e("zentelix", "User has cancelled")
        }
    }

    private fun acknowledgePurchase(purchase: Purchase?) {
        // Purchases for which isAcknowledged is true get no acknowledgement request and never reach
        // onAcknowledged.
        if (purchase == null || purchase.isAcknowledged) {
            return
        }

        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()

        // The lambda captures the purchase so that onAcknowledged can check its state together
        // with the acknowledgement result.
        billingClient.acknowledgePurchase(acknowledgePurchaseParams) { ack_billingResult ->
            onAcknowledged(purchase, ack_billingResult)
        }
    }

    /**
     * Queries subscriptions only and hands the result to onQueryPurchases. This path does not
     * acknowledge purchases and does not touch premiumActive.
     */
    fun queryPurchases() {
        if (!billingClient.isReady) {
            Log.e("zentelix", "queryPurchases: BillingClient is not ready")
        }
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType("subs").build()
        ) { billingResult, list ->
            onQueryPurchases(billingResult, list)
        }
    }

    fun startConnection(billingConnectionState: MutableStateFlow<BillingState>) {
        // Atomically mark the connection as loading.
        var currentState = billingConnectionState.value
        // Reads the value and retries compareAndSet until no other writer has changed it in
        // between, so a concurrent update is never silently overwritten.
        while (!billingConnectionState.compareAndSet(
                currentState,
                currentState.withLoading(true)
            )
        ) {
            currentState = billingConnectionState.value
        }

        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Both queries start before the loading flag is cleared but run asynchronously, so
                // loading can read false before their results arrive. On a failed setup the flag
                // stays true.
                if (billingResult.responseCode == 0) {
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
                    Log.e("zentelix", billingResult.debugMessage)
                }
            }

            override fun onBillingServiceDisconnected() {
                Log.i("zentelix", "Billing connection disconnected")
                // Reconnects with the same state flow, which sets loading back to true before the
                // new attempt.
                startConnection(billingConnectionState)
            }
        })
    }

    fun endConnection() {
        Log.i("zentelix", "Terminating connection")
        billingClient.endConnection()
    }

    private fun onAcknowledged(purchase: Purchase, billingResult: BillingResult) {
        // Needs both an OK result and purchaseState 1, the library's PURCHASED state, so a pending
        // purchase does not turn premium on.
        if (billingResult.responseCode == 0 && purchase.purchaseState == 1) {
            premiumActiveState.value = true
        }
    }

    private fun onQueryPurchases(billingResult: BillingResult, purchaseList: List<Purchase>) {
        // On OK the flow takes the queried list, which may be empty. On failure the previous list
        // is kept and only the message is logged.
        if (billingResult.responseCode == 0) {
            if (purchaseList.isNotEmpty()) {
                purchasesState.value = purchaseList
            } else {
                purchasesState.value = emptyList()
            }
        } else {
            Log.e("zentelix", billingResult.debugMessage)
        }
    }
}
