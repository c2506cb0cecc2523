/*
 * Implements u4.d_2 by forwarding density and W0 to whichever LayoutContext setScope last
 * supplied, and exposes that context's size and direction. It also holds the current DrawBlock.
 * record and replaceBlock each build a new DrawBlock and store it, so getBlock returns the newest
 * one until setBlock replaces or clears it.
 */
package app.graphics

import k3.c4_2
import m3.c_2
import m3.f_2

class LayoutScopeDelegate : u4.d_2 {
    /**
     * Starts as EmptyLayoutScope so density, size and direction can be read before setScope is
     * called.
     */
    private var scope: LayoutContext = EmptyLayoutScope
    private var drawScope: c_2? = null
    private var block: DrawBlock? = null
    fun setContentSupplier(supplier: () -> c4_2) {
        contentSupplier = supplier
    }

    private var contentSupplier: (() -> c4_2)? = null

    override val density: Float get() = scope.density.density
    override fun W0(): Float = scope.density.W0()
    val size get() = scope.size
    val layoutDirection get() = scope.layoutDirection

    fun getBlock(): DrawBlock? = block

    // Draws the recorded content after the given block
    fun record(onDraw: (f_2) -> Unit) = replaceBlock { onDraw(it); it.M1() }

    /**
     * Overwrites the stored block, so getBlock no longer returns any earlier one.
     */
    fun replaceBlock(onDraw: (c_2) -> Unit): DrawBlock =
        DrawBlock(onDraw).also { block = it }

    fun setScope(scope: LayoutContext) {
        this.scope = scope
    }

    fun setDrawScope(drawScope: c_2?) {
        this.drawScope = drawScope
    }

    fun setBlock(block: DrawBlock?) {
        this.block = block
    }
}
