package su.lornero.record.data.entity

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.MediaMetadataCompat
import ee.b_2
import music.TrackMetadata
import su.lornero.mediabricks.base.BaseTrack

data class HistoryTrack(
    val id: Long,
    val time_formatted: String,
    val artist: String,
    val song: String,
    @b_2("listenUrl") val url: String?,
    @b_2("image600") private val coverUrlRaw: String?,
    @b_2("image200") private val smallCoverUrl: String?
) : Parcelable, BaseTrack {

    val coverUrl: String?
        get() {
            if (smallCoverUrl == null) {
                return null
            }
            val maybeUri = Uri.parse(smallCoverUrl)
            return if (maybeUri.scheme == null) null else maybeUri.toString()
        }

    override val uri: Uri
        get() = getUriWrapper().toUri(null)

    /**
     * A null url becomes an empty string.
     */
    override fun getUri(): String = url ?: ""

    override fun describeContents(): Int = 0

    /**
     * The write order must match the read order in CREATOR exactly; the last three strings may be
     * null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeLong(id)
            writeString(time_formatted)
            writeString(artist)
            writeString(song)
            writeString(url)
            writeString(coverUrlRaw)
            writeString(smallCoverUrl)
        }
    }

    override fun toMediaMetaData(): MediaMetadataCompat {
        return MediaMetadataCompat.Builder().apply {
            putString(MediaMetadataCompat.METADATA_KEY_ARTIST, artist)
            putString(MediaMetadataCompat.METADATA_KEY_TITLE, song)
            putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, song)
            putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, artist)
            putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, getMediaId())
            // Unlike coverUrl, the image600 value is passed without a scheme check and may be
            // null.
            putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, coverUrlRaw)
        }.build()
    }

    override fun getMetadata(): TrackMetadata = Track(
        artist,
        song,
        coverUrlRaw,
        url
    )

    /**
     * Includes time_formatted, so one id played twice gets distinct ids, e.g. id 7 at "12:30"
     * gives "history_7_12:30".
     */
    override fun getMediaId(): String = "history_${id}_$time_formatted"

    override fun toString(): String = "$artist - $song"

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<HistoryTrack> =
            object : Parcelable.Creator<HistoryTrack> {
                // The three `!!` reads throw if the parcel holds null there; writeToParcel never
                // writes null for them.
                override fun createFromParcel(p: Parcel): HistoryTrack = HistoryTrack(
                    p.readLong(),
                    p.readString()!!,
                    p.readString()!!,
                    p.readString()!!,
                    p.readString(),
                    p.readString(),
                    p.readString()
                )

                override fun newArray(size: Int): Array<HistoryTrack?> = arrayOfNulls(size)
        }
    }
}
