/*
 * Modifier node whose s override runs the current block on the given scope and then calls M1 on
 * that scope. setBlock replaces the block used by later s calls.
 */
package app.graphics

import androidx.compose.ui.Modifier
import b4.r_2
import m3.c_2
import m3.f_2

class DrawBlockNode(private var block: (f_2) -> Unit) : Modifier.Node(), r_2 {
    override fun s(scope: c_2) {
        block(scope)
        scope.M1()
    }

    fun setBlock(block: (f_2) -> Unit) {
        this.block = block
    }
}
