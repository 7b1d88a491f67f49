/*
 * Each frame, writes the animated Float to the toggle thumb's scaleX, so the animator must be
 * built with float values.
 */
package app.welritec.ui

import android.animation.ValueAnimator
import ru.melrano.sdakit.paylibnative.ui.common.view.WelritecToggleButton

class ToggleThumbScaleListener(
    private val toggle: WelritecToggleButton
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        toggle.thumb.scaleX = animator.animatedValue as Float
    }
}
