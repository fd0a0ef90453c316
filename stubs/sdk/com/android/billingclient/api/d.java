// Stand-in for Play billing's connection state listener (d to BuyCoinsFragment).
package com.android.billingclient.api;

public interface d {
    void a(int responseCode);

    void a();
}
