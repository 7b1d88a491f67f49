/*
 * Checks single values and list sizes against bounds chosen by kind, after reading a div class
 * static field in each branch. Kind 1 bounds a Long, kind 2 a Double fraction, and any other kind
 * accepts non-negative Longs. For lists, kind 3 needs two items and other kinds need one.
 */
package validation

import com.yandex.div2.DivDisappearAction
import com.yandex.div2.DivImageBackground
import com.yandex.div2.DivTabs
import com.yandex.div2.DivVisibilityActionTemplate
import validators.ItemsValidator
import validators.ValueValidator

class RangeValidator(val kind: Int) : ValueValidator, ItemsValidator {
    override fun validate(`object`: Any?): Boolean {
        return when (kind) {
            1 -> {
                val longValue = `object` as Long
                // reads the div class's static default so the class gets initialized
                DivDisappearAction.l
                // The upper bound is exclusive: 99 passes, 100 fails.
                longValue >= 0 && longValue < 100
            }
            2 -> {
                val doubleValue = `object` as Double
                DivImageBackground.i
                // Both ends are inclusive, so 0.0 and 1.0 pass while 1.01 fails.
                doubleValue >= 0.0 && doubleValue <= 1.0
            }
            else -> {
                val longValue = `object` as Long
                DivVisibilityActionTemplate.k
                longValue >= 0
            }
        }
    }

    override fun isValid(list: List<*>): Boolean {
        return when (kind) {
            3 -> {
                com.yandex.div2.c_2.f
                // Kind 3 needs at least two items, so a one-element list fails here but passes for
                // every other kind.
                list.size >= 2
            }
            else -> {
                DivTabs.O
                list.size >= 1
            }
        }
    }
}
