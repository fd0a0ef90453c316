/*
 * Subclass of f built with a fixed 0 as its second argument. Its video controller getter gives
 * null while the inherited field a is unset.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.common.internal.n;

public final class e extends f {
    public e(Context context) {
        super(context, 0);
        // This runs after super, so f's constructor receives the context before this check.
        n.a(context, "Context cannot be null");
    }

    public final j getVideoController() {
        return this.a != null ? this.a.k() : null;
    }
}
