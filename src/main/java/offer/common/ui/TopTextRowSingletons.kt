package offer.common.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object TopTextRowSingletons {
    /**
     * Same icon content as VeldalixFieldSingletons, kept as its own instance.
     */
    val composable: @Composable () -> Unit = {
        Icon(
            Icons.Default.Info,
            contentDescription = null,
        )
    }
}
