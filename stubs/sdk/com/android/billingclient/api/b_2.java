// Stand-in for Play billing's client (b_2 to BuyCoinsFragment), which no registry here serves.
// Nothing is ever paid: a purchase flow answers 1 (cancelled) with no purchase, unless a test's own
// call to setNextPurchasePaid makes the next flow buy the asked id, which is owned (and can't be
// bought again) until it is consumed.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class b_2 {
    private static boolean nextPurchasePaid;
    private final Context context;
    private final i listener;
    private static final Map<String, String> owned = new HashMap<>();

    private b_2(Context context, i listener) {
        this.context = context;
        this.listener = listener;
    }

    /** For tests only: the next purchase flow succeeds. */
    public static void setNextPurchasePaid(boolean paid) {
        nextPurchasePaid = paid;
    }

    public static Builder a(Context context) {
        return new Builder(context);
    }

    /** Starts the connection; there is no store to reach, so setup finishes at once with 0 (ok). */
    public void a(d stateListener) {
        stateListener.a(0);
    }

    /** Launches the purchase flow for the asked id and tells the purchases listener how it went. */
    public int a(Activity activity, e params) {
        // Cancel is returned here at once; the Play library returns 0 when its purchase screen
        // opens and sends a cancel (1) to the listener later.
        int responseCode = owned.containsKey(params.sku) ? 7 : nextPurchasePaid ? 0 : 1;
        if (responseCode != 0) {
            listener.a(responseCode, null);
            return responseCode;
        }
        nextPurchasePaid = false;
        String token = UUID.randomUUID().toString();
        owned.put(params.sku, token);
        listener.a(0, Collections.singletonList(new h(UUID.randomUUID().toString(), context.getPackageName(), params.sku, token)));
        return 0;
    }

    /** Consumes an owned purchase; BuyCoinsFragment hands no listener. */
    public void a(String purchaseToken, Object consumeListener) {
        owned.values().remove(purchaseToken);
    }

    public static class Builder {
        private final Context context;
        private i listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder a(i listener) {
            this.listener = listener;
            return this;
        }

        public b_2 a() {
            // Builds with no purchases listener too; the Play library throws then.
            return new b_2(context, listener);
        }
    }
}
