/*
 * Exposes seven long masks, FLAG_A through FLAG_G, each copied from a static field of c_2 in one
 * static initializer that runs when FlagMasks is first used. FLAG_E's value is read into a local
 * before the other reads and is assigned in the same pass.
 */
package app.config;

import app.config.c_2;

public final class FlagMasks {
    public static final long FLAG_A;
    public static final long FLAG_B;
    public static final long FLAG_C;
    public static final long FLAG_D;
    public static final long FLAG_E;
    public static final long FLAG_F;
    public static final long FLAG_G;

    static {
        long flagE = c_2.f;
        int n1 = c_2.N;
        int n2 = c_2.N;
        int n3 = c_2.N;
        int n4 = c_2.N;
        int n5 = c_2.N;
        int n6 = c_2.N;
        int n7 = c_2.N;
        int n8 = c_2.N;
        int n9 = c_2.N;
        int n10 = c_2.N;
        int n11 = c_2.N;
        int n12 = c_2.N;
        int n13 = c_2.N;
        int n14 = c_2.N;
        int n15 = c_2.N;
        int n16 = c_2.N;
        int n17 = c_2.N;
        int n18 = c_2.N;
        int n19 = c_2.N;
        int n20 = c_2.N;
        int n21 = c_2.N;
        // Each blank final must be assigned exactly once on every path through this block, or the
        // class does not compile.
        FLAG_A = c_2.l;
        FLAG_B = c_2.h;
        FLAG_C = c_2.i;
        FLAG_D = c_2.k;
        FLAG_E = flagE;
        FLAG_F = c_2.m;
        FLAG_G = c_2.n;
        int n22 = c_2.N;
        int n23 = c_2.N;
    }
}
