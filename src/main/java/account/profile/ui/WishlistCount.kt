/*
 * Builds the wishlist list item from WishlistCountSingletons' headline and leadingIcon, a status
 * text chosen from count and isPrivate, and a lambda after leadingIcon that shows count as a
 * number. The change states of the three parameters are merged into dirty, which decides between
 * running the body and calling composer.z(). The onClick wrapper is stored and reused until its
 * bits mark it as changed, and the restart lambda calls WishlistCount again.
 */
package account.profile.ui

import androidx.compose.ui.d_2
import com.zentelix.android.R
import e4.f_2
import o2.h4_2
import o2.m1_2
import r2.h2_2
import r2.l_2
import r2.o_2
import z2.c_2

fun WishlistCount(count: Int, isPrivate: Boolean, onClick: () -> Unit,
				  composer: l_2, changed: Int) {
	// Change bits of the parameters, used to skip recomposition
	var dirty = changed
	val composer = composer.q(-1007771083)
	// If the caller left a slot at 0, it is filled from the composer comparison: count gives 4 or
	// 2, isPrivate 32 or 16, and onClick 256 or 128.
	if (changed and 6 == 0) {
		dirty = dirty or if (composer.h(count)) 4 else 2
	}
	if (changed and 48 == 0) {
		dirty = dirty or if (composer.c(isPrivate)) 32 else 16
	}
	if (changed and 384 == 0) {
		dirty =
			dirty or if (composer.k(onClick)) 256 else 128
	}
	// Mask 147 covers bits 1, 2, 16 and 128, so the body is skipped only if dirty reads 146 there,
	// with every slot unchanged and bit 1 clear, and composer.t() is true.
	if (dirty and 147 != 146 || !composer.t()) {
		if (o_2.J()) {
			o_2.S(-1007771083, dirty, -1,
				"com.zentelix.android.feature.account.profile.screen.ui.WishlistCount (WishlistCount.kt:19)")
		}
		// Remembered click handler, rebuilt when onClick changes
		composer.T(-260772995)
		// The wrapper is rebuilt when the 896 slot is exactly 256 or when composer.f() returns
		// l_2.a.a(); otherwise the stored one is reused.
		val invalid = dirty and 896 == 256
		var it = composer.f()
		if (invalid || it === l_2.a.a()) {
			val value: () -> Unit = {
				onClick()
			}
			it = value
			composer.I(value)
		}
		composer.H()
		m1_2.a(
			WishlistCountSingletons.headline,
			androidx.compose.foundation.c_2.d(d_2.a_5, false, null,
				null, it as () -> Unit, 7, null),
			null,
			c_2.e(
				1797700404,
				true,
				{ composer: l_2, changed: Int ->
					if (changed and 3 == 2 && composer.t()) composer.z() else {
						if (o_2.J()) {
							o_2.S(1797700404, changed, -1,
								"com.zentelix.android.feature.account.profile.screen.ui.WishlistCount.<anonymous> (WishlistCount.kt:36)")
						}
						// For example, count = 0 shows support_no_wishlist_yet, count = 4 with
						// isPrivate true shows support_your_private_wishlist, and a negative count
						// also reaches the private or public choice.
						if (count == 0) {
							composer.T(1716653720)
							h4_2.b(
								f_2.a(R.string.support_no_wishlist_yet,
									composer,
									6),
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
								131070)
							composer.H()
						} else {
							composer.T(1716755245)
							// Each inner branch pairs its own T with an H inside the outer pair
							// around the else branch, so every path calls H once for each T.
							if (isPrivate) {
								composer.T(1716783114)
								h4_2.b(
									f_2.a(R.string.support_your_private_wishlist,
										composer,
										6),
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
									131070)
								composer.H()
							} else {
								composer.T(1716893195)
								h4_2.b(
									f_2.a(R.string.support_your_public_wishlist,
										composer,
										6),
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
									131070)
								composer.H()
							}
							composer.H()
						}
						if (o_2.J()) {
							o_2.R()
						}
					}
				},
				composer,
				54
			),
			WishlistCountSingletons.leadingIcon,
			c_2.e(
				2135987954,
				true,
				{ composer: l_2, changed: Int ->
					if (changed and 3 == 2 && composer.t()) composer.z() else {
						if (o_2.J()) {
							o_2.S(2135987954, changed, -1,
								"com.zentelix.android.feature.account.profile.screen.ui.WishlistCount.<anonymous> (WishlistCount.kt:33)")
						}
						// count.toString() appears only for count > 0, so zero and negative counts
						// leave this lambda with no text.
						if (count > 0) h4_2.b(
							count.toString(),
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
							131070)
						if (o_2.J()) {
							o_2.R()
						}
					}
				},
				composer,
				54
			),
			null,
			0f,
			0f,
			composer,
			224262,
			452)
		if (o_2.J()) {
			o_2.R()
		}
	} else {
		composer.z()
	}
	// No restart lambda is registered if composer.x() returns null.
	val scope = composer.x()
	if (scope != null) scope.a { composer, _ ->
		WishlistCount(count, isPrivate, onClick, composer,
			h2_2.a(changed or 1))
	}
}
