/*
 * Body of ReviewsComposables.searchBarContent, key -1022029843; it draws nothing, so its only work
 * is the o_2.S and o_2.R pair.
 */
package reviews.screen

import r2.l_2
import r2.o_2
import u1.c_2

/** Empty search bar content; only records the trace events. */
internal object SearchBarLambda : Function3<c_2, l_2, Int, Unit> {
    override fun invoke(
        searchBar: c_2,
        composer: l_2,
        changed: Int,
    ) {
        // Mask 0x11 keeps bits 16 and 1: changed = 16 defers to composer.t(), while changed = 17
        // runs the body.
        if ((changed and 0x11) != 16 || !composer.t()) {
            if (o_2.J()) {
                o_2.S(
                    -1022029843, changed, -1, "com.example.android.feature.account." +
                            "reviews.screen.ComposableSingletons\$ReviewsScreenKt.lambda-3.<anonymous> (ReviewsScreen.kt:147)"
                )
            }
            if (o_2.J()) {
                o_2.R()
            }
        } else {
            composer.z()
        }
    }
}
