// Stand-in for the ad SDK: a plain local class, no network use, no ad is ever filled.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** Called when an ad has loaded. */
    public void onAdLoaded() {
    }

    /** Called when an ad has closed. */
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
