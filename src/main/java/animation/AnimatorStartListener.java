package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import base.Unit;

import functions.ClickAction;

public final class AnimatorStartListener extends AnimatorListenerAdapter {
   public final ClickAction<Unit> action;

   public AnimatorStartListener(ClickAction<Unit> action) {
      super();
      this.action = action;
   }

   @Override
   public final void onAnimationStart(Animator animation) {
      // Runs the action on every start, before the adapter's empty default hook.
      action.invoke();
      super.onAnimationStart(animation);
   }
}
