package app.scaffold

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable

/**
 * The frame the screens share. The screens in the main activity's fragments get their title bar
 * from the activity, so the top app bar shows only when a title is given, with a back arrow only
 * when onBack is given. The content receives the scaffold's inner padding.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LGScaffold(
    title: String? = null,
    floatingActionButton: @Composable () -> Unit = {},
    onBack: (() -> Unit)? = null,
    content: @Composable (PaddingValues) -> Unit,
) {
    Scaffold(
        topBar = {
            if (title != null) {
                TopAppBar(
                    title = { Text(title) },
                    navigationIcon = {
                        if (onBack != null) {
                            IconButton(onClick = onBack, content = ComposableSingletons.backIcon)
                        }
                    },
                )
            }
        },
        floatingActionButton = floatingActionButton,
        content = content,
    )
}
