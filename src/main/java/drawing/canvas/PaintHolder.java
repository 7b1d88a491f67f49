/*
 * Wraps a Paint with anti-aliasing, bitmap filtering and dithering on; setAlpha maps 0..1 to
 * 0..255, so 0.5 becomes 128.
 */
package drawing.canvas;

import android.graphics.Paint;

public final class PaintHolder {

    public final Paint paint;

    public PaintHolder() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    }

    public final void setAlpha(float alpha) {
        paint.setAlpha((int) Math.rint(alpha * 255.0f));
    }
}
