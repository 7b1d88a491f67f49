/*
 * Pairs a Bundle-based factory with value and list checks selected by kind. Kinds 1 and 2 require
 * a non-negative Long and any other kind a Double between 0.0 and 1.0, while every kind needs a
 * list of at least one element.
 */
package app.parse

import android.os.Bundle
import app.validation.ListCheck
import app.validation.ValueCheck
import com.yandex.mobile.ads.impl.jw
import com.yandex.mobile.ads.impl.ri_2

/** [kind] selects the checks done by [validate] and [isValid]. */
class BundleRangeValidator(@JvmField val kind: Int) : ValueCheck, ListCheck, ri_2.a_2 {

    override fun validate(value: Any): Boolean {
        return when (kind) {
            1 -> (value as Long) >= 0L
            2 -> (value as Long) >= 0L
            else -> {
                val doubleValue = value as Double
                doubleValue >= 0.0 && doubleValue <= 1.0
            }
        }
    }

    override fun fromBundle(bundle: Bundle): ri_2 {
        return jw.d_2.b(bundle)
    }

    override fun isValid(list: List<*>): Boolean {
        return when (kind) {
            4 -> list.size >= 1
            else -> list.size >= 1
        }
    }
}
