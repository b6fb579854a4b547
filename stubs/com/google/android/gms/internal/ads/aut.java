// Stand-in for the ad SDK: a plain local class, no network use, no ad is ever filled.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public interface aut {
    /** Hands the native ad wrapper to the delegate. */
    void a(com.google.android.gms.b.a nativeAdWrapper) throws RemoteException;
}
