/*
 * Turns a card's loyalty availability and bonus count into a CardLoyaltyStatus, or into null.
 */
package loyalty.mapper

import ru.melrano.sdakit.paylibnative.ui.widgets.card.domain.CardLoyaltyStatus
import ru.melrano.sdakit.paylibpayment.api.domain.entity.Card

class CardLoyaltyMapper : LoyaltyMapper {

    override fun mapLoyaltyStatus(card: Card): CardLoyaltyStatus? {
        // Returns null rather than a status when the card has no loyalty available.
        if (!card.isLoyaltyAvailable) return null
        val loyaltyInfo = card.loyalty ?: return CardLoyaltyStatus.LOYALTY_NOT_AVAILABLE

        // Only a positive bonus count gives BONUSES_AVAILABLE; a null, zero or negative count
        // gives NO_BONUSES, so bonuses of 0 map to NO_BONUSES.
        return if (loyaltyInfo.bonuses != null && (loyaltyInfo.bonuses?.toInt() ?: 0) > 0)
            CardLoyaltyStatus.BONUSES_AVAILABLE else CardLoyaltyStatus.NO_BONUSES
    }

}
