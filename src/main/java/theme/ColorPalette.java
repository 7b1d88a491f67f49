package theme;

import androidx.appcompat.widget.m_2;

/**
 * All fields are final and set once, when the class is first initialised, so they never change
 * afterwards.
 */
public final class ColorPalette {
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
        colorA = m_2.g(4288300320L);
        // colorB, colorF, colorJ and colorO pass the same literal, but each has its own call.
        // Editing one literal leaves the others unchanged.
        colorB = m_2.g(4294967295L);
        colorC = m_2.g(4294958030L);
        colorD = m_2.g(4281798144L);
        colorE = m_2.g(4286011211L);
        colorF = m_2.g(4294967295L);
        colorG = m_2.g(4294958030L);
        colorH = m_2.g(4281079309L);
        colorI = m_2.g(4288168032L);
        colorJ = m_2.g(4294967295L);
        colorK = m_2.g(4294957538L);
        colorL = m_2.g(4282253341L);
        colorM = m_2.g(4290386458L);
        colorN = m_2.g(4294957782L);
        colorO = m_2.g(4294967295L);
        colorP = m_2.g(4282449922L);
        colorQ = m_2.g(4294966271L);
        // colorR, colorT, colorTt, colorVv and colorA0 share this literal, so a palette-wide
        // change needs all five edited.
        colorR = m_2.g(4280293912L);
        colorS = m_2.g(4294966271L);
        colorT = m_2.g(4280293912L);
        colorU = m_2.g(4294303446L);
        colorV = m_2.g(4283646782L);
        colorW = m_2.g(4286935917L);
        colorX = m_2.g(4294700778L);
        colorY = m_2.g(4281741100L);
        colorZ = m_2.g(4294948249L);
        m_2.g(4278190080L);
        colorAa = m_2.g(4288300320L);
        colorBb = m_2.g(4292395706L);
        colorCc = m_2.g(4278190080L);
        colorDd = m_2.g(4294948249L);
        colorEe = m_2.g(4284095488L);
        colorFf = m_2.g(4286263050L);
        colorGg = m_2.g(4294958030L);
        colorHh = m_2.g(4293377711L);
        colorIi = m_2.g(4282657312L);
        colorJj = m_2.g(4284301365L);
        colorKk = m_2.g(4294958030L);
        colorLl = m_2.g(4294947271L);
        colorMm = m_2.g(4284354866L);
        colorNn = m_2.g(4286261576L);
        colorOo = m_2.g(4294957538L);
        colorPp = m_2.g(4294948011L);
        colorQq = m_2.g(4287823882L);
        colorRr = m_2.g(4285071365L);
        colorSs = m_2.g(4294957782L);
        colorTt = m_2.g(4280293912L);
        colorUu = m_2.g(4293779676L);
        colorVv = m_2.g(4280293912L);
        colorWw = m_2.g(4293779676L);
        colorXx = m_2.g(4283646782L);
        colorYy = m_2.g(4292395706L);
        colorZz = m_2.g(4288712070L);
        colorA0 = m_2.g(4280293912L);
        colorB0 = m_2.g(4293779676L);
        colorC0 = m_2.g(4288300320L);
        m_2.g(4278190080L);
        colorD0 = m_2.g(4294948249L);
        colorE0 = m_2.g(4283646782L);
        colorF0 = m_2.g(4278190080L);
        m_2.g(4288300577L);
        m_2.g(4285616500L);
        m_2.g(4286858894L);
        m_2.g(4294967295L);
        m_2.g(4294891263L);
        m_2.g(4281663552L);
        m_2.g(4294356478L);
        m_2.g(4283438428L);
        m_2.g(4285083252L);
        m_2.g(4294891263L);
    }
}
