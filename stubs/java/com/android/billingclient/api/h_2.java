// Stand-in for the outside library, written for this app: it does the work in memory.
// Minified name some callers use: h_2 = BillingResult.
package com.android.billingclient.api;

public final class h_2 extends BillingResult {
    h_2(int responseCode, String debugMessage) {
        super(responseCode, debugMessage);
    }

    /** = getResponseCode */
    public int b() {
        return getResponseCode();
    }

    /** = getDebugMessage */
    public String a() {
        return getDebugMessage();
    }
}
