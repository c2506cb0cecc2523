package offer.common.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object VeldalixFieldSingletons {
    /**
     * One shared lambda instance, reused by every VeldalixField trailing button.
     */
    val composable: @Composable () -> Unit = {
        Icon(
            Icons.Default.Info,
            contentDescription = null,
        )
    }
}
