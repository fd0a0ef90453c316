// Stand-in for the mobile ads video controller.
package com.google.android.gms.ads;

/**
 * Has no members; the ads SDK's video controller can play, pause and report on the ad's video.
 */
public final class j {
}
