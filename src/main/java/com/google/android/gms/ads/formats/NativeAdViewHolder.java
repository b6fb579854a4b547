/*
 * Links a container view to a native ad by handing an object taken from the ad to a delegate. Both
 * setNativeAd overloads cast that object and pass it to the private a(...). That method resolves
 * the weakly held container view, records this holder in the shared static map keyed by the view,
 * and then forwards the object. If the view is gone, it logs and does nothing else.
 */
package com.google.android.gms.ads.formats;

import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.internal.ads.aut;
import com.google.android.gms.internal.ads.mk;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class NativeAdViewHolder {
    // Holders keyed weakly by their container views.
    public static WeakHashMap<View, NativeAdViewHolder> a = new WeakHashMap<>();
    private aut delegate;
    private WeakReference<View> containerView;

    private final void a(com.google.android.gms.b.a nativeAdWrapper) {
        View view = this.containerView != null ? this.containerView.get() : null;
        if (view == null) {
            mk.e("NativeAdViewHolder.setNativeAd containerView doesn't exist, returning");
            return;
        }
        // Registers only on the first call for a view, so a holder already mapped to the same view
        // is not replaced.
        if (!a.containsKey(view)) {
            a.put(view, this);
        }
        // A null delegate skips the forward after registration; a RemoteException is logged and
        // swallowed, so callers never see it.
        if (this.delegate != null) {
            try {
                this.delegate.a(nativeAdWrapper);
            } catch (RemoteException e) {
                mk.b("Unable to call setNativeAd on delegate", e);
            }
        }
    }

    public final void setNativeAd(j nativeAd) {
        a((com.google.android.gms.b.a) nativeAd.k());
    }

    public final void setNativeAd(c nativeAd) {
        a((com.google.android.gms.b.a) nativeAd.a());
    }
}
