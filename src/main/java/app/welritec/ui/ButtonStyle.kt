/*
 * Closed set of button looks; Secondary's text defaults to null, while Primary's must always be
 * passed, even as null.
 */
package app.welritec.ui

sealed class ButtonStyle {

    object SberPay : ButtonStyle()

    object SbpBistro : ButtonStyle()

    data class Secondary(
        val text: String? = null
    ) : ButtonStyle()

    data class Primary(val text: String?) : ButtonStyle()

    object Tinkoff : ButtonStyle()
}
