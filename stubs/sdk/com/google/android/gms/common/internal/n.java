// Stand-in for the Play services argument checks.
package com.google.android.gms.common.internal;

public final class n {
    public static <T> T a(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
