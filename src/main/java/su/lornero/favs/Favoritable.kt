package su.lornero.favs

/**
 * Something that can be marked favourite (a station, a podcast); its tag is the key of its
 * [Favorite] row.
 */
interface Favoritable {
    fun favoriteTag(): String
}
