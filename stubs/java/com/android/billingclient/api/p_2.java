// Stand-in for the outside library, written for this app: it does the work in memory.
// Minified names some callers use: p_2 = QueryProductDetailsParams, p_2.b_2 = its Product.
package com.android.billingclient.api;

import java.util.List;

public final class p_2 extends QueryProductDetailsParams {
    p_2(List<? extends Product> productList) {
        super(productList);
    }

    /** = newBuilder */
    public static QueryProductDetailsParams.Builder a() {
        return newBuilder();
    }

    public static final class b_2 extends QueryProductDetailsParams.Product {
        b_2(String productId, String productType) {
            super(productId, productType);
        }

        /** = newBuilder */
        public static QueryProductDetailsParams.Product.Builder a() {
            return newBuilder();
        }
    }
}
