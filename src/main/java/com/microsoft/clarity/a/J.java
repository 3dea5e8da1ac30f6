/*
 * Holds three long constants: b copies a, and c is 45 times b.
 */
package com.microsoft.clarity.a;

import kotlin.math.MathKt;

public abstract class J {

    public static final long a = MathKt.a();

    public static final long b = a;

    public static final long c = 45 * b;

}
