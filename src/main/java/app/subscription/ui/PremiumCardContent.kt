/*
 * Draws the subscription card: a description text, then either the expiry of a running
 * subscription or the products to buy. subscriptionScreen builds PremiumCardContent with the
 * screen's modifier, context, view model and two state holders, and passes it on as a
 * three-argument function whose invoke forwards to renderCard. Each pass reads current values
 * through readSubscriptionState and readBillingState, so a new expiry or product list changes what
 * is drawn. A purchase flows from a row's button through the cached buyItem lambda into buyProduct
 * and then SubscriptionViewModel.purchase.
 */
package app.subscription.ui

import android.content.Context
import androidx.compose.foundation.j_2
import androidx.compose.foundation.layout.b0_2
import androidx.compose.foundation.layout.k_2
import app.billing.BillingState
import app.date.formatDate
import app.zentelix.support.Helper
import app.util.findActivity
import b4.g_2
import com.zentelix.android.R
import com.zentelix.android.feature.subscription.viewmodel.SubscriptionViewModel
import java.util.Date
import o2.h4_2
import o2.q1_2
import r2.l_2
import r2.o_2
import r2.r3_2
import r2.w3_2
import u1.c_2
import u4.h_2
import ui.subscription.SubscriptionUiState

/**
 * Constructor arguments are captured once per instance. The two r3_2 holders are read through
 * their value on each renderCard call, so every pass sees their latest contents.
 */
internal class PremiumCardContent(
    private val rowModifier: j_2,
    private val context: Context,
    private val model: SubscriptionViewModel,
    private val subscriptionState: r3_2<SubscriptionUiState>,
    private val billingState: r3_2<BillingState>
) : (c_2, l_2, Int) -> Unit {
    fun renderCard(
            cardScope: c_2,
            composer: l_2,
            changed: Int
        ) {
            // This is the same 0x11 test as the buy button: changed = 16 with composer.t() true
            // calls only composer.z(), and nothing of the card is emitted.
            if ((changed and 0x11) == 16 && composer.t()) {
                composer.z()
            } else {
                if (o_2.J()) {
                    o_2.S(
                        547658897,
                        changed,
                        -1,
                        "com.zentelix.android.feature.subscription.screen.SubscriptionScreen.<anonymous>.<anonymous> (SubscriptionScreen.kt:51)"
                    )
                }
                val paddedModifier = b0_2.i(
                    androidx.compose.ui.d_2.a_5,
                    h_2.m(8f)
                )
                val columnModifier = androidx.compose.foundation.h_2.d(
                    paddedModifier,
                    rowModifier,
                    false,
                    null,
                    false,
                    14,
                    null
                )
                val measurePolicy = k_2.a(
                    androidx.compose.foundation.layout.d_2.a.g(),
                    d3.c_2.a.k(),
                    composer,
                    0
                )
                // The hash, the composer.E() result and the modifier are all taken before
                // composer.s(). They are written into the node through w3_2.b only after one of
                // the two start paths below has run.
                val compositeKeyHash = r2.j_2.a(composer, 0)
                val localMap = composer.E()
                val materializedModifier = androidx.compose.ui.c_2.e(composer, columnModifier)
                val nodeCompanion = g_2.i
                val nodeFactory = nodeCompanion.a()
                // r2.j_2.c() runs only when composer.v() returns null. Then composer.n() picks
                // U(nodeFactory), which uses the factory from g_2.i.a(), or G(), which leaves the
                // factory unused.
                if (composer.v() == null) {
                    r2.j_2.c()
                }
                composer.s()
                if (composer.n()) {
                    composer.U(nodeFactory)
                } else {
                    composer.G()
                }
                val updater = w3_2.a(composer)
                w3_2.b(updater, measurePolicy, nodeCompanion.c())
                w3_2.b(
                    updater,
                    localMap,
                    nodeCompanion.e()
                )
                val setCompositeKeyHash = nodeCompanion.b()
                // The hash is written only when updater.n() is true or the stored updater.f()
                // differs from compositeKeyHash. On a later pass with an equal hash, both calls
                // are skipped.
                if (updater.n() || updater.f() != compositeKeyHash) {
                    updater.I(compositeKeyHash)
                    updater.R(compositeKeyHash, setCompositeKeyHash)
                }
                w3_2.b(
                    updater,
                    materializedModifier,
                    nodeCompanion.d()
                )
                // The description is emitted first on every pass, ahead of both branches, with the
                // a() value from the q1_2 entry; the expiry text below uses j() instead.
                h4_2.b(
                    e4.f_2.a(
                        R.string.premium_version_desc,
                        composer,
                        6
                    ),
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
                            composer,
                            q1_2.b
                        )
                        .a(),
                    composer,
                    0,
                    0,
                    65534
                )
                // A running subscription shows its expiry and stores it on the current user;
                // otherwise the products are offered
                if (readSubscriptionState(subscriptionState).expPeriod != null &&
                    readSubscriptionState(subscriptionState).expPeriod!!.compareTo(Date()) > 0
                ) {
                    // The date test is strict: an expiry equal to the current instant, or any
                    // earlier one, falls to the products branch. Each branch opens with its own T
                    // key and closes with composer.H() at its end.
                    composer.T(-1688201094)
                    // formatDate receives the same expiry that passed the check, and its result is
                    // the single format argument of the exp_date string resource.
                    h4_2.b(
                        e4.f_2.b(
                            R.string.exp_date,
                            arrayOf(formatDate(readSubscriptionState(subscriptionState).expPeriod)),
                            composer,
                            6
                        ),
                        b0_2.m(
                            androidx.compose.ui.d_2.a_5,
                            0.0f,
                            h_2.m(16f),
                            0.0f,
                            0.0f,
                            13,
                            null
                        ),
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
                                composer,
                                q1_2.b
                            )
                            .j(),
                        composer,
                        48,
                        0,
                        65532
                    )
                    // This runs on every pass through this branch. When getCurrentUser returns
                    // null nothing is stored; otherwise the expiry is set on the user and
                    // saveCurrentUser writes it back with the same context.
                    val currentUser = Helper.getCurrentUser(context)
                    currentUser?.setPaidPeriodExp(readSubscriptionState(subscriptionState).expPeriod)
                    if (currentUser != null) {
                        Helper.saveCurrentUser(context, currentUser)
                    }
                    composer.H()
                } else {
                    composer.T(-1687363164)
                    val billing = readBillingState(billingState)
                    val products = readSubscriptionState(subscriptionState).products
                    composer.T(-192973792)
                    // The two Booleans are joined with or rather than ||, so composer.k(model) is
                    // still called when the context check has already returned true.
                    val contextChanged = composer.k(context)
                    val invalid = contextChanged or composer.k(model)
                    var buyItem = composer.f()
                    // A new buyItem lambda is built and stored with composer.I only when context
                    // or model was flagged, or when composer.f() returned the l_2.a.a() value.
                    // Otherwise the lambda that composer.f() returned is reused unchanged.
                    if (invalid || buyItem == l_2.a.a()) {
                        buyItem = { product: com.android.billingclient.api.l_2, s: String ->
                            buyProduct(
                                context,
                                model,
                                product,
                                s
                            )
                        }
                        composer.I(buyItem)
                    }
                    composer.H()
                    // Passing changed = 0 makes billingItems compute all three of its argument bit
                    // pairs itself.
                    billingItems(
                        billing,
                        products,
                        buyItem as (com.android.billingclient.api.l_2, String) -> Unit,
                        composer,
                        0
                    )
                    composer.H()
                }
                // composer.P() ends the node begun at composer.s(). Both branches must emit their
                // children before it, or those children would land outside this node.
                composer.P()
                if (o_2.J()) {
                    o_2.R()
                }
            }
        }

    /**
     * This lets an instance stand wherever a (c_2, l_2, Int) -> Unit is expected, such as the
     * z2.c_2.e call in subscriptionScreen, which uses the same key 547658897 as renderCard.
     */
    override fun invoke(cardScope: c_2, composer: l_2, changed: Int) {
        renderCard(cardScope, composer, changed)
    }

    private fun buyProduct(
        context: Context,
        model: SubscriptionViewModel,
        product: com.android.billingclient.api.l_2,
        s: String
    ) {
        // A purchase starts only when findActivity returns an activity for the context; otherwise
        // the click has no effect.
        val activity = findActivity(context)
        if (activity != null) {
            model.purchase(activity, product)
        }
    }
}
