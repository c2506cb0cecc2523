/*
 * Builds the subscription screen. subscriptionScreen obtains a SubscriptionViewModel and turns its
 * uiState and billingState into state holders. It hands these, with the context, to a
 * PremiumCardContent placed inside AppScaffold. That card either shows an expiry or calls
 * billingItems. billingItems calls only h2_2.a while billingState.loading is true, and otherwise
 * emits one row per product with a buy button. After its body, each of the two composables
 * registers a callback that re-enters it through updateSubscriptionScreen or updateBillingItems
 * with the lowest bit of changed set.
 */
package app.subscription.ui

import android.content.Context
import androidx.compose.foundation.layout.b0_2
import androidx.compose.foundation.layout.h0_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.lifecycle.i_2
import app.billing.BillingState
import app.scaffold.AppScaffold
import b4.g_2
import com.zentelix.android.feature.subscription.viewmodel.SubscriptionViewModel
import o2.h2_2
import o2.h4_2
import o2.q1_2
import o2.r_2
import r2.g3_2
import r2.j_2
import r2.l_2
import r2.o_2
import r2.r3_2
import r2.w3_2
import u1.y_2
import u4.h_2
import ui.subscription.SubscriptionUiState

/**
 * It takes no data arguments; everything it shows comes from the context and view model looked up
 * below.
 */
fun subscriptionScreen(
    composer: l_2,
    changed: Int
) {
    val composer1 = composer.q(-1497926017)
    // The body runs when changed is non-zero or composer1.t() is false. For example, with changed
    // = 0 and t() true, only composer1.z() runs and nothing is emitted.
    if (changed != 0 || !composer1.t()) {
        if (o_2.J()) {
            o_2.S(-1497926017, changed, -1, "com.zentelix.android.feature.subscription.screen.SubscriptionScreen (SubscriptionScreen.kt:38)")
        }
        val context: Context = composer1.O(AndroidCompositionLocals_androidKt.g())
        composer1.e(1890788296)
        // With no owner, error throws an IllegalStateException carrying that message, and nothing
        // of the screen is built.
        val current = t6.a_2.a_5.a(composer1, t6.a_2.c)
            ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val factory = o6.a_2.a(current, composer1, 0)
        composer1.e(1729797275)
        val extras: s6.a_2 = if (current is i_2) current.m() else s6.a_2.a_3.b
        // The view model is looked up by SubscriptionViewModel's class with this owner, factory
        // and extras, and the cast below relies on that class argument. The two N calls follow the
        // two e calls above.
        val viewModel = t6.c_2.c(SubscriptionViewModel::class.java, current, null, factory, extras, composer1, 36936, 0)
        composer1.N()
        composer1.N()

        val model = viewModel as SubscriptionViewModel
        // Neither holder is read here. PremiumCardContent reads them through readSubscriptionState
        // and readBillingState, so only the card body depends on their values.
        val subscriptionState = g3_2.b(model.uiState, null, composer1, 0, 1)
        val billingState = g3_2.b(model.billingState, null, composer1, 0, 1)
        // One rowModifier is made per pass here and shared with the card, where it is the second
        // modifier passed to h_2.d in renderCard.
        val rowModifier = androidx.compose.foundation.h_2.a(0, composer1, 0, 1)
        AppScaffold(
            null,
            null,
            null,
            z2.c_2.e(
                867037763,
                true,
                { _: y_2, scaffoldComposer: l_2, scaffoldChanged: Int ->
                    if ((scaffoldChanged and 0x11) == 16 && scaffoldComposer.t()) {
                        scaffoldComposer.z()
                    } else {
                        if (o_2.J()) {
                            o_2.S(867037763, scaffoldChanged, -1, "com.zentelix.android.feature.subscription.screen.SubscriptionScreen.<anonymous> (SubscriptionScreen.kt:46)")
                        }
                        // r_2.a receives a modifier built with 8f and the card body wrapped by
                        // z2.c_2.e. A new PremiumCardContent instance is constructed each time
                        // this lambda body runs.
                        r_2.a(
                            h0_2.f(b0_2.i(androidx.compose.ui.d_2.a_5, h_2.m(8f)), 0.0f, 1, null),
                            null,
                            null,
                            null,
                            null,
                            z2.c_2.e(
                                547658897,
                                true,
                                PremiumCardContent(rowModifier, context, model, subscriptionState, billingState),
                                scaffoldComposer,
                                54
                            ) as (u1.c_2, l_2, Int) -> Unit,
                            scaffoldComposer,
                            196614,
                            30
                        )
                        if (o_2.J()) {
                            o_2.R()
                        }
                    }
                },
                composer1,
                54
            ) as (y_2, l_2, Int) -> Unit,
            composer1,
            3072,
            7
        )
        if (o_2.J()) {
            o_2.R()
        }

    } else {
        composer1.z()
    }
    // A restart callback is registered only when composer1.x() returns non-null. It captures the
    // changed this call received.
    val endRestartGroup = composer1.x()
    if (endRestartGroup != null) {
        endRestartGroup.a { restartComposer, restartChanged ->
            updateSubscriptionScreen(changed, restartComposer, restartChanged)
        }
    }
}

/**
 * It receives the billing state, a map from string key to product, and the callback that starts a
 * purchase. Each map key reaches buyItem as its second argument.
 */
fun billingItems(
    billingState: BillingState,
    products: Map<String, com.android.billingclient.api.l_2>,
    buyItem: (com.android.billingclient.api.l_2, String) -> Unit,
    composer: l_2,
    changed: Int
) {
    val composer1 = composer.q(-400658505)
    var changed1 = changed
    // Each block fills a bit pair in changed1 only when the caller left that pair at zero: 4 or 2
    // for billingState, 32 or 16 for products, 256 or 128 for buyItem. With changed = 0 and all
    // three checks false, changed1 = 2 or 16 or 128 = 146.
    if ((changed and 6) == 0) {
        changed1 = (if (composer1.S(billingState)) 4 else 2) or changed
    }
    if ((changed and 0x30) == 0) {
        changed1 = changed1 or if (composer1.k(products)) 32 else 16
    }
    if ((changed and 0x180) == 0) {
        changed1 = changed1 or if (composer1.k(buyItem)) 256 else 128
    }
    // 146 and 0x93 is 146, so the body is skipped when composer1.t() is true. If billingState
    // alone is flagged, changed1 = 148, and 148 and 0x93 is 144, so the body runs.
    if ((changed1 and 0x93) == 146 && composer1.t()) {
        composer1.z()
    } else {
        if (o_2.J()) {
            o_2.S(-400658505, changed1, -1, "com.zentelix.android.feature.subscription.screen.BillingItems (SubscriptionScreen.kt:101)")
        }
        // While loading, no product rows are emitted, even when products is not empty.
        if (billingState.loading) {
            composer1.T(-991635323)
            h2_2.a(
                null,
                0L,
                0.0f,
                0L,
                0,
                composer1,
                0,
                31
            )
            composer1.H()
        } else {
            composer1.T(-991554258)
            // One row per product: description, price of the first pricing phase and a buy button
            for (entry in products.entries) {
                // Rows follow products.entries iteration order, and an empty map emits no rows.
                // The spacing of 16f feeds both the second value given to b0_2.m and the argument
                // of d_2.a.n.
                val spacing = 16f
                val rowModifier = b0_2.m(androidx.compose.ui.d_2.a_5, 0.0f, h_2.m(spacing), 0.0f, 0.0f, 13, null)
                val verticalAlignment = d3.c_2.a.i()
                val measurePolicy = androidx.compose.foundation.layout.e0_2.b(
                    androidx.compose.foundation.layout.d_2.a.n(h_2.m(spacing)),
                    verticalAlignment,
                    composer1,
                    54
                )
                // This follows the same node sequence as renderCard: hash, E() and modifier first,
                // then s(), the start chosen by n(), the w3_2.b writes, and composer1.P() at the
                // end of the loop body.
                val compositeKeyHash = j_2.a(composer1, 0)
                val localMap = composer1.E()
                val materializedModifier = androidx.compose.ui.c_2.e(composer1, rowModifier)
                val nodeCompanion = g_2.i
                val nodeFactory = nodeCompanion.a()
                if (composer1.v() == null) {
                    j_2.c()
                }
                composer1.s()
                if (composer1.n()) {
                    composer1.U(nodeFactory)
                } else {
                    composer1.G()
                }
                val updater = w3_2.a(composer1)
                w3_2.b(updater, measurePolicy, nodeCompanion.c())
                w3_2.b(
                    updater,
                    localMap,
                    nodeCompanion.e()
                )
                val setCompositeKeyHash = nodeCompanion.b()
                if (updater.n() || updater.f() != compositeKeyHash) {
                    updater.I(compositeKeyHash)
                    updater.R(compositeKeyHash, setCompositeKeyHash)
                }
                w3_2.b(
                    updater,
                    materializedModifier,
                    nodeCompanion.d()
                )
                h4_2.b(
                    entry.value.a(),
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    q1_2
                        .a
                        .c(
                            composer1,
                            q1_2.b
                        )
                        .j(),
                    composer1,
                    0,
                    0,
                    65534
                )
                // A null at e(), b() or the inner a(), or an empty list at either firstOrNull,
                // gives an empty string. The row is still emitted, with a blank price text.
                val billingPrice = entry.value.e()?.firstOrNull()?.b()?.a()?.firstOrNull()?.a() ?: ""
                h4_2.b(
                    billingPrice,
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    q1_2
                        .a
                        .c(
                            composer1,
                            q1_2.b
                        )
                        .j(),
                    composer1,
                    0,
                    0,
                    65534
                )
                composer1.T(1318815203)
                // With buyItem's bits at 256, changed1 and 0x380 is 256 and the callback counts as
                // changed; at 128 it does not. For example, changed1 = 146 gives 128, so the
                // result is false.
                val buyItemChanged = (changed1 and 0x380) == 256
                // Using or evaluates composer1.k(entry) even when buyItemChanged is already true.
                val invalid = composer1.k(entry) or buyItemChanged
                var onClick = composer1.f()
                if (invalid || onClick == l_2.a.a()) {
                    // The stored onClick captures this entry and the current buyItem. It is
                    // rebuilt only when either is flagged or nothing usable was stored, so
                    // otherwise each row keeps its earlier lambda.
                    onClick = { buyItem.invoke(entry.value, entry.key) }
                    composer1.I(onClick)
                }
                composer1.H()
                // Every row passes the same BuyButtonSingletons.buyButtonLambda as content, so
                // onClick is the only per-row difference in this call.
                o2.l_2.c(
                    onClick as () -> Unit,
                    null,
                    false,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    BuyButtonSingletons.buyButtonLambda,
                    composer1,
                    805306368,
                    510
                )
                // composer1.P() ends each row's node inside the loop, so every iteration opens and
                // closes its own node.
                composer1.P()
            }
            composer1.H()
        }
        if (o_2.J()) {
            o_2.R()
        }
    }
    // The callback captures the original arguments and changed, so a restart calls billingItems
    // again with the same billingState, products and buyItem.
    val endRestartGroup = composer1.x()
    if (endRestartGroup != null) {
        endRestartGroup.a { restartComposer, restartChanged ->
            updateBillingItems(billingState, products, buyItem, changed, restartComposer, restartChanged)
        }
    }
}

/**
 * It returns the holder's current value on every call. PremiumCardContent calls it again for each
 * use rather than keeping one result.
 */
fun readSubscriptionState(state: r3_2<SubscriptionUiState>): SubscriptionUiState {
    return state.value
}

fun readBillingState(state: r3_2<BillingState>): BillingState {
    return state.value
}

/**
 * Re-enters subscriptionScreen with changed or 1 (for example, 0 becomes 1), passed through
 * r2.h2_2.a.
 */
private fun updateSubscriptionScreen(
    changed: Int,
    composer: l_2,
    restartChanged: Int
) {
    subscriptionScreen(composer, r2.h2_2.a(changed or 1))
}

/**
 * It does for billingItems what updateSubscriptionScreen does for the screen: it forwards the
 * captured arguments unchanged and passes changed or 1 through r2.h2_2.a.
 */
private fun updateBillingItems(
    billingState: BillingState,
    products: Map<String, com.android.billingclient.api.l_2>,
    buyItem: (com.android.billingclient.api.l_2, String) -> Unit,
    changed: Int,
    composer: l_2,
    restartChanged: Int
) {
    billingItems(
        billingState,
        products,
        buyItem,
        composer,
        r2.h2_2.a(changed or 1)
    )
}
