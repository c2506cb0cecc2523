/*
 * Body of ReviewsComposables.searchFieldContent, key 839328755; it passes the hint_search string
 * resource through f_2.a and hands the result to h4_2.b, between o_2.S and o_2.R calls.
 */
package reviews.screen

import com.zentelix.android.R
import e4.f_2
import o2.h4_2
import r2.l_2
import r2.o_2

/** Shows the search hint text; skipped when nothing changed and the composer allows skipping. */
internal object SearchFieldLambda : Function2<l_2, Int, Unit> {
    override fun invoke(
        composer: l_2,
        changed: Int,
    ) {
        // Example: changed = 3 gives 3 and 3 = 3, not 2, so the body runs without consulting
        // composer.t().
        if ((changed and 3) != 2 || !composer.t()) {
            if (o_2.J()) {
                o_2.S(
                    839328755, changed, -1, "com.example.android.feature.account.reviews.screen." +
                            "ComposableSingletons\$ReviewsScreenKt.lambda-1.<anonymous> (ReviewsScreen.kt:136)"
                )
            }
            h4_2.b(
                f_2.a(R.string.hint_search, composer, 6),
                null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                0, null, null, composer, 0, 0, 131070
            )
            if (o_2.J()) {
                o_2.R()
            }
        } else {
            composer.z()
        }
    }
}
