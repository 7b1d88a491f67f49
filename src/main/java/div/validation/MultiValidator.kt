/*
 * Accepts any list with at least one element and checks a Long against a sign rule.
 */
package div.validation

import validator.ListCheck
import validator.ValueCheck

// fallbackValidator selects which of the merged checks is applied
class MultiValidator(val fallbackValidator: Int) : ValueCheck<Long>, ListCheck<Any?> {

    override fun isValid(list: List<Any?>): Boolean = list.size >= 1

    override fun validateValue(value: Long): Boolean {
        // Mode 2 rejects zero (0 fails, 1 passes), while mode 1 and any other number accept zero
        // and above, so -1 fails in every mode.
        return when (fallbackValidator) {
            1 -> value >= 0L
            2 -> value > 0L
            else -> value >= 0L
        }
    }
}
