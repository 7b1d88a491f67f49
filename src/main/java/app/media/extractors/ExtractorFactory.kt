/*
 * Behavior is picked by kind: c tests one value and isValid a list's size, each after reading a
 * static field of a kind-specific class. b ignores its arguments and returns an array holding one
 * ProbeExtractor, while a and release forward to t81.e and d0_2.a.
 */
package app.media.extractors

import android.net.Uri
import com.monetization.ads.exo.drm.d0_2
import com.monetization.ads.exo.drm.g_2
import com.yandex.div2.DivChangeBoundsTransitionTemplate
import com.yandex.div2.DivGallery
import com.yandex.div2.DivShadowTemplate
import com.yandex.div2.DivTextTemplate
import com.yandex.mobile.ads.impl.pr_2
import com.yandex.mobile.ads.impl.t81
import i7.i_2
import i7.n_2
import og.m_2
import oh.z0_2

class ExtractorFactory(val kind: Int): n_2, g_2.b_2, og.g_2, m_2, pr_2.a_2 {
    fun createExtractors(): Array<i_2> {
        return arrayOf(ProbeExtractor())
    }

    override fun c(value: Any?): Boolean {
        // Each branch first reads a static field, which initializes that class.
        return when (kind) {
            3 -> {
                DivChangeBoundsTransitionTemplate.d
                (value as Long) >= 0L
            }
            4 -> {
                DivGallery.O
                (value as Long) >= 0L
            }
            6 -> {
                // Kind 6 needs a Double in the closed range 0 to 1: 0.5 passes, 1.5 fails, and a
                // non-Double value makes the cast throw.
                DivShadowTemplate.e
                val doubleValue = value as Double
                doubleValue >= 0.0 && doubleValue <= 1.0
            }
            else -> {
                DivTextTemplate.d0
                (value as Long) >= 0L
            }
        }
    }

    override fun isValid(list: MutableList<out Any?>): Boolean {
        return when (kind) {
            2 -> {
                com.yandex.div.internal.parser.a_2.a
                true
            }
            else -> {
                z0_2.d
                list.size >= 2
            }
        }
    }

    override fun b(
        uri: Uri?,
        map: MutableMap<String, MutableList<String>>?
    ): Array<i_2> {
        return createExtractors()
    }

    override fun a(): pr_2 {
        return t81.e()
    }

    override fun release() {
        d0_2.a()
    }
}
