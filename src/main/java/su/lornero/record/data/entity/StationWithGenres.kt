package su.lornero.record.data.entity

import su.lornero.favs.Favorite

data class StationWithGenres(
    val station: Station,

    private val genres: List<Genre>,

    private val favorite: Favorite?
) {
    // Stored genres plus the default genre and, for favorites, the favorites genre
    private val allGenres = genres.toMutableList()

    /**
     * This runs after allGenres is set up, because property initializers and init blocks run in
     * declaration order.
     */
    init {
        allGenres.add(Genre.DEFAULT)
        if (isFavorite) {
            allGenres.add(Genre.FAVORITES)
        }
    }

    val isFavorite: Boolean get() = favorite?.isMarked == true

    fun getGenres(): List<Genre> = allGenres
    /**
     * This excludes the DEFAULT and FAVORITES genres that are added in init.
     */
    fun originalGenres(): List<Genre> = genres
}
