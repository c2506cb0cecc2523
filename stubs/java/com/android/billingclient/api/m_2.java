// Stand-in for the outside library, written for this app: it does the work in memory.
// Minified name some callers use: m_2 = PurchasesUpdatedListener, with b() for onPurchasesUpdated.
package com.android.billingclient.api;

import java.util.List;

public interface m_2 extends PurchasesUpdatedListener {
    void b(h_2 billingResult, List<Purchase> purchases);

    @Override
    default void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        b((h_2) billingResult, purchases);
    }
}
