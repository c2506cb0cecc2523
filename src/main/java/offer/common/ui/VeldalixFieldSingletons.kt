package offer.common.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object VeldalixFieldSingletons {
    /**
     * One shared lambda instance, reused by every VeldalixField trailing button.
     */
    val composable: @Composable () -> Unit = {
        Icon(
            k2.l_2.a(Icons.Default),
            contentDescription = null,
        )
    }
}
