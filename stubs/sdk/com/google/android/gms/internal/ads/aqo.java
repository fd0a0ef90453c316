// Stand-in for the mobile ads loading engine behind the interstitial. It serves no network ads:
// a load delivers a blank placeholder ad a moment later on the main thread, and showing a loaded
// ad closes it at once.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.j;
import com.google.android.gms.ads.reward.b_2;
import com.google.android.gms.ads.reward.c;

public final class aqo {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private boolean loaded;

    public aqo(Context context) {
    }

    public final void a(AdListener listener) {
        this.listener = listener;
    }

    public final void a(anv clickListener) {
    }

    public final void a(b_2 rewardedVideoAdListener) {
    }

    public final void a(c rewardedAdListener) {
    }

    /**
     * Ignores the id; the ads SDK keeps it and throws if it is set twice or still unset when a
     * load starts.
     */
    public final void a(String adUnitId) {
    }

    public final void a(boolean immersiveMode) {
    }

    public final void b(boolean immersiveMode) {
    }

    public final void a(AdRequest request) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        }, 500);
    }

    public final boolean a() {
        return loaded;
    }

    public final void c() {
        if (loaded) {
            loaded = false;
            if (listener != null) {
                listener.onAdClosed();
            }
        }
    }

    public final Bundle b() {
        return new Bundle();
    }

    public final j k() {
        return null;
    }
}
