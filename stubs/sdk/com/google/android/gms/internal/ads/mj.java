// Stand-in for the mobile ads logger: writes to the Android log.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class mj {
    public static void e(String message) {
        Log.e("Ads", message);
    }

    public static void b(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
