/*
 * Singleton that wraps service binding and unbinding on a Context. The public bind overloads
 * funnel into one private method, which always enables the package check. That check refuses an
 * intent with an explicit component when b_2.a reports true for its package; otherwise the method
 * calls bindService with the caller's flags unchanged. Unbinding calls unbindService directly.
 */
package com.google.android.gms.common.a;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.util.Log;

import com.google.android.gms.common.util.b_2;

import java.util.Collections;
import java.util.List;

public class a_2 {
    private static boolean c;
    /**
     * Volatile, so under double-checked locking a thread that sees b as non-null also sees the
     * fully built instance.
     */
    private static volatile a_2 b;
    private static final Object a;
    private final List<String> d;
    private final List<String> e;
    private final List<String> f;
    private final List<String> g;

    static {
        a = new Object();
    }

    private a_2() {
        this.d = Collections.emptyList();
        this.e = this.d;
        this.f = this.d;
        this.g = this.d;
    }

    public static a_2 a() {
        if (b == null) {
            synchronized (a) {
                // Checked again inside the lock, so two threads that both pass the first test
                // still build only one instance.
                if (b == null) {
                    b = new a_2();
                }
            }
        }
        return b;
    }

    @SuppressLint({"UntrackedBindService"})
    private static boolean a(Context context, String str, Intent intent, ServiceConnection serviceConnection, int i, boolean z) {
        if (z) {
            ComponentName component = intent.getComponent();
            // An intent without an explicit component skips the check and is bound normally.
            if (component == null ? false : b_2.a(context, component.getPackageName())) {
                Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                return false;
            }
        }
        return context.bindService(intent, serviceConnection, i);
    }

    @SuppressLint({"UntrackedBindService"})
    public void a(Context context, ServiceConnection serviceConnection) {
        context.unbindService(serviceConnection);
    }

    public void a(Context context, ServiceConnection serviceConnection, String str, Intent intent) {
    }

    public boolean a(Context context, Intent intent, ServiceConnection serviceConnection, int i) {
        // Uses the context's class name as the str argument.
        return a(context, context.getClass().getName(), intent, serviceConnection, i);
    }

    public boolean a(Context context, String str, Intent intent, ServiceConnection serviceConnection, int i) {
        return a(context, str, intent, serviceConnection, i, true);
    }

    public void b(Context context, ServiceConnection serviceConnection) {
    }
}
