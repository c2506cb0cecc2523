// Stand-in for the outside library, written for this app: it does the work in memory.
// Minified name some callers use: g_2 = BillingFlowParams (every BillingFlowParams is a g_2).
package com.android.billingclient.api;

public abstract class g_2 {
    g_2() {}
}
