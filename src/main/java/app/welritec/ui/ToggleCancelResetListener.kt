/*
 * Sets the toggle thumb's horizontal scale back to 1 only when the animation is cancelled; the
 * start, end and repeat callbacks leave it untouched.
 */
package app.welritec.ui

import android.animation.Animator
import ru.melrano.sdakit.paylibnative.ui.common.view.WelritecToggleButton

class ToggleCancelResetListener(
    private val toggle: WelritecToggleButton
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) = Unit

    override fun onAnimationCancel(animation: Animator) {
        toggle.thumb.scaleX = 1.0f
    }

    override fun onAnimationRepeat(animation: Animator) = Unit
}
