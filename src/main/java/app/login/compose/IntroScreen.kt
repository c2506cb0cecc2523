/*
 * Shows a six-page swipeable intro: a horizontal pager fills the height left over by a bottom row
 * holding a skip button, a page indicator and a next button. The pager state is created once here
 * and shared by the pager, the indicator and the next button, so all three read the same current
 * page. The view model is only passed on to the skip and next buttons.
 */
package app.login.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zentelix.android.feature.login.viewmodel.LoginViewModel
import login.ui.NextButton
import login.ui.PagerIndicator
import login.ui.SkipButton

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun IntroScreen(model: LoginViewModel) {
    // This must match the when branches below, which map pages 0 to 5 to one guide each; a larger
    // count would render blank pages.
    val pageCount = 6
    val pagerState = rememberPagerState(initialPage = 0, pageCount = { pageCount })

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
    ) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.weight(1f),
        ) { page ->
            // Guide content
            when (page) {
                0 -> GuideOneScreen()
                1 -> GuideTwoScreen()
                2 -> GuideThreeScreen()
                3 -> GuideFourScreen()
                4 -> GuideFiveScreen()
                5 -> GuideSixScreen()
            }
        }

        // Navigation controls
        Row(
            modifier = Modifier
        ) {
            SkipButton(model)
            PagerIndicator(
                pageCount = pageCount,
                pagerState = pagerState,
                modifier = Modifier.weight(1f)
            )
            NextButton(model, pagerState)
        }
    }
}
