/*
 * Describes a podcast episode that Gson fills from JSON fields such as image100, link and
 * image600, and that can be played as a BaseTrack. Playback code reads its URI, media metadata and
 * media id. It is also written to a Parcel and read back through CREATOR, with the field order the
 * same in both.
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

data class PodcastItem(
    val id: Int,
    val artist: String,
    val song: String,
    @SerializedName("image100") private val smallCoverUrl: String,
    @SerializedName("link") val url: String,
    @SerializedName("image600") private val coverUrlRaw: String,
    val playlist: String? = null
) : Parcelable, BaseTrack {

    /**
     * Returns the 100-pixel image, while the metadata below uses the 600-pixel one.
     */
    val coverUrl: String get() = smallCoverUrl

    override val uriWrapper: UriWrapper
        get() = BaseTrack.BaseTrackHelper.toUriWrapper(this)

    override fun toUri(): Uri = uriWrapper.uri

    override fun canPlay(): Boolean = hasUri()

    override val uri: String get() = this.url

    override fun describeContents(): Int = 0

    /**
     * Keep this order the same as the reads in CREATOR. Playlist goes last because it is the only
     * field that may be null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeInt(id)
            writeString(artist)
            writeString(song)
            writeString(smallCoverUrl)
            writeString(url)
            writeString(coverUrlRaw)
            writeString(playlist)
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
     * Uses only the id, so id 42 gives "podcast_42".
     */
    override val mediaId: String get() = "podcast_$id"

    /**
     * The label "coverUrl" here prints coverUrlRaw, the 600-pixel image, not the coverUrl
     * property.
     */
    override fun toString(): String =
        "PodcastItem(id=$id, artist=$artist, song=$song, smallCoverUrl=$smallCoverUrl, url=$url, " +
            "coverUrl=$coverUrlRaw, playlist=$playlist)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PodcastItem> = object : Parcelable.Creator<PodcastItem> {
            // Each !! expects a non-null string, which writeToParcel provides for the five
            // non-null fields; only the playlist read may return null.
            override fun createFromParcel(p: Parcel): PodcastItem = PodcastItem(
                p.readInt(),
                p.readString()!!,
                p.readString()!!,
                p.readString()!!,
                p.readString()!!,
                p.readString()!!,
                p.readString()
            )
            override fun newArray(size: Int): Array<PodcastItem?> = arrayOfNulls(size)
        }
    }
}
