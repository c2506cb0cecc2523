/*
 * Defines the text placeholder shown when there are no comments, with horizontal padding and a
 * large body style.
 */
package dalvizo

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zentelix.android.R

/**
 * It is typed as an AnimatedVisibilityScope extension so it can be passed directly as
 * AnimatedVisibility content.
 */
internal val NoCommentsLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
    Text(
        text = stringResource(R.string.no_comments_yet),
        modifier = Modifier.padding(start = 8.dp, end = 8.dp),
        style = MaterialTheme.typography.bodyLarge,
    )
}
