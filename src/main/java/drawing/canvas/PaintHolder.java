package drawing.canvas;

import android.graphics.Paint;

public final class PaintHolder {

    public final Paint paint;

    public PaintHolder() {
        paint = new Paint(7);
    }

    /**
     * Maps 0..1 to 0..255, rounding half to even, so 0.5 gives 128.
     */
    public final void setAlpha(float alpha) {
        paint.setAlpha((int) Math.rint(alpha * 255.0f));
    }
}
