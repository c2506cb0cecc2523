/*
 * Holds a state and an anchor set, builds a new b_2 from them in j, and in v passes both to an
 * existing node through S1 and R1; equals and hashCode compare exactly those two fields.
 */
package androidx.compose.material3

import l1.c0_2
import u2.w0_2

private class SwipeDismissAnchorsElement(
    private val state: a_2,
    private val anchors: Set<c0_2>,
) : w0_2<b_2>() {

    override fun j(): b_2 = b_2(state, anchors)

    override fun v(node: b_2) {
        node.S1(state)
        node.R1(anchors)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SwipeDismissAnchorsElement) return false
        if (state != other.state) return false
        if (anchors != other.anchors) return false
        return true
    }

    override fun hashCode(): Int = state.hashCode() * 31 + anchors.hashCode()
}
