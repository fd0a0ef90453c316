// Stand-in for Play billing's purchase (h to BuyCoinsFragment).
package com.android.billingclient.api;

public class h {
    private final String orderId;
    private final String packageName;
    private final String sku;
    private final String purchaseToken;

    /**
     * Takes the fields directly; Play Billing's Purchase parses them from signed JSON.
     */
    h(String orderId, String packageName, String sku, String purchaseToken) {
        this.orderId = orderId;
        this.packageName = packageName;
        this.sku = sku;
        this.purchaseToken = purchaseToken;
    }

    public String a() {
        return orderId;
    }

    public String b() {
        return packageName;
    }

    public String c() {
        return sku;
    }

    public String d() {
        return purchaseToken;
    }
}
