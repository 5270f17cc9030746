/*
 * Stand-in for the Google Mobile Ads SDK, which is not served from Maven Central.
 * It shows no ads: every load reports failure.
 */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
