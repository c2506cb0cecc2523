// Stand-in for the outside library, written for this app: it does the work in memory.
// Minified form of PurchasesResponseListener for callers that pass a lambda taking an h_2
// (d_2.g); the callers never name this interface.
package com.android.billingclient.api;

import java.util.List;

public interface n_2 extends PurchasesResponseListener {
    void a(h_2 billingResult, List<Purchase> purchases);

    @Override
    default void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        a((h_2) billingResult, purchases);
    }
}
