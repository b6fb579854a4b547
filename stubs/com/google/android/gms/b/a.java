// Stand-in for the ad SDK: a plain local class, no network use, no ad is ever filled.
package com.google.android.gms.b;

/** Marker for a wrapped object. */
public interface a {
}
