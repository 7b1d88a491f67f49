/*
 * Restarts the stored AnimatedVectorDrawable whenever an animation this callback is registered for
 * ends. If it is registered on that same drawable, the drawable replays without stopping.
 */
package animation;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;

public final class DrawableEndCallback extends Animatable2.AnimationCallback {
   public final AnimatedVectorDrawable drawable;

   public DrawableEndCallback(AnimatedVectorDrawable drawable) {
      super();
      this.drawable = drawable;
   }

   @Override
   public final void onAnimationEnd(Drawable d) {
      drawable.start();
      super.onAnimationEnd(d);
   }
}
