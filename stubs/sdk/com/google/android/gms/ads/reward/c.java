// Stand-in for the mobile ads rewarded ad listener.
package com.google.android.gms.ads.reward;

public interface c {
}
