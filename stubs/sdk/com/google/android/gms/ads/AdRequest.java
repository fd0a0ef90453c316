// Stand-in for the mobile ads request.
package com.google.android.gms.ads;

public final class AdRequest {
    /** The request as the loading engine takes it. */
    public final AdRequest a() {
        return this;
    }

    public static final class Builder {
        public final Builder setRequestAgent(String requestAgent) {
            // Ignores the agent, which the ads SDK keeps on the request.
            return this;
        }

        public final AdRequest build() {
            return new AdRequest();
        }
    }
}
