/*
 * Combines an extractor factory, a DRM lookup by UUID and the value and list checks in one class,
 * with kind picking the rule in validate. Both createExtractors overloads return a one-element
 * array holding a new MediaExtractor, and the Uri and response headers are ignored.
 */
package app.media3

import android.net.Uri
import app.extractor.Extractor
import app.extractor.ExtractorFactory
import app.validation.ListCheck
import app.validation.ValueCheck
import com.monetization.ads.exo.drm.m_2
import com.monetization.ads.exo.drm.n_2
import com.yandex.div.internal.parser.a_2
import com.yandex.div.json.ParsingException
import java.util.UUID

/** [kind] selects the check done by [validate]. */
class DrmExtractorFactory(@JvmField val kind: Int) : ExtractorFactory, m_2.c_2, a_2.a_3, ValueCheck, ListCheck {

    override fun a(uuid: UUID): m_2 {
        return n_2.d(uuid)
    }

    override fun createExtractors(uri: Uri, responseHeaders: Map<*, *>): Array<Extractor> {
        return createExtractors()
    }

    override fun validate(value: Any): Boolean {
        return when (kind) {
            3 -> (value as Long) >= 0L
            5 -> {
                val longValue = value as Long
                // Kind 5 accepts a Long from 0 to 360 inclusive, so 360 passes and 361 fails; the
                // other kinds only need it to be non-negative.
                longValue >= 0L && longValue <= 360L
            }
            6 -> (value as Long) >= 0L
            else -> (value as Long) >= 0L
        }
    }

    override fun d(e: ParsingException) {
        // The ParsingException is rethrown, so it propagates out of this callback to its caller.
        throw e
    }

    fun createExtractors(): Array<Extractor> {
        return arrayOf<Extractor>(
            MediaExtractor()
        )
    }

    override fun isValid(list: List<*>): Boolean {
        return list.size >= 1
    }
}
