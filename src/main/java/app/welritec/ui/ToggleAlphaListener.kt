/*
 * Copies each animated Float to the view's alpha, so the animator must produce Float values.
 */
package app.welritec.ui

import android.animation.ValueAnimator
import android.view.View

class ToggleAlphaListener(
    private val view: View
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        view.alpha = animator.animatedValue as Float
    }
}
