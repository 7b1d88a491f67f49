/*
 * Turns a Canvas's reorder barrier on or off: from API 29 through CanvasApi29, and below that
 * through hidden Canvas methods found by reflection. The lookup runs at most once per process,
 * guarded by the static initialized flag, and its Method results are cached in static fields
 * shared by every call.
 */
package drawing.canvas;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class CanvasBarrierUtils {

    public static Method reorderBarrier;

    public static Method inorderBarrier;

    public static boolean initialized;

    @SuppressLint({"SoonBlockedPrivateApi"})
    public static void setZEnabled(Canvas canvas, boolean reorder) {
        Method m;
        if (Build.VERSION.SDK_INT >= 29) {
            CanvasApi29.INSTANCE.setZEnabled(canvas, reorder);
            return;
        }
        if (!initialized) {
            try {
                if (Build.VERSION.SDK_INT == 28) {
                    // Looks the hidden methods up through reflection on getDeclaredMethod itself.
                    m = Class.class.getDeclaredMethod("getDeclaredMethod", String.class, Class[].class);
                    Method insertReorderBarrier = (Method) m.invoke(Canvas.class, "insertReorderBarrier", new Class[0]);
                    reorderBarrier = insertReorderBarrier;
                    Method insertInorderBarrier = (Method) m.invoke(Canvas.class, "insertInorderBarrier", new Class[0]);
                    inorderBarrier = insertInorderBarrier;
                } else {
                    reorderBarrier = Canvas.class.getDeclaredMethod("insertReorderBarrier");
                    inorderBarrier = Canvas.class.getDeclaredMethod("insertInorderBarrier");
                }
                if (reorderBarrier != null) {
                    reorderBarrier.setAccessible(true);
                }
                if (inorderBarrier != null) {
                    inorderBarrier.setAccessible(true);
                }
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException ignored) {
            }
            // The flag is set even when the lookup threw, so a failed lookup is not retried and
            // later calls keep whatever was cached, possibly null.
            initialized = true;
        }
        // With a null cached method the matching request does nothing, and invoke failures are
        // swallowed, so these reflection errors don't reach enableZ or disableZ callers.
        try {
            if (reorder && reorderBarrier != null) {
                reorderBarrier.invoke(canvas);
            }
            if (!reorder && inorderBarrier != null) {
                inorderBarrier.invoke(canvas);
            }
        } catch (IllegalAccessException | InvocationTargetException ignored2) {
        }
    }
}
