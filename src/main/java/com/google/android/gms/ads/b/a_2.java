/*
 * Holds seven consecutive int constants in a nested class, each one more than the last. They are
 * set in a static initializer rather than at declaration, so they are not compile-time constants
 * and other classes read them at run time.
 */
package com.google.android.gms.ads.b;

public final class a_2 {

    public static final class a_3 {
        public static final int s1;
        public static final int s2;
        public static final int s3;
        public static final int s4;
        public static final int s5;
        public static final int s6;
        public static final int s7;

        static {
            s1 = 2131624002;
            s2 = 2131624003;
            s3 = 2131624004;
            s4 = 2131624005;
            s5 = 2131624006;
            s6 = 2131624007;
            s7 = 2131624008;
        }
    }
}
