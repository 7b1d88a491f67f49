package su.lornero.record.radios

import su.lornero.record.data.entity.Genre

internal class GenreClickHandler(
    private val fragment: RadiosFragment
) : (Genre) -> Unit {
    /**
     * Passes the tapped genre on to the fragment's selectGenre.
     */
    override fun invoke(genre: Genre) {
        fragment.selectGenre(genre)
    }
}
