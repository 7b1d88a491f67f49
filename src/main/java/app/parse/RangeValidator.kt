/*
 * Pairs a Bundle factory built by uu1.b with value and list checks. Only kind 3 reads a Double,
 * which just has to be non-negative with no upper bound, while every other kind needs a
 * non-negative Long.
 */
package app.parse

import android.os.Bundle
import app.validation.ListCheck
import app.validation.ValueCheck
import com.yandex.mobile.ads.impl.ri_2
import com.yandex.mobile.ads.impl.uu1

/** [kind] selects the check done by [validate]. */
class RangeValidator(@JvmField val kind: Int) : ValueCheck, ListCheck, ri_2.a_2 {

    override fun validate(value: Any): Boolean {
        return when (kind) {
            1 -> (value as Long) >= 0L
            2 -> (value as Long) >= 0L
            3 -> (value as Double) >= 0.0
            else -> (value as Long) >= 0L
        }
    }

    override fun fromBundle(bundle: Bundle): ri_2 {
        return uu1.b(bundle)
    }

    override fun isValid(list: List<*>): Boolean {
        return list.size >= 1
    }
}
