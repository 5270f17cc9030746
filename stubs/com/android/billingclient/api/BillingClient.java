/*
 * Stand-in for Google Play Billing, which is not served from Maven Central.
 * It answers unpaid: no purchase exists unless a test records one with BillingClient.recordPurchase.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Connects at once and describes any product asked for; a billing flow never completes a
 * purchase. The purchases it knows of are only those a test records.
 */
public class BillingClient {
    /**
     * Only five of the library's response codes exist here, with the library's values.
     */
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;

        private BillingResponseCode() {
        }
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private ProductType() {
        }
    }

    /**
     * Static, so all clients share the recorded purchases; the library reads purchases from the
     * user's Play account instead.
     */
    private static final List<Purchase> PURCHASES = new ArrayList<>();

    private boolean ready;

    private BillingClient() {
    }

    /** For tests only: makes the store know of a purchase of this product. */
    public static void recordPurchase(String productId) {
        synchronized (PURCHASES) {
            PURCHASES.add(new Purchase(productId, ProductType.INAPP + ":" + productId + ":" + PURCHASES.size()));
        }
    }

    /** For tests only: forgets every recorded purchase. */
    public static void clearPurchases() {
        synchronized (PURCHASES) {
            PURCHASES.clear();
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        /**
         * The listener is dropped, so no purchase update is ever reported, unlike the library.
         */
        public Builder setListener(PurchasesUpdatedListener listener) {
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient();
        }
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }

    /**
     * Connects at once and calls back on the caller's thread, where the library binds to the Play
     * service and calls back later.
     */
    public void startConnection(BillingClientStateListener listener) {
        ready = true;
        listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
    }

    public boolean isReady() {
        return ready;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            details.add(new ProductDetails(product.productId, product.productType));
        }
        listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), details);
    }

    /**
     * Ignores the product type and returns every recorded purchase, unlike the library.
     */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> list;
        synchronized (PURCHASES) {
            list = new ArrayList<>(PURCHASES);
        }
        listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), list);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        return result(BillingResponseCode.BILLING_UNAVAILABLE, "No store in this build");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        Purchase purchase = find(params.purchaseToken);
        if (purchase == null) {
            listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.ITEM_UNAVAILABLE, "Unknown purchase"));
            return;
        }
        purchase.acknowledged = true;
        listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK, ""));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        boolean removed = false;
        synchronized (PURCHASES) {
            for (Iterator<Purchase> it = PURCHASES.iterator(); it.hasNext(); ) {
                if (it.next().getPurchaseToken().equals(params.purchaseToken)) {
                    it.remove();
                    removed = true;
                }
            }
        }
        listener.onConsumeResponse(result(removed ? BillingResponseCode.OK : BillingResponseCode.ITEM_UNAVAILABLE, ""),
                params.purchaseToken);
    }

    private static Purchase find(String token) {
        synchronized (PURCHASES) {
            for (Purchase purchase : PURCHASES) {
                if (purchase.getPurchaseToken().equals(token)) {
                    return purchase;
                }
            }
        }
        return null;
    }
}
