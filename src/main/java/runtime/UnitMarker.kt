/*
 * Declares a singleton with no members, distinguished only by its identity.
 */
package runtime

object UnitMarker
