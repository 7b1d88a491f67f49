/*
 * Drawing operations that AndroidCanvas implements; there, clipOp 0 means difference and any other
 * value means intersect.
 */
package drawing.canvas;

public interface DrawingCanvas {

    void save();

    void restore();

    void translate(float dx, float dy);

    void clipPath(DrawPath path, int clipOp);

    void clipRect(float left, float top, float right, float bottom, int clipOp);

    void transform(float[] matrix);

    void drawRect(k0.e_2 rect, PaintHolder paint);

    void enableZ();

    void disableZ();
}
