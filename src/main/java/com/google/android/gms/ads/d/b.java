package com.google.android.gms.ads.d;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.internal.ads.aqn;
import com.google.android.gms.internal.ads.cm;
import com.google.android.gms.internal.ads.mk;

@cm()
public final class b extends ViewGroup {
    private aqn a;

    protected b(Context context) {
        super(context);
    }

    /**
     * Returns the ad unit ID of this view.
     */
    public final String getAdUnitId() {
        return this.a.e();
    }

    /**
     * Returns the {@link AdListener} used by this view.
     */
    public final AdListener getAdListener() {
        return this.a.b();
    }

    /**
     * Returns the {@link AdSize} used by this view.
     */
    public final AdSize getAdSize() {
        return this.a.c();
    }

    /**
     * Sets the ad unit ID of this view.
     */
    public final void setAdUnitId(String adUnitId) {
        this.a.a(adUnitId);
    }

    /**
     * Sets the {@link AdListener} for this view.
     */
    public final void setAdListener(AdListener adListener) {
        this.a.a(adListener);
    }

    /**
     * Sets the {@link AdSize} for this view.
     */
    public final void setAdSize(AdSize adSize) {
        // The single size is passed on as a one-element array.
        this.a.a(new AdSize[]{adSize});
    }

    // Centers the first child inside this view.
    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View childAt = getChildAt(0);
        // A gone or absent child is left unpositioned.
        if (childAt != null && childAt.getVisibility() != View.GONE) {
            int measuredWidth = childAt.getMeasuredWidth();
            int measuredHeight = childAt.getMeasuredHeight();
            // Offsets are relative to this view, so only its width and height matter. Example: a
            // width of 320 with a 300-wide child gives left 10; a width of 321 also gives 10,
            // since the division rounds down.
            left = ((right - left) - measuredWidth) / 2;
            top = ((bottom - top) - measuredHeight) / 2;
            childAt.layout(left, top, measuredWidth + left, measuredHeight + top);
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height;
        int width = 0;
        View childAt = getChildAt(0);
        // With no visible child, the desired size comes from the ad size, or is 0 by 0 if the ad
        // size is unavailable.
        if (childAt == null || childAt.getVisibility() == View.GONE) {
            AdSize adSize;
            height = 0;
            try {
                adSize = getAdSize();
            } catch (NullPointerException e) {
                mk.b("Unable to retrieve ad size.", e);
                adSize = null;
            }
            if (adSize != null) {
                Context context = getContext();
                width = adSize.getWidthInPixels(context);
                height = adSize.getHeightInPixels(context);
            }
        } else {
            measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
            width = childAt.getMeasuredWidth();
            height = childAt.getMeasuredHeight();
        }
        width = Math.max(width, getSuggestedMinimumWidth());
        height = Math.max(height, getSuggestedMinimumHeight());
        // resolveSize caps the desired size under AT_MOST and takes the spec size under EXACTLY.
        setMeasuredDimension(View.resolveSize(width, widthMeasureSpec), View.resolveSize(height, heightMeasureSpec));
    }
}
