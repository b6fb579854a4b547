/*
 * Caches Drawables in an LRU cache whose key is a pair of ints, compared by value rather than by
 * identity.
 */
package com.google.android.gms.common.images.a;

import android.graphics.drawable.Drawable;
import android.support.v4.util.LruCache;

import com.google.android.gms.common.internal.x;

public final class b extends LruCache<b.a, Drawable> {
    protected b() {
        super(0);
    }

    public static final class a {
        public final int a;
        public final int b;

        public a(int a, int b) {
            this.a = a;
            this.b = b;
        }

        @Override
        public final boolean equals(Object o) {
            // The instanceof test comes first, so null or a foreign type yields false before the
            // identity shortcut.
            if (!(o instanceof a)) {
                return false;
            }
            if (this == o) {
                return true;
            }
            a other = (a) o;
            return other.a == this.a && other.b == this.b;
        }

        @Override
        public final int hashCode() {
            // Hashes the same two fields that equals compares, so keys with equal pairs land on
            // the same cache entry.
            return x.a(new Object[]{Integer.valueOf(this.a), Integer.valueOf(this.b)});
        }
    }
}
