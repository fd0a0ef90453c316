// Stand-in for the mobile ads unified native ad.
package com.google.android.gms.ads.formats;

public abstract class j {
    public abstract Object k();
}
