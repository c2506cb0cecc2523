package reviews.screen

import r2.l_2
import z2.c_2

/**
 * Composable lambda singletons used by the reviews screen: the search hint text,
 * the leading icon and the empty search bar content.
 */
object ReviewsComposables {
    /**
     * Each key here must equal the first argument of the matching lambda's S call; the casts are
     * unchecked.
     */
    val searchFieldContent: Function2<l_2, Int, Unit> =
        c_2.c(839328755, false, SearchFieldLambda) as Function2<l_2, Int, Unit>
    val navIconContent: Function2<l_2, Int, Unit> =
        c_2.c(-1116818158, false, NavIconLambda) as Function2<l_2, Int, Unit>
    val searchBarContent: Function3<u1.c_2, l_2, Int, Unit> =
        c_2.c(-1022029843, false, SearchBarLambda) as Function3<u1.c_2, l_2, Int, Unit>
}
