/*
 * Animator listener that acts only on animation end, calling WelritecButton.b with the button and
 * drawable given at construction; start, cancel and repeat do nothing.
 */
package app.welritec.ui

import android.animation.Animator
import android.graphics.drawable.Drawable
import ru.melrano.sdakit.paylibnative.ui.common.view.WelritecButton

class ButtonIconEndListener(
    private val button: WelritecButton,
    private val icon: Drawable
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) {
        WelritecButton.b(button, icon)
    }

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationRepeat(animation: Animator) = Unit
}
