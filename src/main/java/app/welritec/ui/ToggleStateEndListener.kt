/*
 * Animator listener that passes one of two stored flags to WelritecToggleButton.b: checkedOnEnd
 * when the animation ends and checkedOnCancel when it is cancelled; the start and repeat callbacks
 * do nothing.
 */
package app.welritec.ui

import android.animation.Animator
import ru.melrano.sdakit.paylibnative.ui.common.view.WelritecToggleButton

class ToggleStateEndListener(
    private val toggle: WelritecToggleButton,
    private val checkedOnEnd: Boolean,
    private val checkedOnCancel: Boolean
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) {
        WelritecToggleButton.b(toggle, checkedOnEnd)
    }

    override fun onAnimationCancel(animation: Animator) {
        WelritecToggleButton.b(toggle, checkedOnCancel)
    }

    override fun onAnimationRepeat(animation: Animator) = Unit
}
