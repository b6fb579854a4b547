// Stand-in for the ad SDK: a plain local class, no network use, no ad is ever filled.
package com.google.android.gms.internal.ads;

import android.util.Log;

/** Logs under the tag "Ads". */
public final class mk {
    private static final String TAG = "Ads";

    private mk() {
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void b(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
