// Stand-in for Play billing's purchases listener (i to BuyCoinsFragment).
package com.android.billingclient.api;

import java.util.List;

public interface i {
    void a(int responseCode, List<h> purchases);
}
