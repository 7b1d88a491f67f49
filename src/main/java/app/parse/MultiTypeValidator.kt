/*
 * Joins a tag-id matcher, a Bundle factory and the value and list checks in one class. kind
 * selects the rule in validate: kinds 1 and 3 require a Double from 0.0 to 1.0, and all others a
 * non-negative Long.
 */
package app.parse

import android.os.Bundle
import app.validation.ListCheck
import app.validation.ValueCheck
import com.yandex.mobile.ads.impl.ic0
import com.yandex.mobile.ads.impl.pu1
import com.yandex.mobile.ads.impl.ri_2

/** [kind] selects the check done by [validate]. */
class MultiTypeValidator(@JvmField val kind: Int) : ValueCheck, ListCheck, ic0.a_2, ri_2.a_2 {

    override fun a(majorVersion: Int, id0: Int, id1: Int, id2: Int, id3: Int): Boolean {
        // The match decision is whatever ic0.c returns for the same five arguments.
        return ic0.c(majorVersion, id0, id1, id2, id3)
    }

    override fun validate(value: Any): Boolean {
        return when (kind) {
            1 -> {
                val doubleValue = value as Double
                doubleValue >= 0.0 && doubleValue <= 1.0
            }
            2 -> (value as Long) >= 0L
            3 -> {
                val doubleValue = value as Double
                doubleValue >= 0.0 && doubleValue <= 1.0
            }
            else -> (value as Long) >= 0L
        }
    }

    override fun fromBundle(bundle: Bundle): ri_2 {
        return pu1.b(bundle)
    }

    override fun isValid(list: List<*>): Boolean {
        // Any list with at least one element passes, whatever the kind.
        return list.size >= 1
    }
}
