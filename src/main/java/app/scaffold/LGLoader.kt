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
    size: Int = 0
) {
    Box(modifier) {
        // LinearProgressIndicator reads progress as a fraction from 0 to 1, so the default size 0
        // shows an empty track and any size of 1 or more fills it.
        LinearProgressIndicator(
            progress = { size.toFloat() },
            modifier = Modifier.align(Alignment.BottomCenter)
        )
        Text(label, Modifier.align(Alignment.Center))
    }
}
