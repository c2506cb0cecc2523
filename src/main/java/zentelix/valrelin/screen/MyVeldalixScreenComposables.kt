/*
 * Holds fixed composable lambdas in a singleton: two dice icons (one from an app drawable, one
 * from the Material icon set), a search hint text, an empty column-scoped slot and a close icon.
 */
package zentelix.valrelin.screen

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Casino
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zentelix.android.R

object MyVeldalixScreenComposables {
    /**
     * Uses the outlined drawable resource, unlike the Material vector in emptyIconComposable.
     */
    val iconComposable: @Composable () -> Unit =
        {
            Icon(
                painter = painterResource(R.drawable.ic_outline_casino_black_24dp),
                contentDescription = null
            )
        }
    val searchHintComposable: @Composable () -> Unit = {
        Text(stringResource(R.string.hint_search))
    }
    val emptyIconComposable: @Composable () -> Unit = {
        Icon(
            Icons.Default.Casino,
            contentDescription = null
        )
    }

    // The search bar shows no content below its input field
    val searchBarComposable: @Composable ColumnScope.() -> Unit = {
    }

    /**
     * Every icon in this object passes a null description, so accessibility services treat it as
     * decorative.
     */
    val trailingIconComposable: @Composable () -> Unit = {
        Icon(
            Icons.Default.Close,
            contentDescription = null
        )
    }
}
