/*
 * Defines a fixed palette of Compose colors as static long fields, all filled once by the static
 * initializer when the class is first initialized. Each field holds the value ColorKt.Color
 * returns for its long argument, and many fields share an argument, so they hold equal colors. The
 * fields are set in a static block rather than by constant expressions, so their values are not
 * inlined into callers and are read at run time.
 */
package theme;

import androidx.compose.ui.graphics.ColorKt;

public final class ColorPalette {
    /**
     * The fields are final, so the static block must assign each one exactly once; a new field
     * needs its own assignment there.
     */
    public static final long colorA;
    public static final long colorB;
    public static final long colorC;
    public static final long colorD;
    public static final long colorE;
    public static final long colorF;
    public static final long colorG;
    public static final long colorH;
    public static final long colorI;
    public static final long colorJ;
    public static final long colorK;
    public static final long colorL;
    public static final long colorM;
    public static final long colorN;
    public static final long colorO;
    public static final long colorP;
    public static final long colorQ;
    public static final long colorR;
    public static final long colorS;
    public static final long colorT;
    public static final long colorU;
    public static final long colorV;
    public static final long colorW;
    public static final long colorX;
    public static final long colorY;
    public static final long colorZ;
    public static final long colorAa;
    public static final long colorBb;
    public static final long colorCc;
    public static final long colorDd;
    public static final long colorEe;
    public static final long colorFf;
    public static final long colorGg;
    public static final long colorHh;
    public static final long colorIi;
    public static final long colorJj;
    public static final long colorKk;
    public static final long colorLl;
    public static final long colorMm;
    public static final long colorNn;
    public static final long colorOo;
    public static final long colorPp;
    public static final long colorQq;
    public static final long colorRr;
    public static final long colorSs;
    public static final long colorTt;
    public static final long colorUu;
    public static final long colorVv;
    public static final long colorWw;
    public static final long colorXx;
    public static final long colorYy;
    public static final long colorZz;
    public static final long colorA0;
    public static final long colorB0;
    public static final long colorC0;
    public static final long colorD0;
    public static final long colorE0;
    public static final long colorF0;

    static {
        // colorAa and colorC0 get this same argument, so all three hold equal colors.
        colorA = ColorKt.Color(4288300320L);
        // colorF, colorJ and colorO share this argument with colorB.
        colorB = ColorKt.Color(4294967295L);
        // This is the same argument as colorG, colorGg and colorKk.
        colorC = ColorKt.Color(4294958030L);
        colorD = ColorKt.Color(4281798144L);
        colorE = ColorKt.Color(4286011211L);
        colorF = ColorKt.Color(4294967295L);
        colorG = ColorKt.Color(4294958030L);
        colorH = ColorKt.Color(4281079309L);
        colorI = ColorKt.Color(4288168032L);
        colorJ = ColorKt.Color(4294967295L);
        // colorOo repeats this value.
        colorK = ColorKt.Color(4294957538L);
        colorL = ColorKt.Color(4282253341L);
        colorM = ColorKt.Color(4290386458L);
        // colorSs repeats this value.
        colorN = ColorKt.Color(4294957782L);
        colorO = ColorKt.Color(4294967295L);
        colorP = ColorKt.Color(4282449922L);
        colorQ = ColorKt.Color(4294966271L);
        // colorT, colorTt, colorVv and colorA0 take this same argument; each is a separate call,
        // so changing one leaves the others as they are.
        colorR = ColorKt.Color(4280293912L);
        // This matches colorQ.
        colorS = ColorKt.Color(4294966271L);
        colorT = ColorKt.Color(4280293912L);
        colorU = ColorKt.Color(4294303446L);
        // colorXx and colorE0 repeat this value.
        colorV = ColorKt.Color(4283646782L);
        colorW = ColorKt.Color(4286935917L);
        colorX = ColorKt.Color(4294700778L);
        colorY = ColorKt.Color(4281741100L);
        // colorDd and colorD0 repeat this value.
        colorZ = ColorKt.Color(4294948249L);
        ColorKt.Color(4278190080L);
        colorAa = ColorKt.Color(4288300320L);
        // colorYy repeats this value.
        colorBb = ColorKt.Color(4292395706L);
        // colorF0 repeats this value.
        colorCc = ColorKt.Color(4278190080L);
        colorDd = ColorKt.Color(4294948249L);
        colorEe = ColorKt.Color(4284095488L);
        colorFf = ColorKt.Color(4286263050L);
        colorGg = ColorKt.Color(4294958030L);
        colorHh = ColorKt.Color(4293377711L);
        colorIi = ColorKt.Color(4282657312L);
        colorJj = ColorKt.Color(4284301365L);
        colorKk = ColorKt.Color(4294958030L);
        colorLl = ColorKt.Color(4294947271L);
        colorMm = ColorKt.Color(4284354866L);
        colorNn = ColorKt.Color(4286261576L);
        colorOo = ColorKt.Color(4294957538L);
        colorPp = ColorKt.Color(4294948011L);
        colorQq = ColorKt.Color(4287823882L);
        colorRr = ColorKt.Color(4285071365L);
        colorSs = ColorKt.Color(4294957782L);
        colorTt = ColorKt.Color(4280293912L);
        // colorWw and colorB0 repeat this value.
        colorUu = ColorKt.Color(4293779676L);
        colorVv = ColorKt.Color(4280293912L);
        colorWw = ColorKt.Color(4293779676L);
        colorXx = ColorKt.Color(4283646782L);
        colorYy = ColorKt.Color(4292395706L);
        colorZz = ColorKt.Color(4288712070L);
        colorA0 = ColorKt.Color(4280293912L);
        colorB0 = ColorKt.Color(4293779676L);
        colorC0 = ColorKt.Color(4288300320L);
        ColorKt.Color(4278190080L);
        colorD0 = ColorKt.Color(4294948249L);
        colorE0 = ColorKt.Color(4283646782L);
        colorF0 = ColorKt.Color(4278190080L);
        ColorKt.Color(4288300577L);
        ColorKt.Color(4285616500L);
        ColorKt.Color(4286858894L);
        ColorKt.Color(4294967295L);
        ColorKt.Color(4294891263L);
        ColorKt.Color(4281663552L);
        ColorKt.Color(4294356478L);
        ColorKt.Color(4283438428L);
        ColorKt.Color(4285083252L);
        ColorKt.Color(4294891263L);
    }
}
