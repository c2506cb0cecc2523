/*
 * Holds the two fixed composable lambdas that LorreTraScreen passes to the action button and to
 * the picker title. Each lambda is built once with c_2.c and cast to (l_2, Int) -> Unit.
 */
package date.note.screen

import o2.h1_2
import r2.l_2
import r2.o_2
import z2.c_2

/**
 * Composable lambdas of [LorreTraScreen] that capture nothing and are created only once.
 */
object LorreTraScreenSingletons {
    /** Icon shown inside the action button. */
    val lambda_1: (l_2, Int) -> Unit = c_2.c(
        -1431395649,
        false,
        { composer: l_2, changed: Int ->
            if (changed and 0x3 == 2 && composer.t()) {
                // When changed and 0x3 equals 2 and t() is true, z() is called and no icon is
                // emitted for this pass.
                composer.z()
            } else {
                if (o_2.J()) {
                    o_2.S(
                        -1431395649,
                        changed,
                        -1,
                        "com.zentelix.android.feature.veldalix.note.date.screen.ComposableSingletons\$LorreTraScreenKt.lambda-1.<anonymous> (LorreTraScreen.kt:47)"
                    )
                }
                // The only emitting call in the button lambda: h1_2.b receives the value that
                // j2.d_2.a returns for i2.a_2.a_3.a_4.a.
                h1_2.b(j2.d_2.a(i2.a_2.a_3.a_4.a), null, null, 0L, composer, 48, 12)
                if (o_2.J()) {
                    o_2.R()
                }
            }
        }
    ) as (l_2, Int) -> Unit

    /** Empty title of the date picker. */
    val lambda_2: (l_2, Int) -> Unit = c_2.c(
        -1260166320,
        false,
        { composer: l_2, changed: Int ->
            if (changed and 0x3 == 2 && composer.t()) {
                // The same skip test as in lambda_1: masked value 2 together with t() leads to
                // z().
                composer.z()
            } else {
                if (o_2.J()) {
                    o_2.S(
                        -1260166320,
                        changed,
                        -1,
                        "com.zentelix.android.feature.veldalix.note.date.screen.ComposableSingletons\$LorreTraScreenKt.lambda-2.<anonymous> (LorreTraScreen.kt:57)"
                    )
                }
                // Nothing is emitted between the o_2.S and o_2.R calls, so the picker's title slot
                // stays empty.
                if (o_2.J()) {
                    o_2.R()
                }
            }
        }
    ) as (l_2, Int) -> Unit
}
