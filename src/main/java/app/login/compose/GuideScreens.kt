/*
 * Each screen passes one description string and one drawable to IntroContent, and nothing else
 * differs between them. The order the pages appear in is set by whoever calls these functions.
 */
package app.login.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zentelix.android.R
import login.ui.IntroContent

// The intro's six pages: one description with one image each; the first and the last share
// intro_logo.

@Composable
fun GuideOneScreen() {
    IntroContent(stringResource(R.string.onboard_desc1), R.drawable.intro_logo)
}

@Composable
fun GuideTwoScreen() {
    // From this page through the fifth, the drawable number is one less than the description
    // number: desc2 goes with intro1, and desc5 goes with intro4.
    IntroContent(stringResource(R.string.onboard_desc2), R.drawable.intro1)
}

@Composable
fun GuideThreeScreen() {
    IntroContent(stringResource(R.string.onboard_desc3), R.drawable.intro2)
}

@Composable
fun GuideFourScreen() {
    IntroContent(stringResource(R.string.onboard_desc4), R.drawable.intro3)
}

@Composable
fun GuideFiveScreen() {
    IntroContent(stringResource(R.string.onboard_desc5), R.drawable.intro4)
}

@Composable
fun GuideSixScreen() {
    IntroContent(stringResource(R.string.onboard_desc6), R.drawable.intro_logo)
}
