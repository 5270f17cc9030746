/*
 * Stand-in for Google Play Billing, which is not served from Maven Central.
 * It answers unpaid: no purchase exists unless a test records one with BillingClient.recordPurchase.
 */
package com.android.billingclient.api;

/** What the store tells of a product; the short names are the ones the app's code calls. */
public class ProductDetails {
    private final String productId;
    private final String productType;
    private final OneTimePurchaseOfferDetails offer;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
        this.offer = new OneTimePurchaseOfferDetails("-");
    }

    public String getProductId() {
        return productId;
    }

    /** The product's title. */
    public String a() {
        return productId;
    }

    /** The one-time offer of the product. */
    public OneTimePurchaseOfferDetails c() {
        return offer;
    }

    /** A description for logs. */
    public String g() {
        return productType + ":" + productId;
    }

    public static final class OneTimePurchaseOfferDetails {
        private final String formattedPrice;

        OneTimePurchaseOfferDetails(String formattedPrice) {
            this.formattedPrice = formattedPrice;
        }

        /** The price as the store formats it. */
        public String a() {
            return formattedPrice;
        }
    }
}
