/*
 * Describes a genre or tag by id and name, maps a few known names to string resources, and defines
 * the ALL and FAVORITES entries with fixed ids.
 */
package su.lornero.record.data.entity

import su.lornero.record.R

data class Genre(
    val id: Int,
    val name: String,
    val svg: String? = null,
    val type: String? = null
) {
    /**
     * The name is lowercased before matching, so case in the data does not matter; unknown names,
     * including ALL and FAVORITES, give -1.
     */
    val resName: Int
        get() {
            return when (name.lowercase()) {
                "прикол" -> R.string.funny
                "спорт" -> R.string.sport
                "эпохи" -> R.string.era
                "лето" -> R.string.summer
                "сон" -> R.string.sleep
                else -> -1
            }
        }

    /**
     * When type is null, both isGenre and isTag return false.
     */
    fun isGenre(): Boolean = type == TYPE_GENRE

    fun isTag(): Boolean = type == TYPE_TAG

    companion object {
        val DEFAULT = Genre(id = Genre.ALL_ID, name = "ALL")
        val FAVORITES = Genre(id = Genre.FAV_ID, name = "FAVORITES")

        /**
         * Negative, so it stays apart from ALL_ID and from positive ids.
         */
        const val FAV_ID: Int = -100
        const val ALL_ID: Int = 290

        const val TYPE_GENRE: String = "GENRE"
        const val TYPE_TAG: String = "TAG"
    }
}
