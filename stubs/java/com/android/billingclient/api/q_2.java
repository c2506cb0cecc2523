// Stand-in for the outside library, written for this app: it does the work in memory.
// Minified name some callers use: q_2 = QueryPurchasesParams.
package com.android.billingclient.api;

public final class q_2 extends QueryPurchasesParams {
    q_2(String productType) {
        super(productType);
    }

    /** = newBuilder */
    public static QueryPurchasesParams.Builder a() {
        return newBuilder();
    }
}
