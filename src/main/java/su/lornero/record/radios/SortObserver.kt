package su.lornero.record.radios

internal class SortObserver(private val fragment: RadiosFragment) : (Sort) -> Unit {
    override fun invoke(it: Sort) {
        // Shows the chosen sort's title on the sort label.
        fragment.genresLayout.sortLabel.setText(it.title)
    }
}
