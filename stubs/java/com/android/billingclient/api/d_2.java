// Stand-in for the outside library, written for this app: it does the work in memory.
// Minified name some callers use: d_2 = BillingClient; every client the stand-in builds is a d_2.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

public final class d_2 extends BillingClient {
    d_2(PurchasesUpdatedListener listener) {
        super(listener);
    }

    /** = newBuilder */
    public static BillingClient.Builder e(Context context) {
        return newBuilder(context);
    }

    /** = isReady */
    public boolean c() {
        return isReady();
    }

    /** = launchBillingFlow */
    public BillingResult d(Activity activity, g_2 params) {
        return launchBillingFlow(activity, (BillingFlowParams) params);
    }

    /** = queryProductDetailsAsync */
    public void f(p_2 params, o_2 listener) {
        queryProductDetailsAsync(params, listener);
    }

    /** = queryPurchasesAsync */
    public void g(q_2 params, n_2 listener) {
        queryPurchasesAsync(params, listener);
    }

    /** = startConnection */
    public void h(f_2 listener) {
        startConnection(listener);
    }

    /** = endConnection */
    public void b() {
        endConnection();
    }

    /** = acknowledgePurchase */
    public void a(a_2 params, c_2 listener) {
        acknowledgePurchase(params, listener);
    }
}
