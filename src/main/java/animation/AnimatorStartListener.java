/*
 * Runs the stored callback each time an Animator this listener is attached to starts, before the
 * adapter's own start handling runs.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AnimatorStartListener extends AnimatorListenerAdapter {
   public final Function0<Unit> action;

   public AnimatorStartListener(Function0<Unit> action) {
      super();
      this.action = action;
   }

   @Override
   public final void onAnimationStart(Animator animation) {
      action.invoke();
      super.onAnimationStart(animation);
   }
}
