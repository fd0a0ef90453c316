// Stand-in for the mobile ads native ad view delegate.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public interface aul {
    void a(com.google.android.gms.a.a_2 nativeAdWrapper) throws RemoteException;
}
