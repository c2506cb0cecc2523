package veldalix.owners.screen

import r2.l_2
import z2.c_2

/**
 * Composable lambda singleton used by the veldalix owners screen: the loading item content.
 */
object VeldalixOwnersComposables {
    /**
     * The key must match the first argument of OwnerItemLambda's S call.
     */
    val ownerItemContent: Function3<v1.c_2, l_2, Int, Unit> =
        c_2.c(-1757748086, false, OwnerItemLambda) as Function3<v1.c_2, l_2, Int, Unit>
}
