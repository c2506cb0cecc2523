package veldalix.owners.screen

import androidx.compose.foundation.layout.h0_2
import androidx.compose.ui.d_2
import app.scaffold.Loader
import r2.l_2
import r2.o_2
import v1.c_2

/** Shows the loader inside a list item; skipped when nothing changed and the composer allows skipping. */
internal object OwnerItemLambda : Function3<c_2, l_2, Int, Unit> {
    override fun invoke(
        item: c_2,
        composer: l_2,
        changed: Int,
    ) {
        // Same bit test as the search bar content: changed = 48 gives 48 and 0x11 = 16, so it may
        // skip.
        if ((changed and 0x11) != 16 || !composer.t()) {
            if (o_2.J()) {
                o_2.S(
                    -1757748086, changed, -1, "com.example.android.feature.veldalix.owners.screen." +
                            "ComposableSingletons\$VeldalixOwnersScreenKt.lambda-1.<anonymous> (VeldalixOwnersScreen.kt:69)"
                )
            }
            Loader(h0_2.f(d_2.a_5, 0.0f, 1, null), composer, 6, 0)
            if (o_2.J()) {
                o_2.R()
            }
        } else {
            // Reached only when the bit test gives 16 and composer.t() is true; the loader is not
            // called.
            composer.z()
        }
    }
}
