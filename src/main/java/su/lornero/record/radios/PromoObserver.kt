package su.lornero.record.radios

import su.lornero.record.promo.PromoEntity

internal class PromoObserver(private val fragment: RadiosFragment) : (PromoEntity?) -> Unit {
    /**
     * The promo sits at position 0. Only a change between none and some is notified; replacing one
     * promo with another sends nothing.
     */
    override fun invoke(promo: PromoEntity?) {
        val adapter = fragment.promoAdapter.value
        val promoAppeared = promo != null && adapter.promo == null
        val promoHidden = promo == null && adapter.promo != null
        adapter.promo = promo
        if (promoAppeared) adapter.notifyItemInserted(0)
        else if (promoHidden) adapter.notifyItemRemoved(0)
    }
}
