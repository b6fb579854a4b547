/*
 * Robolectric tests of several classes under com.google.android.gms: how view b measures and lays
 * out its child, what it logs when it has no child, that NativeAdViewHolder.setNativeAd leaves
 * NativeAdViewHolder.a empty, and how class a compares.
 */
package com.google.android.gms.ads.d;

import android.view.View;
import android.view.ViewGroup;
import android.view.View.MeasureSpec;

import com.google.android.gms.ads.formats.NativeAdViewHolder;
import com.google.android.gms.ads.formats.j;
import com.google.android.gms.common.images.a.b.a;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The ad SDK pieces carried in the sources, run against the stand-ins in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class AdSdkPiecesTest {

    /**
     * Lets the view pick any size up to the given bound.
     */
    private static int atMost(int size) {
        return MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST);
    }

    @Test
    public void adViewCentresItsVisibleChildAndMeasuresToIt() {
        b view = new b(RuntimeEnvironment.getApplication());
        View child = new View(RuntimeEnvironment.getApplication());
        view.addView(child, new ViewGroup.LayoutParams(300, 50));

        // With an AT_MOST bound of 1000, the view shrinks to its 300x50 child.
        view.measure(atMost(1000), atMost(1000));
        assertEquals(300, view.getMeasuredWidth());
        assertEquals(50, view.getMeasuredHeight());

        // Exact 321x100: the left offset is (321-300)/2 = 10 in int division and the top is
        // (100-50)/2 = 25, which gives right 310 and bottom 75.
        view.measure(MeasureSpec.makeMeasureSpec(321, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY));
        assertEquals(321, view.getMeasuredWidth());
        view.layout(0, 0, 321, 100);
        assertEquals(10, child.getLeft());
        assertEquals(25, child.getTop());
        assertEquals(310, child.getRight());
        assertEquals(75, child.getBottom());
    }

    @Test
    public void adViewWithoutChildLogsAndMeasuresZero() {
        b view = new b(RuntimeEnvironment.getApplication());
        // With no child, both measured sizes are 0.
        view.measure(atMost(500), atMost(500));
        assertEquals(0, view.getMeasuredWidth());
        assertEquals(0, view.getMeasuredHeight());
        boolean logged = false;
        // Looks for a log under tag "Ads" whose message matches and whose throwable is a
        // NullPointerException.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            logged |= "Unable to retrieve ad size.".equals(item.msg) && item.throwable instanceof NullPointerException;
        }
        assertTrue(logged);
    }

    @Test
    public void nativeAdViewHolderReturnsEarlyWithoutContainer() {
        // NativeAdViewHolder.a is static, so it is cleared first to keep earlier tests from
        // affecting the check.
        NativeAdViewHolder.a.clear();
        new NativeAdViewHolder().setNativeAd(new j() {
            @Override
            public Object k() {
                return new com.google.android.gms.b.a() {
                };
            }
        });
        assertTrue(NativeAdViewHolder.a.isEmpty());
    }

    @Test
    public void imageCacheKeysCompareByBothInts() {
        // Two objects built from the same ints are equal and hash the same; swapping the ints,
        // changing either one, or comparing with null makes them unequal.
        assertEquals(new a(1, 2), new a(1, 2));
        assertEquals(new a(1, 2).hashCode(), new a(1, 2).hashCode());
        assertNotEquals(new a(1, 2), new a(2, 1));
        assertNotEquals(new a(1, 2), new a(1, 3));
        assertNotEquals(new a(1, 2), null);
    }
}
