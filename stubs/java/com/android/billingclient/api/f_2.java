// Stand-in for the outside library, written for this app: it does the work in memory.
// Minified name some callers use: f_2 = BillingClientStateListener, with a() for
// onBillingSetupFinished and b() for onBillingServiceDisconnected.
package com.android.billingclient.api;

public interface f_2 extends BillingClientStateListener {
    void a(h_2 billingResult);

    void b();

    @Override
    default void onBillingSetupFinished(BillingResult billingResult) {
        a((h_2) billingResult);
    }

    @Override
    default void onBillingServiceDisconnected() {
        b();
    }
}
