// Stand-in for the outside library, written for this app: it does the work in memory.
// Minified name some callers use: k_2 = PendingPurchasesParams.
package com.android.billingclient.api;

public final class k_2 extends PendingPurchasesParams {
    k_2() {}

    /** = newBuilder */
    public static PendingPurchasesParams.Builder c() {
        return newBuilder();
    }
}
