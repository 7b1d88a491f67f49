/*
 * Holds a shared static table of ten attribute resource ids, listed in ascending numeric order.
 */
package app.media2;

public final class ThemeAttributes {
    // Attribute resource ids
    public static final int attrIds[] = new int[] {
            2130968634,
            2130968710,
            2130968732,
            2130968797,
            2130968874,
            2130969757,
            2130969758,
            2130969797,
            2130969887,
            2130969888,
    };
}
