/*
 * Converts between 32-bit floats and 16-bit half-precision bit patterns held in shorts by
 * splitting sign, exponent and mantissa and re-biasing the exponent between 127 and 15.
 */
package drawing.canvas;

public final class Half implements Comparable<Half> {

    public static final HalfCompanion companion = new HalfCompanion();
    public static final float halfValue;

    static {
        floatToHalf(1.0F);
        floatToHalf(-1.0F);
        halfValue = Float.intBitsToFloat(1056964608);
    }

    public static short floatToHalf(float value) {
        int bits = Float.floatToRawIntBits(value);
        int sign = bits >>> 31;
        int exponent = bits >>> 23 & 0xff;
        int mantissa = bits & 0x7fffff;
        int outExponent = 31;
        int outMantissa = 0;
        int result;
        // Infinity and NaN keep exponent 31; a NaN gets mantissa 512 so it stays a NaN instead of
        // turning into infinity.
        if (exponent == 255) {
            if (mantissa != 0) {
                outMantissa = 512;
            }
            result = sign << 15 | outExponent << 10 | outMantissa;
        } else {
            exponent -= 127;
            outExponent = exponent + 15;
            if (outExponent >= 31) {
                outExponent = 31;
                result = sign << 15 | outExponent << 10 | outMantissa;
            } else if (outExponent <= 0) {
                if (outExponent >= -10) {
                    // Subnormal result: shift in the implicit bit and round.
                    int shifted = (mantissa | 0x800000) >> 1 - outExponent;
                    outMantissa = ((shifted & 0x1000) != 0 ? shifted + 8192 : shifted) >> 13;
                    outExponent = 0;
                } else {
                    // Below -10 the value is too small even for a subnormal half and becomes a
                    // zero that keeps its sign.
                    outExponent = 0;
                }
                result = sign << 15 | outExponent << 10 | outMantissa;
            } else {
                outMantissa = mantissa >> 13;
                // Bit 12 is the top bit dropped by the 13-bit shift, so a set bit rounds up, and
                // adding 1 to the combined field lets a carry raise the exponent. Example: 1.0f
                // gives exponent 15 and mantissa 0, so 0x3C00.
                if ((mantissa & 0x1000) != 0) {
                    result = (outExponent << 10 | outMantissa) + 1 | sign << 15;
                } else {
                    result = sign << 15 | outExponent << 10 | outMantissa;
                }
            }
        }
        return (short) result;
    }

    public static final float halfToFloat(short half) {
        int bits = half & 0xffff;
        int sign = 0x8000 & bits;
        int exponent = bits >>> 10 & 0x1f;
        int mantissa = bits & 0x3ff;
        int outExponent;
        int outMantissa;
        if (exponent == 0) {
            if (mantissa != 0) {
                // Subnormal halves are built by adding the mantissa to the bit pattern halfValue
                // came from and then subtracting halfValue.
                float value = Float.intBitsToFloat(mantissa + 1056964608) - halfValue;
                return sign != 0 ? -value : value;
            }
            outExponent = 0;
            outMantissa = 0;
        } else {
            outMantissa = mantissa << 13;
            if (exponent == 31) {
                outExponent = 255;
                if (outMantissa != 0) {
                    outMantissa |= 0x400000;
                }
            } else {
                exponent -= 15;
                outExponent = exponent + 127;
            }
        }
        // sign holds bit 15 of the half, so shifting it by 16 moves it to float bit 31; 0x3C00
        // comes back as 1.0f.
        return Float.intBitsToFloat(outExponent << 23 | sign << 16 | outMantissa);
    }

    public static final class HalfCompanion {
    }

    @Override
    public int compareTo(Half other) { return 0;
    }
}
