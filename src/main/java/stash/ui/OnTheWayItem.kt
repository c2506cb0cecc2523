/*
 * Renders a clickable list row for the on-the-way filter. The headline is a shared label lambda,
 * and the supporting text names the filter mode currently held in uiState.
 */
package stash.ui

import androidx.compose.foundation.clickable
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.stash.ui.DalleNexUiState
import com.zentelix.android.R
import preferences.OnTheWayFilter

@Composable
fun OnTheWayItem(
    uiState: DalleNexUiState,
    onSelect: () -> Unit,
) {
    // Tapping anywhere on the row only calls onSelect, so the caller decides what selecting does.
    ListItem(
        headlineContent = OnTheWayItemComposables.onTheWayLambda,
        modifier = Modifier
            .clickable(onClick = onSelect),
        supportingContent = {
            val resId = when (uiState.settings.showOnTheWay) {
                // The when produces resId as a value, so it must cover every OnTheWayFilter case,
                // and a new case needs its own branch and string here.
                OnTheWayFilter.Include -> R.string.include_on_the_way
                OnTheWayFilter.Exclude -> R.string.exclude_on_the_way
                OnTheWayFilter.Only -> R.string.only_on_the_way
            }
            Text(text = stringResource(resId))
        },
    )
}
