// Stand-in for the mobile ads rewarded video listener.
package com.google.android.gms.ads.reward;

/**
 * Declares no callbacks, unlike the ads SDK's rewarded video listener, which has load, reward and
 * close callbacks.
 */
public interface b_2 {
}
