/*
 * A DrawScopeNode that can also be handed a LayoutContext to bind.
 */
package app.graphics

interface BoundLayoutScope : DrawScopeNode {
    fun bindLayoutScope(scope: LayoutContext)
}
