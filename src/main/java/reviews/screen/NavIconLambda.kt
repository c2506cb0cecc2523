/*
 * Body of ReviewsComposables.navIconContent, registered there under the same key -1116818158 that
 * it passes to o_2.S; it draws via h1_2.b, bracketed by o_2.S and o_2.R.
 */
package reviews.screen

import k2.r_2
import o2.h1_2
import r2.l_2
import r2.o_2

/** Shows the icon; skipped when nothing changed and the composer allows skipping. */
internal object NavIconLambda : Function2<l_2, Int, Unit> {
    override fun invoke(
        composer: l_2,
        changed: Int,
    ) {
        // Example: changed = 2 gives 2 and 3 = 2, so only composer.t() decides; changed = 0 always
        // runs the body.
        if ((changed and 3) != 2 || !composer.t()) {
            if (o_2.J()) {
                o_2.S(
                    -1116818158, changed, -1, "com.example.android.feature.account." +
                            "reviews.screen.ComposableSingletons\$ReviewsScreenKt.lambda-2.<anonymous> (ReviewsScreen.kt:137)"
                )
            }
            h1_2.b(
                r_2.a(i2.a_2.a.a()),
                null,
                null,
                0L,
                composer,
                48,
                12
            )
            if (o_2.J()) {
                o_2.R()
            }
        } else {
            composer.z()
        }
    }
}
