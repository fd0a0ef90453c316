/*
 * Binds a native ad to a container view that is held weakly, and records in a shared static map
 * which holder owns each view. The ad's wrapper is then forwarded to the delegate b. Both public
 * overloads unwrap their argument to the same wrapper type and share the private path.
 */
package com.google.android.gms.ads.formats;

import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.internal.ads.aul;
import com.google.android.gms.internal.ads.mj;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class f {
    /**
     * Weak keys let a view be collected once nothing else refers to it, which drops its entry.
     */
    public static WeakHashMap<View, f> a = new WeakHashMap<View, f>();
    private aul b;
    private WeakReference<View> c;

    private final void a(com.google.android.gms.a.a_2 nativeAdWrapper) {
        View view = this.c != null ? this.c.get() : null;
        if (view == null) {
            mj.e("NativeAdViewHolder.setNativeAd containerView doesn't exist, returning");
            return;
        }
        // Only the first holder to bind a view is recorded; a later holder for the same view does
        // not replace it.
        if (!a.containsKey(view)) {
            a.put(view, this);
        }
        if (this.b != null) {
            try {
                this.b.a(nativeAdWrapper);
            } catch (RemoteException e) {
                mj.b("Unable to call setNativeAd on delegate", e);
            }
        }
    }

    public final void a(c nativeAd) {
        a((com.google.android.gms.a.a_2) nativeAd.a());
    }

    public final void a(j nativeAdContent) {
        a((com.google.android.gms.a.a_2) nativeAdContent.k());
    }
}
