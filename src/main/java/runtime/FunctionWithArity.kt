/*
 * Adds an integer arity property to Kotlin's Function type.
 */
package runtime

interface FunctionWithArity<out R> : Function<R> {
    val arity: Int
}
