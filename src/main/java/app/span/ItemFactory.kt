/*
 * Returns a new Item on each call; nothing is cached or shared.
 */
package app.span

object ItemFactory {
    @JvmStatic
    fun create(): Item = Item()
}
