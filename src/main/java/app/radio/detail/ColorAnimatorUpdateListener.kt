/*
 * Tints the fragment's image view on each animation frame by casting the animator's current value
 * to Int and applying it as a color filter.
 */
package app.radio.detail

import android.animation.ValueAnimator
import su.lornero.record.detail.RadioDetailFragment

internal class ColorAnimatorUpdateListener(
        private val fragment: RadioDetailFragment
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) =
            fragment.binding.imageView.setColorFilter(animation.animatedValue as Int)
}
