/*
 * Keeps one shared body for the buy button's content. It is created once when the object
 * initializes, and every product row that billingItems draws reuses it. buyButtonLambda hands
 * BuyButtonContent.renderBuyButton to z2.c_2.c under the key -1762362217, which is the same key
 * renderBuyButton passes to o_2.S. It casts the result to the three-argument function type that
 * o2.l_2.c receives in billingItems.
 */
package app.subscription.ui

import com.zentelix.android.R
import o2.h4_2
import u1.e0_2
import z2.c_2

object BuyButtonSingletons {
    // Content of the text button that buys a product
    val buyButtonLambda: (e0_2, r2.l_2, Int) -> Unit = c_2.c(
            -1762362217,
            false,
            BuyButtonContent::renderBuyButton,
    ) as (e0_2, r2.l_2, Int) -> Unit

    internal object BuyButtonContent {
        fun renderBuyButton(
            buttonScope: e0_2,
            composer: r2.l_2,
            changed: Int,
        ) {
            // Only the 0x11 bits of changed are tested. With changed = 16 the result is 16, so if
            // composer.t() is also true only composer.z() runs. With changed = 17 the result is
            // 17, so the button_buy text is emitted.
            if ((changed and 0x11) == 16 && composer.t()) {
                composer.z()
            } else {
                if (r2.o_2.J()) {
                    r2.o_2.S(
                        -1762362217,
                        changed,
                        -1,
                        "com.zentelix.android.feature.subscription.screen.ComposableSingletons\$SubscriptionScreenKt.lambda-1.<anonymous> (SubscriptionScreen.kt:130)"
                    )
                }
                h4_2.b(
                    e4.f_2.a(R.string.button_buy, composer, 6),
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
                    null,
                    composer,
                    0,
                    0,
                    131070
                )
                if (r2.o_2.J()) {
                    r2.o_2.R()
                }
            }
        }
    }
}
