/*
 * Supplies the page content for an intro pager. For page indexes 0 to 5 it calls IntroContent with
 * one onboarding description string and one drawable, and it draws nothing for any other index.
 * IntroSingletons wraps it under 1256755058, which is also its trace key. It has no skip check,
 * unlike the other lambdas in this package, so every call runs the when block.
 */
package app.login.compose

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.zentelix.android.R
import androidx.compose.ui.res.stringResource
import login.ui.IntroContent

internal object IntroPagerLambda : Function4<PagerScope, Int, Composer, Int, Unit> {
    override fun invoke(
        pagerScope: PagerScope,
        page: Int,
        composer: Composer,
        changed: Int
    ) {
        if (isTraceInProgress()) {
            traceEventStart(1256755058, changed, -1,
                "com.zentelix.android.feature.login.screen.ComposableSingletons\$IntroScreenKt.lambda-1.<anonymous> (IntroScreen.kt:35)")
        }
        // Each branch opens its own replace group with a distinct key, so a change of page drops
        // the old branch's slots instead of reusing slots laid out for other content. For example,
        // page 3 opens group -439852113 and shows onboard_desc4 with intro3.
        when (page) {
            0 -> {
                composer.startReplaceGroup(-440534485)
                // Pages 0 and 5 both show intro_logo; pages 1 to 4 use intro1 to intro4 in order.
                IntroContent(stringResource(R.string.onboard_desc1, composer, 6), R.drawable.intro_logo,
                    composer, 48)
                composer.endReplaceGroup()
            }
            1 -> {
                composer.startReplaceGroup(-440304465)
                IntroContent(stringResource(R.string.onboard_desc2, composer, 6), R.drawable.intro1,
                    composer, 48)
                composer.endReplaceGroup()
            }
            2 -> {
                composer.startReplaceGroup(-440078289)
                IntroContent(stringResource(R.string.onboard_desc3, composer, 6), R.drawable.intro2,
                    composer, 48)
                composer.endReplaceGroup()
            }
            3 -> {
                composer.startReplaceGroup(-439852113)
                IntroContent(stringResource(R.string.onboard_desc4, composer, 6), R.drawable.intro3,
                    composer, 48)
                composer.endReplaceGroup()
            }
            4 -> {
                composer.startReplaceGroup(-439625937)
                IntroContent(stringResource(R.string.onboard_desc5, composer, 6), R.drawable.intro4,
                    composer, 48)
                composer.endReplaceGroup()
            }
            5 -> {
                composer.startReplaceGroup(-439399637)
                IntroContent(stringResource(R.string.onboard_desc6, composer, 6), R.drawable.intro_logo,
                    composer, 48)
                composer.endReplaceGroup()
            }
            else -> {
                // An index below 0 or above 5 still opens and closes an empty group, so starts and
                // ends stay balanced and nothing is drawn.
                composer.startReplaceGroup(-439172965)
                composer.endReplaceGroup()
            }
        }
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
