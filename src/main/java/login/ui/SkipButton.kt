/*
 * Shows a text button that hides the intro at once through setShowIntro(false), whatever page the
 * pager is on. This is the same call the next button makes on the final page.
 */
package login.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zentelix.android.feature.login.viewmodel.LoginViewModel

@Composable
fun SkipButton(
    viewModel: LoginViewModel
) {
    TextButton(
        onClick = { onSkipClick(viewModel) },
        modifier = Modifier.padding(start = 16.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
    ) { Text("건너뛰기") }
}

private fun onSkipClick(model: LoginViewModel) {
    model.setShowIntro(false)
}
