// Stand-in for the mobile ads base ad view that e.java extends.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.aqo;

public class f {
    protected aqo a;

    /**
     * Leaves a null and ignores both arguments; the ads SDK's base ad view creates its loading
     * engine here.
     */
    public f(Context context, int adType) {
    }
}
