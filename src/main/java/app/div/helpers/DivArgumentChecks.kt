/*
 * Provides an infix concat on nullable strings, where a null side becomes the text "null".
 */
package app.div.helpers

import com.yandex.div2.DivCustom
import se.t_2

object DivArgumentChecks {
    fun validateArguments(div: DivCustom, callBack: t_2.a_2) {}

    infix fun String?.concat(other: String?): String {
        return this + other
    }
}
