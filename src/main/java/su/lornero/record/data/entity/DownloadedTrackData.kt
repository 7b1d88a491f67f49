package su.lornero.record.data.entity

import de.h_2
import e9.v0_2

data class DownloadedTrackData(
    val artist: String,
    val title: String,
    val coverUrl: String? = null,
    val id: Int,
    val type: String = TYPE_PODCAST
) {
    companion object {
        const val TYPE_PODCAST = "podcast"

        fun fromByteArray(data: ByteArray): DownloadedTrackData {
            val jsonStr = v0_2.q(data)
            return h_2().c(jsonStr, DownloadedTrackData::class.java)
        }
    }

    /**
     * Prints only artist and title, so records with different id or type can print identically.
     */
    override fun toString(): String = "$artist - $title"
}
