/*
 * Fallback LayoutContext with fixed values: the size from m_2.b.a(), left-to-right layout
 * direction and a density built from 1f and 1f, each computed once and returned by the getters.
 */
package app.graphics

import j3.m_2
import u4.t_2

internal object EmptyLayoutScope : LayoutContext {
    private val zeroSize = m_2.b.a()
    private val defaultLayoutDirection = t_2.Ltr
    private val defaultDensity = u4.f_2.a(1f, 1f)

    override val size: Long get() = zeroSize
    override val density: u4.d_2 get() = defaultDensity
    override val layoutDirection: t_2 get() = defaultLayoutDirection
}
