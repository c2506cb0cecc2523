/*
 * Holds two lambdas, each created once through c_2.c with a fixed key. One passes the wishlist
 * string to h4_2.b; the other passes the ic_bookmark_border_primary_24dp drawable and an h0_2.q
 * value built from iconSize to h1_2.a.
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

// Static list item parts used by WishlistCount
internal object WishlistCountSingletons {
	/**
	 * Each lambda calls composer.z() instead of its body only when changed and 3 equals 2 and
	 * composer.t() is true, so changed = 0 or 3 always runs the body.
	 */
	val headline =
		c_2.c(1290269079, false, { composer: l_2, changed: Int ->
			if (changed and 3 == 2 && composer.t()) composer.z() else {
				if (o_2.J()) {
					o_2.S(1290269079, changed, -1,
						"com.zentelix.android.feature.account.profile.screen.ui.ComposableSingletons\$WishlistCountKt.lambda-1.<anonymous> (WishlistCount.kt:30)")
				}
				h4_2.b(
					f_2.a(R.string.wishlist, composer, 6), null, 0L, 0L, null,
					null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
				if (o_2.J()) {
					o_2.R()
				}
			}
		})

	/**
	 * The o_2.S and o_2.R calls are both guarded by o_2.J(), so they pair on every run of the
	 * body.
	 */
	val leadingIcon =
		c_2.c(1966844179, false, { composer: l_2, changed: Int ->
			if (changed and 3 == 2 && composer.t()) composer.z() else {
				if (o_2.J()) {
					o_2.S(1966844179, changed, -1,
						"com.zentelix.android.feature.account.profile.screen.ui.ComposableSingletons\$WishlistCountKt.lambda-2.<anonymous> (WishlistCount.kt:23)")
				}
				h1_2.a(
					e4.c_2.c(R.drawable.ic_bookmark_border_primary_24dp,
						composer, 6),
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
