/*
 * Holds only the value and list checks, with kind picking the numeric rule in validate.
 */
package app.parse

import app.validation.ListCheck
import app.validation.ValueCheck

/** [kind] selects the check done by [validate]. */
class ResolutionValidator(@JvmField val kind: Int) : ValueCheck, ListCheck {

    override fun validate(value: Any): Boolean {
        // Only the fallback branch, taken for kind 2 and any unlisted kind, is strict: it rejects
        // 0 and accepts 1, while kind 1 accepts 0.
        return when (kind) {
            1 -> (value as Long) >= 0L
            3 -> (value as Double) >= 0.0
            4 -> {
                val doubleValue = value as Double
                doubleValue >= 0.0 && doubleValue <= 1.0
            }
            else -> (value as Long) > 0L
        }
    }

    override fun isValid(list: List<*>): Boolean {
        return list.size >= 1
    }
}
