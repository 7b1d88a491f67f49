/*
 * Combines a task continuation, a primitive constructor, value and list validators and two
 * pass-through a() overloads in one class. then always yields a task already completed with null.
 * construct ignores its key. validate picks a rule by kind after reading a div class field.
 * isValid requires a non-empty list.
 */
package validation

import androidx.datastore.preferences.protobuf.m_2
import com.yandex.div2.DivDisappearAction
import com.yandex.div2.DivImage
import com.yandex.div2.DivPercentageSizeTemplate
import com.yandex.div2.DivTabs
import com.yandex.div2.DivVisibilityActionTemplate
import crypto.PrimitiveRegistry
import primitive.DefaultPrimitive
import tasks.Task
import tasks.TaskContinuation
import tasks.TaskUtils
import validators.ItemsValidator
import validators.ValueValidator
import java.security.GeneralSecurityException

class ListValidator(val kind: Int) : PrimitiveRegistry.Constructor, TaskContinuation, ValueValidator, ItemsValidator, com.yandex.mobile.ads.impl.j20 {
    override fun a(): kotlin.Array<com.yandex.mobile.ads.impl.f20> {
        return com.yandex.mobile.ads.impl.kn0.c()
    }

    override fun a(uri: android.net.Uri?, map: Map<*, *>?): kotlin.Array<com.yandex.mobile.ads.impl.f20> {
        return com.yandex.mobile.ads.impl.pf2.a(this, uri, map)
    }

    override fun then(`object`: Any?): Task<Any> {
        // The argument is ignored, so every call produces the same null result.
        return TaskUtils.forResult(null)
    }

    @Throws(GeneralSecurityException::class)
    override fun construct(key: m_2?): Any {
        // A fresh DefaultPrimitive is returned on each call, whatever key is given, including
        // null.
        return DefaultPrimitive()
    }

    override fun validate(`object`: Any?): Boolean {
        // Kinds 2, 5 and any unlisted value accept non-negative Longs; a wrong argument type
        // throws from the cast.
        return when (kind) {
            2 -> {
                val longValue = `object` as Long
                // reads the div class's static default so the class gets initialized
                DivDisappearAction.l
                longValue >= 0
            }
            4 -> {
                val doubleValue = `object` as Double
                DivPercentageSizeTemplate.b
                // Kind 4 alone expects a Double and needs it strictly positive, so 0.0 fails here
                // while the Long kinds accept 0.
                doubleValue > 0.0
            }
            5 -> {
                val longValue = `object` as Long
                DivTabs.O
                longValue >= 0
            }
            else -> {
                val longValue = `object` as Long
                DivVisibilityActionTemplate.k
                longValue >= 0
            }
        }
    }

    override fun isValid(list: List<*>): Boolean {
        DivImage.U
        // An empty list fails and one element is enough.
        return list.size >= 1
    }
}
