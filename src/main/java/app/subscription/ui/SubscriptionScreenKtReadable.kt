package app.subscription.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.billing.BillingState
import app.scaffold.LGScaffold
import com.android.billingclient.api.ProductDetails
import com.zentelix.android.feature.subscription.viewmodel.SubscriptionViewModel
import ui.subscription.SubscriptionUiState

/**
 * Entry point of the subscription screen. It obtains SubscriptionViewModel, collects uiState and
 * billingState, and shows one card inside LGScaffold.
 */
@Composable
fun subscriptionScreen() {
    val context: Context = LocalContext.current
    // Fails with an error when no ViewModelStoreOwner is in scope.
    val model: SubscriptionViewModel = viewModel()
    val subscriptionState = model.uiState.collectAsState()
    val billingState = model.purchases.collectAsState()
    val rowModifier = rememberScrollState()
    LGScaffold {
        Card(modifier = Modifier.padding(8.dp).fillMaxWidth()) {
            PremiumCardContent(rowModifier, context, model, subscriptionState, billingState)
        }
    }
}

/**
 * Shows a progress indicator alone while billingState.isLoading is true; otherwise it shows one
 * row per product. An empty map produces no rows.
 */
@Composable
fun billingItems(
    billingState: BillingState,
    products: Map<String, ProductDetails>,
    buyItem: (ProductDetails, String) -> Unit
) {
    if (billingState.isLoading) {
        CircularProgressIndicator()
    } else {
        // One row per product: description, price of the first pricing phase and a buy button
        for (entry in products.entries) {
            // The same 16 serves as the row's top padding and as the gap between its children.
            val spacing = 16.dp
            Row(
                modifier = Modifier.padding(top = spacing),
                horizontalArrangement = Arrangement.spacedBy(spacing),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(entry.value.description, style = MaterialTheme.typography.labelLarge)
                // Takes the first offer, then its first pricing phase. Any null or empty list
                // along the chain gives an empty string.
                val billingPrice = entry.value.subscriptionOfferDetails?.firstOrNull()
                    ?.pricingPhases?.pricingPhaseList?.firstOrNull()?.formattedPrice ?: ""
                Text(billingPrice, style = MaterialTheme.typography.labelLarge)
                // The click passes both the product and its map key. The stored lambda is kept
                // until entry or buyItem changes.
                val onClick = remember(entry, buyItem) { { buyItem.invoke(entry.value, entry.key) } }
                TextButton(onClick = onClick, content = BuyButtonSingletons.buyButtonLambda)
            }
        }
    }
}

/**
 * Returns state.value at the moment of the call; nothing is cached between calls.
 */
fun readSubscriptionState(state: State<SubscriptionUiState>): SubscriptionUiState {
    return state.value
}

fun readBillingState(state: State<BillingState>): BillingState {
    return state.value
}
