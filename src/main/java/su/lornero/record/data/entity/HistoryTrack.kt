/*
 * Describes one history entry that Gson fills from JSON fields such as listenUrl, image600 and
 * image200, and that can be played as a BaseTrack. Playback code reads its URI, media metadata and
 * media id. The track is also written to and read back from a Parcel, where the field order must
 * match in both directions.
 */
package su.lornero.record.data.entity

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.MediaMetadataCompat
import com.google.gson.annotations.SerializedName
import music.TrackMetadata
import su.lornero.mediabricks.base.BaseTrack
import su.lornero.mediabricks.base.BaseTrack.BaseTrackHelper.hasUri
import uris.UriWrapper

data class HistoryTrack(
    val id: Long,
    val time_formatted: String,
    val artist: String,
    val song: String,
    @SerializedName("listenUrl") val url: String?,
    @SerializedName("image600") private val coverUrlRaw: String?,
    @SerializedName("image200") private val smallCoverUrl: String?
) : Parcelable, BaseTrack {

    /**
     * Built from the 200-pixel image, not the 600-pixel one, and gives null when that value is
     * missing or has no scheme; for example, "covers/a.jpg" parses with no scheme and yields null.
     */
    val coverUrl: String?
        get() {
            if (smallCoverUrl == null) {
                return null
            }
            val maybeUri = Uri.parse(smallCoverUrl)
            return if (maybeUri.scheme == null) null else maybeUri.toString()
        }

    override val uriWrapper: UriWrapper
        get() = BaseTrack.BaseTrackHelper.toUriWrapper(this)

    override fun toUri(): Uri = uriWrapper.uri

    override fun canPlay(): Boolean = hasUri()

    /**
     * A null listenUrl becomes an empty string, so this property never returns null.
     */
    override val uri: String get() = url ?: ""

    override fun describeContents(): Int = 0

    /**
     * The write order must stay the same as the read order in CREATOR. A change on one side only
     * would shift every later field.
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
            putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, mediaId)
            putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, coverUrlRaw)
        }.build()
    }

    override val metadata: TrackMetadata get() = Track(
        artist,
        song,
        coverUrlRaw,
        url
    )

    /**
     * Both the id and the time are used, so the same song played at two times gets two ids; id 7
     * at "12:30" gives "history_7_12:30".
     */
    override val mediaId: String get() = "history_${id}_$time_formatted"

    override fun toString(): String = "$artist - $song"

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<HistoryTrack> =
            object : Parcelable.Creator<HistoryTrack> {
                // The !! on the second to fourth reads requires that time_formatted, artist and
                // song were written as non-null strings; the last three may be null.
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
