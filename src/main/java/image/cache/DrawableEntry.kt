/*
 * Pairs a cached Drawable with a flag marking a placeholder.
 */
package image.cache

import android.graphics.drawable.Drawable

data class DrawableEntry(
    val drawable: Drawable,
    val isPlaceholder: Boolean
)
