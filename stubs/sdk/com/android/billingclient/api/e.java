// Stand-in for Play billing's purchase flow parameters (e to BuyCoinsFragment).
package com.android.billingclient.api;

public class e {
    String sku;
    String type;

    public static Builder h() {
        return new Builder();
    }

    public static class Builder {
        private final e params = new e();

        public Builder a(String sku) {
            params.sku = sku;
            return this;
        }

        public Builder b(String type) {
            params.type = type;
            return this;
        }

        public e a() {
            return params;
        }
    }
}
