/*
 * Carries the DrawingCanvas operations out on an android.graphics.Canvas held in a mutable field
 * that starts as CanvasDefaults.canvas, so callers point it at the real target with setCanvas
 * before drawing. Most methods forward directly; transform and the clip methods convert their
 * arguments into Android's forms, and the Z methods delegate to CanvasBarrierUtils.
 */
package drawing.canvas;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Region;

public final class AndroidCanvas implements DrawingCanvas {

    public Canvas canvas = CanvasDefaults.canvas;

    public final Canvas getCanvas() {
        return canvas;
    }

    public final void setCanvas(Canvas canvas) {
        this.canvas = canvas;
    }

    @Override
    public void translate(float dx, float dy) {
        canvas.translate(dx, dy);
    }

    @Override
    public void transform(float[] matrix) {
          // The labeled loop reads the 16 entries as row*4+col and leaves both loops at the first
          // entry that differs from the identity, so an identity matrix skips all Matrix work.
          boolean identity = true;
          int row = 0;
         label31:
          while (row < 4) {
            for (int col = 0; col < 4; col++) {
              int expected = row == col ? 1 : 0;
              if (matrix[row * 4 + col] != expected) {
                identity = false;
                break label31;
              }
            }
            row++;
          }

          if (!identity) {
            Matrix androidMatrix = new Matrix();
            float m02 = matrix[2];
            // Only matrices whose third row and column are trivial (indices 2, 6, 8, 9, 11 and 14
            // zero, index 10 one) fit Android's 3x3 Matrix; any other matrix throws
            // IllegalArgumentException.
            if (!(m02 == 0f &&
                            matrix[6] == 0f &&
                            matrix[10] == 1f &&
                            matrix[14] == 0f &&
                            matrix[8] == 0f &&
                            matrix[9] == 0f &&
                            matrix[11] == 0f)) {
              String unsupported = "Android does not support arbitrary transforms";
              throw new IllegalArgumentException(unsupported.toString());
            } else {
              // Packs the 4x4 matrix into Android's 3x3 form in place, then restores the original values.
              float m00 = matrix[0];
              float m01 = matrix[1];
              float m03 = matrix[3];
              float m10 = matrix[4];
              float m11 = matrix[5];
              float m12 = matrix[6];
              float m13 = matrix[7];
              float m20 = matrix[8];
              float m30 = matrix[12];
              float m31 = matrix[13];
              float m33 = matrix[15];
              // Indices 0,4,12 then 1,5,13 then 3,7,15 become the three 3x3 rows; a translation
              // with matrix[12]=10 and matrix[13]=20 lands in slots 2 and 5, which Android reads
              // as x and y translation.
              matrix[0] = m00;
              matrix[1] = m10;
              matrix[2] = m30;
              matrix[3] = m01;
              matrix[4] = m11;
              matrix[5] = m31;
              matrix[6] = m03;
              matrix[7] = m13;
              matrix[8] = m33;
              androidMatrix.setValues(matrix);
              matrix[0] = m00;
              matrix[1] = m01;
              matrix[2] = m02;
              matrix[3] = m03;
              matrix[4] = m10;
              matrix[5] = m11;
              matrix[6] = m12;
              matrix[7] = m13;
              matrix[8] = m20;
              canvas.concat(androidMatrix);
            }
          }
    }

    @Override
    public void save() {
        canvas.save();
    }

    @Override
    public void restore() {
        canvas.restore();
    }

    @Override
    public void clipPath(DrawPath path, int clipOp) {
        Canvas canvas = this.canvas;
        Path nativePath;
        boolean flag;
        // Any other DrawPath implementation is rejected before a clip is applied.
        if (path instanceof AndroidPath) {
            nativePath = ((AndroidPath) path).path;
        } else {
            throw new UnsupportedOperationException("Unable to obtain android.graphics.Path");
        }

        // clipOp 0 selects DIFFERENCE and every other value INTERSECT; clipRect uses the same
        // mapping, and clipPathIntersect in CanvasUtilsKt passes 1.
        flag = (clipOp == 0);
        Region.Op op = flag ? Region.Op.DIFFERENCE : Region.Op.INTERSECT;
        canvas.clipPath(nativePath, op);
    }

    @Override
    public void clipRect(float left, float top, float right, float bottom, int clipOp) {
        canvas.clipRect(left, top, right, bottom, ((clipOp) == 0) ? Region.Op.DIFFERENCE : Region.Op.INTERSECT);
    }

    @Override
    public void disableZ() {
        CanvasBarrierUtils.setZEnabled(canvas, false);
    }

    @Override
    public void drawRect(k0.e_2 rect, PaintHolder paint) {
        // The rect's a, b, c and d fields are taken as left, top, right and bottom, in that order.
        drawRectWithPaint(rect.a, rect.b, rect.c, rect.d, paint);
    }

    public final void drawRectWithPaint(float left, float top, float right, float bottom, PaintHolder paint) {
        canvas.drawRect(left, top, right, bottom, paint.paint);
    }

    @Override
    public void enableZ() {
        CanvasBarrierUtils.setZEnabled(canvas, true);
    }
}
