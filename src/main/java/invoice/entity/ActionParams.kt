/*
 * Pairs an optional list of user actions with an optional status.
 */
package invoice.entity

import ru.melrano.sdakit.paylibpayment.api.network.entity.invoice.UserAction

data class ActionParams(
    val userChoices: List<UserAction>?,
    val status: String?
)
