/*
 * Holds one c_2 action style; as a data class it gains equality, copy and toString.
 */
package animation

import ru.melrano.sdakit.paylibnative.ui.common.view.c_2

data class CardPayState(
    val actionStyle: c_2
)
