/*
 * Float helpers: a fast approximate cube root and linear interpolation, with a variant that rounds
 * on ints.
 */
package app.util

/**
 * Computes an approximate cubic root of [x].
 */
public fun cbrt(x: Float): Float {
  val bits = x.toRawBits()
  var r = Float.fromBits(((bits.toLong() and 0x1ffffffffL) / 3).toInt() + 709952852)
  // Each of these lines is a Newton step for r³ = x, refining the bit-level first estimate.
  r -= 0.33333334f * (r - x / (r * r))
  r -= 0.33333334f * (r - x / (r * r))
  return r
}

fun lerp(startValue: Float, stopValue: Float, fraction: Float): Float {
  return (1 - fraction) * startValue + fraction * stopValue
}

fun lerpRounded(startValue: Int, stopValue: Int, fraction: Float): Int {
  return startValue + Math.round((stopValue - startValue).toDouble() * fraction).toInt()
}
