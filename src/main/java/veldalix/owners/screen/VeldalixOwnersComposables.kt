package veldalix.owners.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Composable lambda singleton used by the veldalix owners screen: the loading item content.
 */
object VeldalixOwnersComposables {
    val ownerItemContent: @Composable LazyItemScope.() -> Unit = { OwnerItemLambda() }
}
