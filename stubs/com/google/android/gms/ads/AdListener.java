// Stand-in for the ad SDK: a plain local class, no network use, no ad is ever filled.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** Called when an ad has loaded. */
    public void a() {
    }

    /** Called when an ad has closed. */
    public void c() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
