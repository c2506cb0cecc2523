/*
 * Shows a centered placeholder message, padded by 16dp, for when there are no reviews to list.
 */
package reviews.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zentelix.android.R

@Composable
fun ReviewsNotFound() {
    // Full width plus horizontal centering centers the text across the screen. Vertical centering
    // only has an effect when the parent gives the column extra height.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Text(text = stringResource(R.string.reviews_not_found))
    }
}
