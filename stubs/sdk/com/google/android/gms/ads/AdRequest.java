// Stand-in for the mobile ads request (c_2 to the interstitial).
package com.google.android.gms.ads;

public final class AdRequest {
    /** The request as the loading engine takes it. */
    public final AdRequest a() {
        return this;
    }

    public static final class Builder {
        public final Builder c(String testDevice) {
            return this;
        }

        public final AdRequest a() {
            return new AdRequest();
        }
    }
}
