package su.lornero.record.radios

internal class ItemCountProvider(
    private val fragment: RadiosFragment
) : () -> Int {
    /**
     * Sum of header items, promo items and the stations adapter's header count.
     */
    override fun invoke(): Int = fragment.headerAdapter.itemCount +
            fragment.promoAdapter.value.itemCount +
            fragment.radiosAdapter.headerCount
}
