/*
 * Wraps one aqo built from the given Context and forwards every public call to it, so this class
 * keeps no state beyond that delegate. Loading, showing, listener registration and the ad unit id
 * all reach the same delegate.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.reward.c;
import com.google.android.gms.common.internal.n;
import com.google.android.gms.internal.ads.anv;
import com.google.android.gms.internal.ads.aqo;

public final class InterstitialAd {
    private final aqo a;

    public InterstitialAd(Context context) {
        this.a = new aqo(context);
        n.a(context, "Context cannot be null");
    }

    /**
     * The listener always goes to the delegate. It goes a second time as an anv only when it
     * implements anv. A null clears that slot too, while any other listener leaves an earlier anv
     * in place.
     */
    public final void setAdListener(AdListener adListener) {
        this.a.a(adListener);
        if (adListener != null && adListener instanceof anv) {
            this.a.a((anv) adListener);
        } else if (adListener == null) {
            this.a.a((anv) null);
        }
    }

    public final void loadAd(AdRequest adRequest) {
        this.a.a(adRequest.a());
    }

    public final void a(com.google.android.gms.ads.reward.b_2 rewardedVideoAdListener) {
        this.a.a(rewardedVideoAdListener);
    }

    public final void a(c rewardedAdListener) {
        this.a.a(rewardedAdListener);
    }

    public final void setAdUnitId(String str) {
        this.a.a(str);
    }

    public final void a(boolean z) {
        this.a.a(true);
    }

    public final boolean isLoaded() {
        return this.a.a();
    }

    public final void show() {
        this.a.c();
    }

    public final void b(boolean z) {
        this.a.b(z);
    }

    public final Bundle c() {
        return this.a.b();
    }
}
