/*
 * Abstract AbstractResult subclass with five type parameters and an empty companion.
 */
package app.result

abstract class ResultBase<T1, T2, R2, R1, E1> : AbstractResult() {
    companion object
}
