/*
 * Sets the toggle thumb's horizontal scale back to 1 when the animation ends; Android also calls
 * onAnimationEnd after a cancel, so the reset runs in both cases.
 */
package app.welritec.ui

import android.animation.Animator
import ru.melrano.sdakit.paylibnative.ui.common.view.WelritecToggleButton

class ToggleEndResetListener(
    private val toggle: WelritecToggleButton
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) {
        toggle.thumb.scaleX = 1.0f
    }

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationRepeat(animation: Animator) = Unit
}
