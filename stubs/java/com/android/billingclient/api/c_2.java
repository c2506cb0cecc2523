// Stand-in for the outside library, written for this app: it does the work in memory.
// Minified form of AcknowledgePurchaseResponseListener for callers that pass a lambda taking an
// h_2 (d_2.a); the callers never name this interface.
package com.android.billingclient.api;

public interface c_2 extends AcknowledgePurchaseResponseListener {
    void a(h_2 billingResult);

    @Override
    default void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        a((h_2) billingResult);
    }
}
