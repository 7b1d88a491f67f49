/*
 * Podcast from the podcasts call, parcelable for passing around and favoritable by its id.
 */
package su.lornero.record.network.response

import android.os.Parcelable
import su.lornero.favs.Favoritable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Podcast(
    val id: Int,
    val sort: Int,
    val name: String,
    val cover_horizontal: String,
    val description: String
) : Parcelable, Favoritable {
    /**
     * Built from id alone, so id 7 gives PODCAST_7 whatever the other fields hold.
     */
    override fun favoriteTag() = "PODCAST_$id"
}
