/*
 * Exposes subscription products, purchases and the paid-period expiry to the UI, and starts
 * subscription purchases through BillingManager. On construction it connects billing, and two
 * coroutines copy the manager's product details and purchases into uiState. Acknowledged purchases
 * are sent to the server through userUseCase, and a successful reply becomes the current user's
 * paidPeriodExp. buy launches the billing flow for the cheapest offer and then watches
 * premiumActive to save purchases again, while onCleared ends the connection.
 */
package com.zentelix.android.feature.subscription.viewmodel

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing.BillingManager
import app.billing.BillingState
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import common.Resource
import ui.subscription.SubscriptionUiState
import usecase.AuthUseCase
import usecase.UserUseCase

class SubscriptionViewModel(
    private val authCase: AuthUseCase,
    private val userUseCase: UserUseCase,
    private val billingManager: BillingManager
) : ViewModel() {

    private val _uiState = MutableStateFlow(SubscriptionUiState())
    val uiState: StateFlow<SubscriptionUiState> = _uiState.asStateFlow()

    private val _purchases = MutableStateFlow(BillingState())
    val purchases: StateFlow<BillingState> = _purchases.asStateFlow()

    private var buyJob: Job? = null

    init {
        // The billing manager receives _purchases itself, and purchases exposes that same flow
        // read-only.
        billingManager.startConnection(_purchases)
        // Each collector suspends while its flow is active, so they run in separate coroutines to
        // keep one from blocking the other.
        viewModelScope.launch {
            getPurchaseList()
        }
        viewModelScope.launch {
            getProductList()
        }
        updateExpiryDate()
    }

    /**
     * Returns a new list with the same offer objects in the same order; the offers themselves are
     * shared, not copied.
     */
    private fun copyOfferList(offerList: List<ProductDetails.SubscriptionOfferDetails>): List<ProductDetails.SubscriptionOfferDetails> {
        val copy = mutableListOf<ProductDetails.SubscriptionOfferDetails>()
        for (offer in offerList) {
            copy.add(offer)
        }
        return copy
    }

    private suspend fun savePurchasesToServer(purchases: List<Purchase>) {
        // Only a Success with non-null data updates the user; other results and a missing current
        // user leave it unchanged.
        userUseCase.updatePaidPeriod(purchases).collectLatest { resourceResult ->
            if (resourceResult is Resource.Success) {
                resourceResult.data?.let { paidPeriod ->
                    authCase.getCurrentUser()?.paidPeriodExp = paidPeriod
                }
            }
        }
    }

    private fun buildFlowParams(product: ProductDetails, selectedOfferToken: String): BillingFlowParams.Builder {
        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(product)
                .setOfferToken(selectedOfferToken)
                .build()
        )
        return BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList)
    }

    private suspend fun getProductList() {
        billingManager.productDetails.collectLatest { productList ->
            _uiState.update { state ->
                state.copy(products = productList)
            }
        }
    }

    private suspend fun getPurchaseList() {
        // collectLatest cancels an unfinished server save when a newer purchase list arrives.
        billingManager.purchases.collectLatest { purchases ->
            _uiState.update { state ->
                state.copy(purchases = purchases)
            }
            // Save the filtered purchases to the server
            val validPurchases = purchases.filter { it.isAcknowledged }
            if (validPurchases.isNotEmpty()) {
                savePurchasesToServer(validPurchases)
            }
        }
    }

    // Picks the offer that has the pricing phase with the lowest price
    private fun selectOfferToken(offers: List<ProductDetails.SubscriptionOfferDetails>): String {
        // Keeps the token of the offer with the single cheapest phase, not the cheapest total:
        // offers A [0, 9990000] and B [4990000] pick A because 0 is lowest. Ties keep the earlier
        // offer, and with no offers the token stays as initialised.
        var totalPrice = Long.MAX_VALUE
        var selectedOfferToken = String()

        if (offers.isNotEmpty()) {
            for (offer in offers) {
                offer.pricingPhases.pricingPhaseList.forEach {
                    if (it.priceAmountMicros < totalPrice) {
                        totalPrice = it.priceAmountMicros
                        selectedOfferToken = offer.offerToken
                    }
                }
            }
        }
        return selectedOfferToken
    }

    private fun updateExpiryDate() {
        // Read once at construction; if there is no user or no expiry, expPeriod keeps its
        // default.
        authCase.getCurrentUser()?.paidPeriodExp?.let { paidPeriodExp ->
            _uiState.update { state ->
                state.copy(expPeriod = paidPeriodExp)
            }
        }
    }

    override fun onCleared() {
        billingManager.endConnection()
    }

    fun buy(activity: Activity, product: ProductDetails) {
        val productOfferCopy = product.subscriptionOfferDetails?.let { copyOfferList(it) }
        val selectedOfferToken = productOfferCopy?.let { selectOfferToken(it) }
        // A product without subscription offers yields null here, so no billing flow starts,
        // though the watcher below is still restarted.
        val flowParams = selectedOfferToken?.let { token ->
            buildFlowParams(product, token)
        }
        flowParams?.let {
            billingManager.launchBillingFlow(activity, it.build())
        }
        buyJob?.cancel()
        buyJob = viewModelScope.launch {
            // Each new premiumActive value cancels the inner purchases collection; while it is
            // true, every purchase list, acknowledged or not, is saved.
            billingManager.premiumActive.collectLatest { premiumActive ->
                if (premiumActive) {
                    billingManager.purchases.collectLatest { purchases ->
                        savePurchasesToServer(purchases)
                    }
                }
            }
        }
    }
}
