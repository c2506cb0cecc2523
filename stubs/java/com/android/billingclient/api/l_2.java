// Stand-in for the outside library, written for this app: it does the work in memory.
// Minified name some callers use: l_2 = ProductDetails; every ProductDetails the stand-in hands
// out is an l_2.
package com.android.billingclient.api;

import java.util.List;

public final class l_2 extends ProductDetails {
    l_2(String productId, String productType, List<SubscriptionOfferDetails> offers) {
        super(productId, productType, offers);
    }

    /** = getProductId */
    public String c() {
        return getProductId();
    }

    /** = getSubscriptionOfferDetails */
    public List<SubscriptionOfferDetails> e() {
        return getSubscriptionOfferDetails();
    }
}
