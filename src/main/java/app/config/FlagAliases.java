/*
 * Publishes thirty-five long constants under ALIAS_ names. Each is read from a static field of c_2
 * when FlagAliases is initialized, so callers can reach those values through one class. Two
 * entries reuse earlier aliases instead of reading c_2 again.
 */
package app.config;

import app.config.c_2;

public final class FlagAliases {
    public static final long ALIAS_A = c_2.v;
    public static final long ALIAS_B = c_2.c;
    public static final long ALIAS_C = c_2.d;
    public static final long ALIAS_D = c_2.s;
    public static final long ALIAS_E = c_2.D;
    public static final long ALIAS_F = c_2.j;
    public static final long ALIAS_G = c_2.f;
    public static final long ALIAS_H = c_2.b;
    public static final long ALIAS_I = c_2.a;
    public static final long ALIAS_J = c_2.B;
    public static final long ALIAS_K = c_2.A;
    public static final long ALIAS_L = c_2.G;
    public static final long ALIAS_M = c_2.F;
    /**
     * ALIAS_N is read through the class name, which Java allows before the field is set, so it
     * must stay below ALIAS_G. If it moved above, it could see the default 0 unless the value is a
     * compile-time constant.
     */
    public static final long ALIAS_N = FlagAliases.ALIAS_G;
    public static final long ALIAS_O = c_2.w;
    public static final long ALIAS_P = c_2.K;
    public static final long ALIAS_Q = c_2.J;
    public static final long ALIAS_R = c_2.x;
    public static final long ALIAS_S = c_2.y;
    public static final long ALIAS_T = c_2.C;
    public static final long ALIAS_U = c_2.E;
    public static final long ALIAS_V = c_2.e;
    public static final long ALIAS_W = c_2.H;
    public static final long ALIAS_X = c_2.I;
    /**
     * ALIAS_Y repeats ALIAS_A, so both hold c_2.v, and the same ordering rule applies.
     */
    public static final long ALIAS_Y = FlagAliases.ALIAS_A;
    public static final long ALIAS_Z = c_2.u;
    public static final long ALIAS_AA = c_2.r;
    public static final long ALIAS_AB = c_2.q;
    public static final long ALIAS_AC = c_2.p;
    public static final long ALIAS_AD = c_2.t;
    public static final long ALIAS_AE = c_2.g;
    public static final long ALIAS_AF = c_2.o;
    public static final long ALIAS_AG = c_2.z;
    public static final long ALIAS_AH = c_2.L;
    public static final long ALIAS_AI = c_2.M;
}
