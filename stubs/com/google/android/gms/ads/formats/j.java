// Stand-in for the ad SDK: a plain local class, no network use, no ad is ever filled.
package com.google.android.gms.ads.formats;

public abstract class j {
    /** Returns the ad's wrapper object. */
    public abstract Object k();
}
