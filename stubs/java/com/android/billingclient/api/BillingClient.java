// Stand-in for the outside library, written for this app: it does the work in memory.
// Nothing is ever paid here. Every requested product is offered (a subscription with one offer
// and one pricing phase): the app's two subscriptions as the store's console lists them (CONSOLE:
// description and price), any other at price 0 and "" with its product id as description unless a
// test set a price. A launched purchase flow never completes, and a purchase exists only after a
// test calls setTestPurchase. Callbacks run at once on the calling thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class BillingClient {

    /**
     * Only five response codes exist here; the library also defines codes such as
     * BILLING_UNAVAILABLE (3), ERROR (6) and ITEM_ALREADY_OWNED (7), which this stub never
     * returns.
     */
    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {}
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private ProductType() {}
    }

    private static final class Owned {
        final String productId;
        final String productType;
        final String token;
        boolean acknowledged;

        Owned(String productId, String productType, String token) {
            this.productId = productId;
            this.productType = productType;
            this.token = token;
        }

        Purchase snapshot() {
            return new Purchase(productId, token, 1, acknowledged);
        }
    }

    private static final Object LOCK = new Object();
    private static final List<Owned> OWNED = new ArrayList<>();
    private static final Map<String, ProductDetails.PricingPhase> PRICES = new HashMap<>();
    /** The subscriptions the store's console lists: product id, description, price in micros, formatted price. */
    private static final Object[][] CONSOLE = {
            {"premium_version_month", "Premium for a month", 1_990_000L, "$1.99"},
            {"premium_version_year", "Premium for a year", 14_990_000L, "$14.99"},
    };
    private static final Set<BillingClient> CONNECTED = new LinkedHashSet<>();

    static {
        resetForTests();
    }

    private final PurchasesUpdatedListener listener;

    BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored here; the library's builder keeps it and its build() throws when no
     * context was given.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        synchronized (LOCK) {
            return CONNECTED.contains(this);
        }
    }

    /** Connects at once and reports OK. */
    public void startConnection(BillingClientStateListener stateListener) {
        synchronized (LOCK) {
            CONNECTED.add(this);
        }
        // The connection never drops in this stub, so onBillingServiceDisconnected is never
        // called; the library calls it when the link to the Google Play service is lost.
        stateListener.onBillingSetupFinished(BillingResult.of(BillingResponseCode.OK, ""));
    }

    public void endConnection() {
        synchronized (LOCK) {
            CONNECTED.remove(this);
        }
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener l) {
        if (!isReady()) {
            l.onProductDetailsResponse(disconnected(), Collections.emptyList());
            return;
        }
        List<ProductDetails> found = new ArrayList<>();
        synchronized (LOCK) {
            for (QueryProductDetailsParams.Product p : params.products()) {
                List<ProductDetails.SubscriptionOfferDetails> offers = null;
                String description = p.productId();
                for (Object[] listed : CONSOLE) {
                    if (listed[0].equals(p.productId())) description = (String) listed[1];
                }
                if (ProductType.SUBS.equals(p.productType())) {
                    ProductDetails.PricingPhase phase = PRICES.get(p.productId());
                    if (phase == null) phase = new ProductDetails.PricingPhase("", 0L);
                    offers = Collections.singletonList(new ProductDetails.SubscriptionOfferDetails(
                            offerToken(p.productId()),
                            new ProductDetails.PricingPhases(Collections.singletonList(phase))));
                }
                found.add(new ProductDetails(p.productId(), p.productType(), description, offers));
            }
        }
        l.onProductDetailsResponse(BillingResult.of(BillingResponseCode.OK, ""), found);
    }

    /** The owned purchases of the given product type. */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener l) {
        if (!isReady()) {
            l.onQueryPurchasesResponse(disconnected(), Collections.emptyList());
            return;
        }
        List<Purchase> found = new ArrayList<>();
        synchronized (LOCK) {
            for (Owned o : OWNED) {
                if (o.productType.equals(params.productType())) found.add(o.snapshot());
            }
        }
        l.onQueryPurchasesResponse(BillingResult.of(BillingResponseCode.OK, ""), found);
    }

    /** Answers OK when connected; the purchase never completes (see setTestPurchase). */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // No purchase screen appears and the activity is unused; the library opens Google Play's
        // purchase UI on that activity.
        if (!isReady()) return disconnected();
        for (BillingFlowParams.ProductDetailsParams p : params.productDetailsParams()) {
            ProductDetails details = p.productDetails();
            if (ProductType.SUBS.equals(details.getProductType())
                    && !offerToken(details.getProductId()).equals(p.offerToken())) {
                return BillingResult.of(BillingResponseCode.DEVELOPER_ERROR, "Invalid offer token");
            }
        }
        return BillingResult.of(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        if (!isReady()) {
            l.onAcknowledgePurchaseResponse(disconnected());
            return;
        }
        boolean found = false;
        synchronized (LOCK) {
            for (Owned o : OWNED) {
                if (o.token.equals(params.getPurchaseToken())) {
                    o.acknowledged = true;
                    found = true;
                }
            }
        }
        l.onAcknowledgePurchaseResponse(found
                ? BillingResult.of(BillingResponseCode.OK, "")
                : BillingResult.of(BillingResponseCode.ITEM_NOT_OWNED, "Unknown purchase token"));
    }

    // For tests only.

    /**
     * Makes the product owned (purchased, not yet acknowledged) and tells every connected client's
     * PurchasesUpdatedListener, as a completed purchase flow would.
     */
    public static Purchase setTestPurchase(String productId, String productType) {
        Owned owned = new Owned(productId, productType, UUID.randomUUID().toString());
        List<BillingClient> clients;
        synchronized (LOCK) {
            OWNED.add(owned);
            clients = new ArrayList<>(CONNECTED);
        }
        Purchase purchase = owned.snapshot();
        for (BillingClient client : clients) {
            client.listener.onPurchasesUpdated(
                    BillingResult.of(BillingResponseCode.OK, ""), Collections.singletonList(purchase));
        }
        return purchase;
    }

    /** Sets the price later product queries answer for the product. */
    public static void setTestPrice(String productId, long priceAmountMicros, String formattedPrice) {
        synchronized (LOCK) {
            PRICES.put(productId, new ProductDetails.PricingPhase(formattedPrice, priceAmountMicros));
        }
    }

    /** Forgets purchases, prices set by tests and connections. */
    public static void resetForTests() {
        synchronized (LOCK) {
            OWNED.clear();
            PRICES.clear();
            CONNECTED.clear();
            for (Object[] listed : CONSOLE) {
                PRICES.put((String) listed[0], new ProductDetails.PricingPhase((String) listed[3], (Long) listed[2]));
            }
        }
    }

    private static String offerToken(String productId) {
        return "offer:" + productId;
    }

    private static BillingResult disconnected() {
        return BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED, "Service is disconnected.");
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchases;

        private Builder() {}

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            this.pendingPurchases = params != null;
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (!pendingPurchases) {
                throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
            }
            return new BillingClient(listener);
        }
    }
}
