/*
 * Holds one promo's id, text, optional button label and link, and closeability.
 */
package su.lornero.record.promo

data class PromoEntity(
        val id: String,
        val text: String,
        val button_text: String?,
        val button_url: String?,
        val closeable: Boolean = true
)
