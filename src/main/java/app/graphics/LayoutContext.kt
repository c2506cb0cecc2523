/*
 * Read-only bundle of a Long size, a density and a layout direction.
 */
package app.graphics

import u4.t_2

interface LayoutContext {
    val size: Long
    val density: u4.d_2
    val layoutDirection: t_2
}
