// Stand-in for the Tapjoy SDK's entry point, which no registry here serves: connecting always
// succeeds, placements are local (see TJPlacement), and there is no currency service, so balance
// queries answer failure.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;

import java.util.Hashtable;

public class Tapjoy {
    public static void setGcmSender(String senderId) {
    }

    public static void connect(Context context, String sdkKey, Hashtable<String, Object> flags, TJConnectListener listener) {
        listener.onConnectSuccess();
    }

    public static void onActivityStart(Activity activity) {
    }

    public static TJPlacement getPlacement(String name, TJPlacementListener listener) {
        return new TJPlacement(name, listener);
    }

    public static void getCurrencyBalance(TJGetCurrencyBalanceListener listener) {
        listener.onGetCurrencyBalanceResponseFailure("No currency service");
    }

    /**
     * Drops the listener, which Tapjoy keeps and calls on earned currency; here it is never
     * called.
     */
    public static void setEarnedCurrencyListener(TJEarnedCurrencyListener listener) {
    }
}
