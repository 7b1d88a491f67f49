/*
 * Bundles four callbacks into one class. The kind given at construction picks the rule that
 * validate applies, while tag matching, the ParsingException callback and the list check ignore
 * kind.
 */
package app.media3

import app.tags.FlvExtractor
import app.validation.ListCheck
import app.validation.ValueCheck
import com.yandex.div.internal.parser.a_2
import com.yandex.div.json.ParsingException

/** [kind] selects the check done by [validate]. */
class ContainerTypeValidator(@JvmField val kind: Int) : FlvExtractor.TagMatcher, a_2.a_3, ValueCheck, ListCheck {

    // Accepts the "COMM" and "MLLT" tags; with major version 2 the last character is not checked.
    override fun matches(majorVersion: Int, id0: Int, id1: Int, id2: Int, id3: Int): Boolean {
        return (id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || majorVersion == 2)) || (id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || majorVersion == 2))
    }

    override fun validate(value: Any): Boolean {
        return when (kind) {
            2 -> (value as Long) >= 0L
            3 -> {
                val doubleValue = value as Double
                // Kind 3 takes a Double in the closed range 0.0 to 1.0, so 1.0 passes and 1.01
                // fails; a value of another boxed type throws ClassCastException at the cast.
                doubleValue >= 0.0 && doubleValue <= 1.0
            }
            5 -> (value as Long) >= 0L
            else -> (value as Long) >= 0L
        }
    }

    /**
     * Any ParsingException passed in is discarded, neither rethrown nor logged.
     */
    override fun d(e: ParsingException) {}

    override fun isValid(list: List<*>): Boolean {
        return list.size >= 2
    }
}
