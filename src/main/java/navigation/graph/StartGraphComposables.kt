/*
 * Holds two composable lambdas, each built by z2.c_2.c from an integer key, a false flag and an
 * anonymous r_2 implementation, then kept in a mutable JvmField. The first draws StartScreen; the
 * second draws no UI and launches MainActivity instead. In both, the work sits between o_2.S and
 * o_2.R calls, each run only when o_2.J() returns true.
 */
package navigation.graph

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.c_2
import com.zentelix.android.activity.v2.MainActivity
import n1.b_2
import r2.l_2
import r2.o_2
import ui.start.StartScreen
import zm.r_2

internal object StartGraphComposables {
    /**
     * Object referencing the computation used to declare composable functions in StartGraph.kt
     */
    @JvmField
    var startGraphLambda1 = z2.c_2.c(
        2031779985,
        false,
        object : r_2<b_2, c_2, l_2, Int, Unit> {
            override fun invoke(
                composable: b_2,
                backStackEntry: c_2,
                composer: l_2,
                changed: Int
            ) {
                // The key given to o_2.S matches the one passed to z2.c_2.c above, and the closing
                // o_2.R call sits behind the same check.
                if (o_2.J()) {
                    o_2.S(
                        2031779985,
                        changed,
                        -1,
                        "com.zentelix.android.navigation.graph.ComposableSingletons${'$'}StartGraphKt.lambda-1.<anonymous> (StartGraph.kt:34)"
                    )
                }
                StartScreen(composer, 0)
                if (o_2.J()) {
                    o_2.R()
                }
            }
        }
    )

    /**
     * Object referencing the computation used to declare composable functions in StartGraph.kt
     */
    @JvmField
    var startGraphLambda2 = z2.c_2.c(
        1474578234,
        false,
        object : r_2<b_2, c_2, l_2, Int, Unit> {
            override fun invoke(
                composable: b_2,
                backStackEntry: c_2,
                composer: l_2,
                changed: Int
            ) {
                if (o_2.J()) {
                    o_2.S(
                        1474578234,
                        changed,
                        -1,
                        "com.zentelix.android.navigation.graph.ComposableSingletons${'$'}StartGraphKt.lambda-2.<anonymous> (StartGraph.kt:37)"
                    )
                }
                composer.T(-1076234739)
                val context = composer.O(LocalContext)
                val intent = Intent(context, MainActivity::class.java)
                // NEW_TASK lets startActivity run from a context that is not an Activity;
                // CLEAR_TOP removes activities above an existing MainActivity in its task rather
                // than adding another on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // The hosting activity is finished only when the context is an Activity; any other
                // context is left running.
                context.startActivity(intent)
                (context as? Activity)?.finish()
                composer.H()
                if (o_2.J()) {
                    o_2.R()
                }
            }
        }
    )
}
