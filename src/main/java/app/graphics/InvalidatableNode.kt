/*
 * Extends r_2 with an invalidateLayer call.
 */
package app.graphics

import b4.r_2

interface InvalidatableNode : r_2 {
    fun invalidateLayer()
}
