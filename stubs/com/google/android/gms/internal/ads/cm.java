// Stand-in for the ad SDK: a plain local class, no network use, no ad is ever filled.
package com.google.android.gms.internal.ads;

/** Marker annotation. */
public @interface cm {
}
