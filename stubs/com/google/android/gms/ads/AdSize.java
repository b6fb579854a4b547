// Stand-in for the ad SDK: a plain local class, no network use, no ad is ever filled.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    private final int widthDp;
    private final int heightDp;

    public AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    /** Height in pixels. */
    public int getHeightInPixels(Context context) {
        return toPixels(context, heightDp);
    }

    /** Width in pixels. */
    public int getWidthInPixels(Context context) {
        return toPixels(context, widthDp);
    }

    private static int toPixels(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
