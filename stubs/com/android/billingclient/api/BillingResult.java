/*
 * Stand-in for Google Play Billing, which is not served from Maven Central.
 * It answers unpaid: no purchase exists unless a test records one with BillingClient.recordPurchase.
 */
package com.android.billingclient.api;

public class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
