/*
 * Holds two lambdas, each created once through c_2.c with a fixed key. One passes the my_swatches
 * string to h4_2.b; the other passes the outline_camera_alt_24 drawable and an h0_2.q value built
 * from iconSize to h1_2.a.
 */
package account.profile.ui

import androidx.compose.foundation.layout.h0_2
import androidx.compose.ui.d_2
import com.zentelix.android.R
import e4.f_2
import o2.h1_2
import o2.h4_2
import r2.l_2
import r2.o_2
import z2.c_2

// Static list item parts used by SwatchesCount
internal object SwatchesCountSingletons {
	/**
	 * Each lambda calls composer.z() instead of its body only when the low two bits of changed
	 * equal 2 and composer.t() is true, so changed = 0 or 3 always runs the body.
	 */
	val headline =
		c_2.c(-1912876995, false, { composer: l_2, changed: Int ->
			if (changed and 3 == 2 && composer.t()) composer.z() else {
				if (o_2.J()) {
					o_2.S(-1912876995, changed, -1,
						"com.zentelix.android.feature.account.profile.screen.ui.ComposableSingletons\$SwatchesCountKt.lambda-1.<anonymous> (SwatchesCount.kt:29)")
				}
				h4_2.b(
					f_2.a(R.string.my_swatches, composer, 6), null, 0L, 0L, null, null, null, 0L, null,
					null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
				if (o_2.J()) {
					o_2.R()
				}
			}
		})

	val leadingIcon =
		c_2.c(-1077099591, false, { composer: l_2, changed: Int ->
			if (changed and 3 == 2 && composer.t()) composer.z() else {
				if (o_2.J()) {
					o_2.S(-1077099591, changed, -1,
						"com.zentelix.android.feature.account.profile.screen.ui.ComposableSingletons\$SwatchesCountKt.lambda-2.<anonymous> (SwatchesCount.kt:22)")
				}
				h1_2.a(
					e4.c_2.c(R.drawable.outline_camera_alt_24, composer, 6),
					null,
					h0_2.q(d_2.a_5, iconSize),
					0L,
					composer,
					432,
					8)
				if (o_2.J()) {
					o_2.R()
				}
			}
		})
}
