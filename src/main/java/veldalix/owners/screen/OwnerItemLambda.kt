package veldalix.owners.screen

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.scaffold.Loader

/** Shows the loader inside a list item. */
internal object OwnerItemLambda {
    @Composable
    operator fun invoke() {
        Loader(Modifier.fillMaxSize())
    }
}
