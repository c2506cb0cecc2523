/*
 * Shows up to two texts, each only when its string is non-null. Both use the same h0_2.h and j_2.h
 * arguments, but the first takes its style from q1_2 through .i() and the second through .o(). The
 * dirty check decides between drawing and composer.z(), and a restart lambda reruns UserName with
 * the same strings.
 */
package account.profile.ui

import androidx.compose.foundation.layout.h0_2
import androidx.compose.ui.d_2
import o2.h4_2
import o2.q1_2
import r2.h2_2
import r2.l_2
import r2.o_2
import t4.j_2

fun UserName(firstLine: String?, secondLine: String?, composer: l_2,
			 changed: Int) {
	// Change bits of the parameters, used to skip recomposition
	var dirty = changed
	val composer = composer.q(-1445256554)
	if (changed and 6 == 0) {
		dirty = dirty or if (composer.S(firstLine)) 4 else 2
	}
	if (changed and 48 == 0) {
		dirty = dirty or if (composer.S(secondLine)) 32 else 16
	}
	// Mask 19 covers bits 1, 2 and 16, so skipping needs 18 there (both strings unchanged by
	// composer.S, bit 1 clear) together with composer.t() returning true.
	if (dirty and 19 != 18 || !composer.t()) {
		if (o_2.J()) {
			o_2.S(-1445256554, dirty, -1,
				"com.zentelix.android.feature.account.profile.screen.ui.UserName (UserName.kt:11)")
		}
		// The T call before the first text and the H call after it run unconditionally, so they
		// stay paired when firstLine is null.
		composer.T(1032002857)
		if (firstLine != null) {
			h4_2.b(
				firstLine,
				h0_2.h(d_2.a_5),
				0L,
				0L,
				null,
				null,
				null,
				0L,
				null,
				j_2.h(j_2.b.a()),
				0L,
				0,
				false,
				0,
				0,
				null,
				q1_2.a.c(composer, q1_2.b).i(),
				composer,
				48,
				0,
				65020)
		}
		composer.H()
		if (secondLine != null) {
			h4_2.b(
				secondLine,
				h0_2.h(d_2.a_5),
				0L,
				0L,
				null,
				null,
				null,
				0L,
				null,
				j_2.h(j_2.b.a()),
				0L,
				0,
				false,
				0,
				0,
				null,
				q1_2.a.c(composer, q1_2.b).o(),
				composer,
				48,
				0,
				65020)
		}
		if (o_2.J()) {
			o_2.R()
		}
	} else {
		composer.z()
	}
	val scope = composer.x()
	if (scope != null) scope.a { composer, _ ->
		UserName(
			firstLine, secondLine, composer,
			h2_2.a(changed or 1))
	}
}
