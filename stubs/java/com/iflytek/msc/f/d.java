// Stand-in for the iFlytek MSC speech SDK (com.iflytek.msc.f.d, a helper), a speech service not rebuilt here.
package com.iflytek.msc.f;

import java.util.Random;

public class d {

    private static final Random RANDOM = new Random();

    /** A random int from from (inclusive) to to (exclusive). */
    public static int a(int from, int to) {
        return from + RANDOM.nextInt(to - from);
    }
}
