/*
 * Each frame, casts the animator's value to Int and passes it to setTextColor on button.c.c; a
 * non-Int value throws ClassCastException.
 */
package app.welritec.ui

import android.animation.ValueAnimator
import ru.melrano.sdakit.paylibnative.ui.common.view.WelritecButton

class ButtonTextColorListener(
    private val button: WelritecButton
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        button.c.c.setTextColor(animator.animatedValue as Int)
    }
}
