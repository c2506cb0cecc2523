// Stand-in for the outside library, written for this app: it does the work in memory.
// Minified name some callers use: a_2 = AcknowledgePurchaseParams.
package com.android.billingclient.api;

public final class a_2 extends AcknowledgePurchaseParams {
    a_2(String purchaseToken) {
        super(purchaseToken);
    }

    /** = newBuilder */
    public static AcknowledgePurchaseParams.Builder b() {
        return newBuilder();
    }
}
