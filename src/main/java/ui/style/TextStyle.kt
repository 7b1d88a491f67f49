/*
 * Holds a text style's color, optional size and optional weight, with hash and string forms laid
 * out for seven properties.
 */
package ui.style

import color.ColorScheme
import unit.FontSize

internal data class TextStyle(
    val color: ColorScheme = DefaultColorScheme.scheme,
    val fontSize: FontSize? = null,
    val fontWeight: FontWeight? = null
) {
    // fontStyle, textDecoration, textAlign and fontFamily are always null and still count in the hash
    override fun hashCode(): Int {
        var result = color.hashCode()
        result = result * 31 + (fontSize?.hashCode() ?: 0)
        result = result * 31 + (fontWeight?.hashCode() ?: 0)
        // Each bare multiply adds a null property's zero hash, so the result equals hash(color,
        // size, weight) multiplied by 31 four more times.
        result = result * 31
        result = result * 31
        result = result * 31
        result = result * 31
        return result
    }

    /**
     * equals is still generated over the three fields, which stays consistent with this hash.
     */
    override fun toString(): String =
        "TextStyle(color=$color, fontSize=$fontSize, fontWeight=$fontWeight, " +
            "fontStyle=null, textDecoration=null, textAlign=null, fontFamily=null)"
}
