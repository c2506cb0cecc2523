// Stand-in for the outside library, written for this app: it does the work in memory.
// Minified name some callers use: o_2 = ProductDetailsResponseListener, with a() for
// onProductDetailsResponse (every ProductDetails the stand-in hands out is an l_2).
package com.android.billingclient.api;

import java.util.List;

public interface o_2 extends ProductDetailsResponseListener {
    void a(h_2 billingResult, List<l_2> productDetailsList);

    @Override
    @SuppressWarnings("unchecked")
    default void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
        a((h_2) billingResult, (List<l_2>) (List<?>) productDetailsList);
    }
}
