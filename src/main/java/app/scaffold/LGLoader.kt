/*
 * Two composables show a loading state. Loader centers an indeterminate spinner in a Box sized by
 * the caller's modifier, and LoaderWithLabel puts a determinate bar along the bottom edge with the
 * label text centered over the same Box.
 */
package app.scaffold

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun Loader(modifier: Modifier = Modifier) {
    Box(modifier) {
        CircularProgressIndicator(Modifier.align(Alignment.Center))
    }
}

@Composable
fun LoaderWithLabel(
    modifier: Modifier = Modifier,
    label: String = "",
    progress: Int = 0
) {
    Box(modifier) {
        // progress is in percent and LinearProgressIndicator reads a fraction from 0 to 1, so 42
        // fills 0.42 of the track.
        LinearProgressIndicator(
            progress = { progress / 100f },
            modifier = Modifier.align(Alignment.BottomCenter)
        )
        // Drawn after the bar, so the text sits above it where the two overlap.
        Text(label, Modifier.align(Alignment.Center))
    }
}
