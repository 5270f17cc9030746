/*
 * Stand-in for Google Play Billing, which is not served from Maven Central.
 * It answers unpaid: no purchase exists unless a test records one with BillingClient.recordPurchase.
 */
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
