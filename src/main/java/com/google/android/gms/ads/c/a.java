/*
 * Seven int resource constants in nested class a_2; the values rise by one from s1 to s7, so their
 * order follows the constants' order.
 */
package com.google.android.gms.ads.c;

public final class a {
    public static final class a_2 {

        public static final int s1 = 2131689585;
        public static final int s2 = 2131689586;
        public static final int s3 = 2131689587;
        public static final int s4 = 2131689588;
        public static final int s5 = 2131689589;
        public static final int s6 = 2131689590;
        public static final int s7 = 2131689591;
    }
}
