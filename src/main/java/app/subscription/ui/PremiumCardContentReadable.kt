package app.subscription.ui

import android.content.Context
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.billing.BillingState
import app.zentelix.support.formatDate
import app.zentelix.support.Utils.Helper
import app.util.findActivity
import com.android.billingclient.api.ProductDetails
import com.zentelix.android.R
import com.zentelix.android.feature.subscription.viewmodel.SubscriptionViewModel
import java.util.Date
import ui.subscription.SubscriptionUiState

/**
 * Card body for the subscription screen: the premium description, then either the expiry of a
 * running subscription or the products to buy. rowModifier scrolls the card's column.
 */
@Composable
internal fun PremiumCardContent(
    rowModifier: ScrollState,
    context: Context,
    model: SubscriptionViewModel,
    subscriptionState: State<SubscriptionUiState>,
    billingState: State<BillingState>
) {
    Column(modifier = Modifier.padding(8.dp).verticalScroll(rowModifier)) {
        Text(stringResource(R.string.premium_version_desc), style = MaterialTheme.typography.bodyLarge)
        // A running subscription shows its expiry and stores it on the current user; otherwise the
        // products are offered
        val expPeriod = readSubscriptionState(subscriptionState).expPeriod
        if (expPeriod != null && expPeriod.compareTo(Date()) > 0) {
            // Unlike the other texts, this one has 16 top padding.
            Text(
                stringResource(R.string.exp_date, formatDate(expPeriod)),
                modifier = Modifier.padding(top = 16.dp),
                style = MaterialTheme.typography.labelLarge
            )
            // With no current user nothing is stored. The expiry is saved on every pass through
            // this branch, not only the first.
            val currentUser = Helper.getCurrentUser(context)
            currentUser?.paidPeriodExp = expPeriod
            if (currentUser != null) {
                Helper.saveCurrentUser(context, currentUser)
            }
        } else {
            val billing = readBillingState(billingState)
            val products = readSubscriptionState(subscriptionState).products
            // The lambda is rebuilt only when context or model differs. Otherwise the stored
            // instance is reused, so billingItems keeps receiving the same buyItem.
            val buyItem = remember(context, model) {
                { product: ProductDetails, s: String -> buyProduct(context, model, product, s) }
            }
            billingItems(billing, products, buyItem)
        }
    }
}

private fun buyProduct(
    context: Context,
    model: SubscriptionViewModel,
    product: ProductDetails,
    s: String
) {
    // With no Activity reachable from context, the purchase is dropped without any message.
    val activity = context.findActivity()
    if (activity != null) {
        model.buy(activity, product)
    }
}
