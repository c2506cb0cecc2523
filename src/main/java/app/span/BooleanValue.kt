/*
 * Wraps a fixed Boolean as r3_2's value, unchanged for the object's lifetime.
 */
package app.span

import r2.r3_2

internal class BooleanValue(override val value: Boolean) : r3_2<Boolean>
