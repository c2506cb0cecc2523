/*
 * Moves the intro pager forward one page per tap, and on the last page tells the login view model
 * to stop showing the intro instead. The coroutine scope is remembered across recompositions so
 * that the suspending scroll can be launched from a plain click handler.
 */
package login.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zentelix.android.feature.login.viewmodel.LoginViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun NextButton(
    viewModel: LoginViewModel,
    pagerState: PagerState
) {
    val scope = rememberCoroutineScope()

    TextButton(
        onClick = {
            onNextClick(
                pagerState = pagerState,
                model = viewModel,
                scope = scope
            )
        },
        modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 16.dp, bottom = 0.dp)
    ) { Text(text = "다음") }
}

private fun onNextClick(
    pagerState: PagerState,
    model: LoginViewModel,
    scope: CoroutineScope
) {
    // The last page is index pageCount - 1. With 3 pages, taps on pages 0 and 1 scroll forward,
    // and a tap on page 2 hides the intro.
    if (pagerState.currentPage == pagerState.pageCount - 1) {
        model.setShowIntro(false)
    } else {
        scope.launch {
            pagerState.scrollToPage(pagerState.currentPage + 1)
        }
    }
}
