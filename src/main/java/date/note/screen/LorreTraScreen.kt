/*
 * Builds a screen for changing a note's date. The picker starts at viewModel.date, or at the
 * current time when that is null. A scaffold gets an action button that passes the picker's
 * selection to viewModel.saveDate, and a content box that holds the picker. The single
 * datePickerState, created before the scaffold, is shared by the button's closure and the picker.
 * After the scaffold, an effect collects viewModel.savedEvents while the lifecycle is at least
 * STARTED and forwards each non-null savedNote to onSaved.
 */
package date.note.screen

import androidx.compose.foundation.layout.b0_2
import androidx.compose.foundation.layout.h0_2
import androidx.compose.foundation.layout.h_2
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import b4.g_2
import com.zentelix.android.feature.veldalix.note.date.viewmodel.LorreTraViewModel
import java.util.Date
import ln.i_2
import o2.d1_2
import o2.n0_2
import o2.o0_2
import r2.h2_2
import r2.j_2
import r2.l_2
import r2.o_2
import r2.w3_2
import scaffold.AppScaffold
import u1.y_2
import z2.c_2

/**
 * Screen with a date picker for editing the date of a note. The action button hands the selected
 * date to the view model; [onSaved] receives the view model's saved note whenever it reports a save
 * while the screen is at least started.
 */
fun LorreTraScreen(
    viewModel: LorreTraViewModel,
    onSaved: (String) -> Unit,
    composer: l_2,
    changed: Int
) {
    // Everything below uses this returned composer instead of the parameter, including the
    // re-invocation registered at the end.
    val restartComposer: l_2 = composer.q(-459742146)
    // The viewModel bits are filled in only when the caller left bits 1–2 of changed at zero: 4 if
    // k returns true for viewModel, else 2. For example, changed = 0 with k false gives 2.
    val viewModelDirty: Int = if (changed and 6 == 0) {
        (if (restartComposer.k(viewModel)) 4 else 2) or changed
    } else {
        changed
    }
    // The onSaved bits work the same way in the 0x30 range: 32 or 16. For example, 2 or 16 gives
    // dirty = 18.
    val dirty: Int = if (changed and 0x30 == 0) {
        viewModelDirty or (if (restartComposer.k(onSaved)) 32 else 16)
    } else {
        viewModelDirty
    }
    // With dirty = 18, 18 and 0x13 is 18, so when t() is also true the body is skipped through
    // z(). With dirty = 20 or 34 the masked value is 16 or 2, and the screen is built.
    if (dirty and 0x13 == 18 && restartComposer.t()) {
        restartComposer.z()
    } else {
        if (o_2.J()) {
            o_2.S(
                -459742146,
                dirty,
                -1,
                "com.zentelix.android.feature.veldalix.note.date.screen.LorreTraScreen (LorreTraScreen.kt:35)"
            )
        }
        // A null date falls back to new Date(), so the picker always opens with a concrete time in
        // milliseconds.
        val date = viewModel.date
        val datePickerState: o0_2 = n0_2.K(
            (date ?: Date()).time,
            null,
            null,
            0,
            null,
            restartComposer,
            0,
            30
        )
        AppScaffold(
            null,
            c_2.e(134862781, true, { actionsComposer: l_2, actionsChanged: Int ->
                if (actionsChanged and 0x3 == 2 && actionsComposer.t()) {
                    actionsComposer.z()
                } else {
                    if (o_2.J()) {
                        o_2.S(
                            134862781,
                            actionsChanged,
                            -1,
                            "com.zentelix.android.feature.veldalix.note.date.screen.LorreTraScreen.<anonymous> (LorreTraScreen.kt:42)"
                        )
                    }
                    actionsComposer.T(1585486434)
                    // The onClick closure is rebuilt only when k or S flags viewModel or the
                    // picker state, or when the stored value is the l_2.a.a() object; otherwise
                    // the stored closure is reused.
                    val invalid: Boolean = actionsComposer.k(viewModel) or actionsComposer.S(datePickerState)
                    var onClick: Any? = actionsComposer.f()
                    if (invalid || onClick === l_2.a.a()) {
                        // The closure reads datePickerState.f() when the button is pressed, not at
                        // composition, so the date saved is the one selected at click time.
                        onClick = { viewModel.saveDate(datePickerState.f()) }
                        actionsComposer.I(onClick)
                    }
                    actionsComposer.H()
                    d1_2.b(
                        onClick as () -> Unit,
                        null,
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        LorreTraScreenSingletons.lambda_1,
                        actionsComposer,
                        12582912,
                        126
                    )
                    if (o_2.J()) {
                        o_2.R()
                    }
                }
            }, restartComposer, 54) as (l_2, Int) -> Unit,
            null,
            c_2.e(1571540482, true, { _: y_2, contentComposer: l_2, contentChanged: Int ->
                if (contentChanged and 0x11 == 16 && contentComposer.t()) {
                    contentComposer.z()
                } else {
                    if (o_2.J()) {
                        o_2.S(
                            1571540482,
                            contentChanged,
                            -1,
                            "com.zentelix.android.feature.veldalix.note.date.screen.LorreTraScreen.<anonymous> (LorreTraScreen.kt:54)"
                        )
                    }
                    // Box filling the whole content area, laid out by hand
                    val boxModifier: Modifier = h0_2.f(Modifier, 0f, 1, null)
                    val measurePolicy = h_2.h(d3.c_2.a.o(), false)
                    val compositeKeyHash: Int = j_2.a(contentComposer, 0)
                    val localMap = contentComposer.E()
                    val materializedModifier: Modifier = androidx.compose.ui.c_2.e(contentComposer, boxModifier)
                    val nodeCompanion = g_2.i
                    val nodeFactory = nodeCompanion.a()
                    // When v() returns null, j_2.c() is called before the node is started.
                    if (contentComposer.v() == null) {
                        j_2.c()
                    }
                    contentComposer.s()
                    // n() picks between creating a node from nodeFactory with U and reusing the
                    // existing one with G.
                    if (contentComposer.n()) {
                        contentComposer.U(nodeFactory)
                    } else {
                        contentComposer.G()
                    }
                    val updater: l_2 = w3_2.a(contentComposer)
                    w3_2.b(updater, measurePolicy, nodeCompanion.c())
                    w3_2.b(updater, localMap, nodeCompanion.e())
                    val setCompositeKeyHash = nodeCompanion.b()
                    // The composite key hash is stored and applied through R only when n() is true
                    // or the stored value differs, so an unchanged hash causes no write.
                    if (updater.n() || updater.f() != compositeKeyHash) {
                        updater.I(compositeKeyHash)
                        updater.R(compositeKeyHash, setCompositeKeyHash)
                    }
                    w3_2.b(updater, materializedModifier, nodeCompanion.d())
                    // The picker padding is 8 for start, for end and for the argument between
                    // them, and 75 for the last argument.
                    val padding = 8f
                    val start = u4.h_2.m(padding)
                    val end = u4.h_2.m(padding)
                    n0_2.b(
                        datePickerState,
                        b0_2.l(Modifier, start, u4.h_2.m(padding), end, u4.h_2.m(75f)),
                        null,
                        LorreTraScreenSingletons.lambda_2,
                        null,
                        false,
                        null,
                        contentComposer,
                        3072,
                        116
                    )
                    // P() closes the node opened at 134; the content between them, here only the
                    // picker, becomes its child.
                    contentComposer.P()
                    if (o_2.J()) {
                        o_2.R()
                    }
                }
            }, restartComposer, 54) as (y_2, l_2, Int) -> Unit,
            restartComposer,
            3120,
            5
        )
        val lifecycle: Lifecycle = restartComposer.O(q6.a_2.a()).lifecycle
        restartComposer.T(-1955894598)
        // The collecting closure is rebuilt when lifecycle or viewModel is flagged by k, or when
        // dirty and 0x70 equals 32, which for the value from 43 happens when k(onSaved) was true.
        // That way a new onSaved is captured instead of the old one.
        val invalid: Boolean = restartComposer.k(lifecycle) or restartComposer.k(viewModel) or ((dirty and 0x70) == 32)
        var effect: Any? = restartComposer.f()
        if (invalid || effect === l_2.a.a()) {
            // While started, forward every save reported by the view model to onSaved
            val collectSaved: suspend ln.o0_2.() -> Unit = {
                lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // repeatOnLifecycle runs this block each time the lifecycle reaches STARTED
                    // and cancels it when the lifecycle falls below, so collection stops in the
                    // background and restarts on return.
                    i_2.d(this, null, null, {
                        on.h_2.j(viewModel.savedEvents) {
                            // savedNote is read when the event arrives; events that come while it
                            // is null are dropped.
                            val savedNote = viewModel.savedNote
                            if (savedNote != null) {
                                onSaved(savedNote)
                            }
                        }
                    }, 3, null)
                }
            }
            effect = collectSaved
            restartComposer.I(effect)
        }
        restartComposer.H()
        // The same closure object is passed as both the first argument and the block, so a closure
        // rebuilt at 178 also changes the first argument.
        r2.o0_2.f(effect, effect as suspend ln.o0_2.() -> Unit, restartComposer, 0)
        if (o_2.J()) {
            o_2.R()
        }
    }
    // When x() returns a non-null value, it gets a lambda that calls this function again with the
    // same viewModel and onSaved and with changed or 1 passed through h2_2.a.
    val scopeUpdate = restartComposer.x()
    if (scopeUpdate != null) {
        scopeUpdate.a { nextComposer: l_2, _: Int ->
            LorreTraScreen(viewModel, onSaved, nextComposer, h2_2.a(changed or 1))
        }
    }
}
