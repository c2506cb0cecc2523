/*
 * Modifier element exposing a draw method that takes a c_2 scope.
 */
package app.graphics

import androidx.compose.ui.Modifier
import m3.c_2

interface DrawScopeNode : Modifier.Element {
    fun draw(drawScope: c_2)
}
