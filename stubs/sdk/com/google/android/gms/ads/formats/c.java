// Stand-in for the mobile ads native ad.
package com.google.android.gms.ads.formats;

public abstract class c {
    protected abstract Object a();
}
