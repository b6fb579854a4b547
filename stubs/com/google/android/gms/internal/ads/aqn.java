// Stand-in for the ad SDK: a plain local class, no network use, no ad is ever filled.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

/** Holds what an ad view sets: ad unit id, listener and size. */
public class aqn {
    private String adUnitId;
    private AdListener adListener;
    private AdSize adSize;

    public String e() {
        return adUnitId;
    }

    public AdListener b() {
        return adListener;
    }

    public AdSize c() {
        return adSize;
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Keeps the first size (null when none is given). */
    public void a(AdSize[] adSizes) {
        this.adSize = adSizes != null && adSizes.length > 0 ? adSizes[0] : null;
    }
}
