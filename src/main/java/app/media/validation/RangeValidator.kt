/*
 * Checks values and lists against kind-dependent bounds, each branch first reading a static field
 * of a Div class: c tests a Long or a Double, and isValid checks only a minimum list size.
 */
package app.media.validation

import com.yandex.div2.DivContainerTemplate
import com.yandex.div2.DivGifImage
import com.yandex.div2.DivPageTransformationSlide
import com.yandex.div2.DivSliderTemplate
import com.yandex.div2.DivTimer
import og.g_2
import og.m_2

class RangeValidator(val kind: Int): g_2, m_2 {
    override fun c(value: Any?): Boolean {
        // Each branch first reads a static field, which initializes that class.
        return when (kind) {
            2 -> {
                DivGifImage.P
                (value as Long) >= 0L
            }
            3 -> {
                DivPageTransformationSlide.g
                val doubleValue = value as Double
                doubleValue >= 0.0 && doubleValue <= 1.0
            }
            else -> {
                // Every kind except 2 and 3 needs a strictly positive Long, so 0 fails here but
                // passes for kind 2.
                DivTimer.g
                (value as Long) > 0L
            }
        }
    }

    override fun isValid(list: MutableList<out Any?>): Boolean {
        // Both branches require at least one entry; kind only changes which class is touched.
        return when (kind) {
            1 -> {
                DivContainerTemplate.Q
                list.size >= 1
            }
            else -> {
                DivSliderTemplate.P
                list.size >= 1
            }
        }
    }
}
