/*
 * Declares a flag query that reports the flag's Boolean through a callback rather than a return
 * value.
 */
package app.flags

interface FlagCallback {
    fun queryFlag(flag: FeatureFlag, callback: (Boolean) -> Unit)
}
