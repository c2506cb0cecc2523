/*
 * Wraps a callback taking c_2 and returns it unchanged from getBlock.
 */
package app.graphics

import m3.c_2

class DrawBlock(private val block: (c_2) -> Unit) {
    fun getBlock(): (c_2) -> Unit = block
}
