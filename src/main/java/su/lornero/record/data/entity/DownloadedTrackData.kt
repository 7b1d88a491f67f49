/*
 * Holds the artist, title, optional cover and id of a downloaded track, and rebuilds one by
 * decoding a UTF-8 byte array as JSON with Gson.
 */
package su.lornero.record.data.entity

import com.google.android.exoplayer2.util.Util
import com.google.gson.Gson

data class DownloadedTrackData(
    val artist: String,
    val title: String,
    val coverUrl: String? = null,
    val id: Int,
    val type: String = TYPE_PODCAST
) {
    companion object {
        const val TYPE_PODCAST = "podcast"

        /**
         * The bytes are first turned into a string with ExoPlayer's UTF-8 helper, then parsed by
         * Gson into this class.
         */
        fun fromByteArray(data: ByteArray): DownloadedTrackData {
            val jsonStr = Util.fromUtf8Bytes(data)
            return Gson().fromJson(jsonStr, DownloadedTrackData::class.java)
        }
    }

    /**
     * Yields "artist - title", for example "A - B".
     */
    override fun toString(): String = "$artist - $title"
}
