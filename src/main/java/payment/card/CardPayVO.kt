/*
 * Pairs a CardVo with a flag for whether card selection is shown.
 */
package payment.card

import cards.CardVo

data class CardPayVO(
    val cardVO: CardVo,
    val showSelection: Boolean,
)
