// Stand-in for the ad SDK: a plain local class, no network use, no ad is ever filled.
package com.google.android.gms.common.internal;

import java.util.Arrays;

public final class x {
    private x() {
    }

    /** Hashes the array's elements. */
    public static int a(Object[] objects) {
        return Arrays.hashCode(objects);
    }
}
