/*
 * Holds PictureDrawable objects keyed by String in a WeakHashMap, so an entry can disappear once
 * its key is no longer strongly referenced.
 */
package images;

import android.graphics.drawable.PictureDrawable;

import java.util.WeakHashMap;

public final class PictureCache {
    public final WeakHashMap<String, PictureDrawable> pictures = new WeakHashMap<>();
}
