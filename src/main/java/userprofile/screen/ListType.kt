/*
 * Names the four profile lists, each used as a count row's type.
 */
package userprofile.screen

enum class ListType { Stash, Destash, Wishlist, Swatches }
