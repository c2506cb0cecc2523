/*
 * Holds one loading flag; BillingManager replaces it through atomic compare-and-set swaps.
 */
package app.billing

data class BillingState(val isLoading: Boolean = false) {
    fun withLoading(loading: Boolean): BillingState {
        return BillingState(loading)
    }
}
