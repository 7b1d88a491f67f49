/*
 * Animator listener that, when the animation ends, sets the button's text to the stored value,
 * which may be null; the other three callbacks do nothing.
 */
package app.welritec.ui

import android.animation.Animator
import ru.melrano.sdakit.paylibnative.ui.common.view.WelritecButton

class ButtonLabelEndListener(
    private val button: WelritecButton,
    private val text: CharSequence?
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) {
        button.text = text
    }

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationRepeat(animation: Animator) = Unit
}
