/* Stand-in for Google Mobile Ads (not served here): no ad is ever available. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }

    public String getResponseInfo() {
        return toString();
    }
}
