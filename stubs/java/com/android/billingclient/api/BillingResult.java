// Stand-in for the outside library, written for this app: it does the work in memory.
package com.android.billingclient.api;

public class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    /** Every result the stand-in hands out is an h_2, the minified name some callers use. */
    static h_2 of(int responseCode, String debugMessage) {
        return new h_2(responseCode, debugMessage);
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
