// Stand-in for the mobile ads click listener that an ad listener may also be.
package com.google.android.gms.internal.ads;

public interface anv {
}
