/*
 * Reads channels out of a color packed into a long whose low 6 bits hold a color space id. Id 0
 * stores 8-bit alpha, red, green and blue at bit offsets 56, 48, 40 and 32, each passed through
 * m_2.z and divided by 255. Any other id stores red, green and blue as 16-bit halves at 48, 32 and
 * 16, decoded by Half.halfToFloat, and alpha as a 10-bit field at 6.
 */
package drawing.canvas;

import androidx.appcompat.widget.m_2;

public final class ColorKt {

    public static final float getRed(long j10) {
        long red;
        if ((j10 & 63) == 0) {
            red = (j10 >>> 48) & 255;
            return ((float) m_2.z(red)) / 255.0f;
        }
        red = (j10 >>> 48) & 65535;
        return Half.halfToFloat((short) red);
    }

    public static final float getGreen(long j10) {
        long green;
        if ((j10 & 63) == 0) {
            green = (j10 >>> 40) & 255;
            return ((float) m_2.z(green)) / 255.0f;
        }
        green = (j10 >>> 32) & 65535;
        return Half.halfToFloat((short) green);
    }

    public static final float getBlue(long j10) {
        long blue;
        if ((j10 & 63) == 0) {
            blue = (j10 >>> 32) & 255;
            return ((float) m_2.z(blue)) / 255.0f;
        }
        blue = (j10 >>> 16) & 65535;
        return Half.halfToFloat((short) blue);
    }

    public static final float getAlpha(long j10) {
        long alpha;
        float f10;
        if ((j10 & 63) == 0) {
            alpha = (j10 >>> 56) & 255;
            f10 = 255.0f;
        } else {
            // The divisor follows the field width: 255 for the 8-bit byte, 1023 for the 10-bit
            // field.
            alpha = (j10 >>> 6) & 1023;
            f10 = 1023.0f;
        }
        return ((float) m_2.z(alpha)) / f10;
    }

    public static final boolean colorEquals(long j10, long j11) {
        // Compares raw bits, so matching channel values in different color spaces are not equal.
        return j10 == j11;
    }

    public static String colorToString(long j10) {
        // The low 6 bits, 0 to 63, index the m0.g_2.f table, whose a field is appended as the last
        // item before the closing parenthesis.
        int colorSpaceId = (int) (j10 & 63);
        StringBuilder sb2 = new StringBuilder();
        float r10 = getRed(j10);
        float g = getGreen(j10);
        float b = getBlue(j10);
        float alpha = getAlpha(j10);
        sb2.append("Color(");
        sb2.append(r10);
        sb2.append(", ");
        sb2.append(g);
        sb2.append(", ");
        sb2.append(b);
        sb2.append(", ");
        sb2.append(alpha);
        sb2.append(", ");
        return CanvasUtilsKt.appendToString(sb2, m0.g_2.f[colorSpaceId].a, ')');
    }

    // Constants

    public static final int defaultSpaceId = 0;

    /**
     * Each constant is computed once at class load through m_2.g from its literal.
     */
    public static final long Black = m_2.g(4278190080L);
    private static final long DarkGray = m_2.g(4282664004L);
    private static final long Gray = m_2.g(4287137928L);
    private static final long LightGray = m_2.g(4291611852L);
    private static final long White = m_2.g(4294967295L);
    public static final long Red = m_2.g(4294901760L);
    private static final long Green = m_2.g(4278255360L);
    public static final long Blue = m_2.g(4278190335L);
    private static final long Yellow = m_2.g(4294967040L);
    private static final long Cyan = m_2.g(4278255615L);
    private static final long Magenta = m_2.g(4294902015L);

    private static final long Transparent = m_2.e(0.0F, 0.0F, 0.0F, 0.0F, m0.g_2.d);

}
