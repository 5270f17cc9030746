/*
 * Stand-in for the Google Mobile Ads SDK, which is not served from Maven Central.
 * It shows no ads: every load reports failure.
 */
package com.google.android.gms.ads;

public class LoadAdError {
    /** The code the SDK gives when no ad could be served. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public int getCode() {
        return ERROR_CODE_NO_FILL;
    }

    public String getMessage() {
        return "No ads in this build";
    }
}
