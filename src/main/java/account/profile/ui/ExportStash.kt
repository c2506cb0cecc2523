/*
 * Builds the export list item from ExportStashSingletons' headline and leadingIcon plus one status
 * text chosen from isDownloading and canExport; the argument after leadingIcon is null. The change
 * state of each parameter goes into dirty, which decides between running the body and calling
 * composer.z(). The onClick wrapper is stored and reused until its bits mark it as changed.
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

fun ExportStash(canExport: Boolean, isDownloading: Boolean,
				onClick: () -> Unit, composer: l_2, changed: Int) {
	// Change bits of the parameters, used to skip recomposition
	var dirty = changed
	val composer = composer.q(722117998)
	// Slots 6 and 48 hold the two flags as 4 or 32 when composer.c returns true, and as 2 or 16
	// otherwise; slot 384 holds onClick as 256 or 128. Slots the caller already filled are kept.
	if (changed and 6 == 0) {
		dirty = dirty or if (composer.c(canExport)) 4 else 2
	}
	if (changed and 48 == 0) {
		dirty =
			dirty or if (composer.c(isDownloading)) 32 else 16
	}
	if (changed and 384 == 0) {
		dirty =
			dirty or if (composer.k(onClick)) 256 else 128
	}
	// Skipping needs dirty and 147 to equal 146, meaning the slots sit at 2, 16 and 128 with bit 1
	// clear, and also needs composer.t() to return true.
	if (dirty and 147 != 146 || !composer.t()) {
		if (o_2.J()) {
			o_2.S(722117998, dirty, -1,
				"com.zentelix.android.feature.account.profile.screen.ui.ExportStash (ExportStash.kt:22)")
		}
		// Remembered click handler, rebuilt when onClick changes
		composer.T(960675092)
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
		// The same wrapper is passed in all three states; only the text reflects the flags.
		m1_2.a(
			ExportStashSingletons.headline,
			androidx.compose.foundation.c_2.d(d_2.a_5, false, null,
				null, it as () -> Unit, 7, null),
			null,
			c_2.e(
				-767377811,
				true,
				{ composer: l_2, changed: Int ->
					if (changed and 3 == 2 && composer.t()) composer.z() else {
						if (o_2.J()) {
							o_2.S(-767377811, changed, -1,
								"com.zentelix.android.feature.account.profile.screen.ui.ExportStash.<anonymous> (ExportStash.kt:38)")
						}
						// isDownloading is tested first, so it takes priority over canExport:
						// isDownloading true with canExport false still shows support_downloading.
						// Only when both flags are false does the text become
						// support_for_premium_users_only.
						if (isDownloading) {
							composer.T(-846299035)
							h4_2.b(
								f_2.a(R.string.support_downloading, composer,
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
						} else if (canExport) {
							composer.T(-846187900)
							h4_2.b(
								f_2.a(R.string.support_export_stash,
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
							composer.T(-846091738)
							h4_2.b(
								f_2.a(R.string.support_for_premium_users_only,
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
						if (o_2.J()) {
							o_2.R()
						}
					}
				},
				composer,
				54
			),
			ExportStashSingletons.leadingIcon,
			null,
			null,
			0f,
			0f,
			composer,
			27654,
			484)
		if (o_2.J()) {
			o_2.R()
		}
	} else {
		composer.z()
	}
	val scope = composer.x()
	if (scope != null) scope.a { composer, _ ->
		ExportStash(canExport, isDownloading, onClick,
			composer, h2_2.a(changed or 1))
	}
}
