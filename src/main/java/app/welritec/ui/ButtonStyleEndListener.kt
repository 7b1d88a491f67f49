/*
 * Animator listener that, when the animation ends, calls WelritecButton.c with the button and the
 * stored color int; start, cancel and repeat callbacks do nothing.
 */
package app.welritec.ui

import android.animation.Animator
import ru.melrano.sdakit.paylibnative.ui.common.view.WelritecButton

class ButtonStyleEndListener(
    private val button: WelritecButton,
    private val color: Int
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) {
        WelritecButton.c(button, color)
    }

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationRepeat(animation: Animator) = Unit
}
