// Stand-in for the mobile ads listener (a_2 to the interstitial), under the names Main2Activity
// overrides: a() when an ad has loaded, c() when it has closed.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void a() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void c() {
    }
}
