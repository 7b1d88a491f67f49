/*
 * clipPathIntersect passes op 1, which AndroidCanvas treats as INTERSECT; appendToString returns
 * the builder's whole text after appending.
 */
package drawing.canvas;

public final class CanvasUtilsKt {
    public static void clipPathIntersect(DrawingCanvas drawingCanvas, DrawPath path) {
        drawingCanvas.clipPath(path, 1);
    }

    public static String appendToString(StringBuilder builder, String str, char c10) {
        builder.append(str);
        builder.append(c10);
        return builder.toString();
    }

}
