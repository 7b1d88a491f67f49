/*
 * Defines the stored favorite track, one row per artist and title pair, and adapts it to the media
 * item contract so it can be played, displayed and sent in a Parcel. Playback data comes from the
 * nullable url, which becomes an empty uri when absent. Display data comes from a SimpleTrack that
 * is built on every access with the fixed text Favorites.
 */
package su.lornero.mediabricks.favorites

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.MediaMetadataCompat
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import music.SimpleTrack
import music.TrackMetadata
import uris.UriWrapper
import su.lornero.mediabricks.base.BaseTrack
import su.lornero.mediabricks.base.BaseTrack.BaseTrackHelper.hasUri

/**
 * Inserting another row with the same artist and title conflicts with the unique index, whatever
 * its url or id.
 */
@Entity(indices = [Index(value = ["artist", "title"], unique = true)])
data class FavoriteTrack(
    val artist: String,
    val title: String,
    val coverUrl: String?,
    val url: String?,
    val additionalInfo: String? = null,
    @PrimaryKey(autoGenerate = true) val id: Int = 0
) : BaseTrack, Parcelable {

    /**
     * Leaves additionalInfo null and id 0, so Room assigns the id on insert.
     */
    constructor(
        artist: String, title: String, coverUrl: String?, url: String?,
    ) : this(artist, title, coverUrl, url, null)

    /**
     * Joins toString, which prints the metadata, with the url; a null url appends the text null.
     */
    override val mediaId: String
        get() = "$this$url"

    override val uri: String
        get() = url.orEmpty()

    override val uriWrapper: UriWrapper
        get() = BaseTrack.BaseTrackHelper.toUriWrapper(this)

    override fun toUri(): Uri = uriWrapper.uri

    /**
     * False for both a null and an empty url, since uri maps null to an empty string.
     */
    override fun canPlay(): Boolean = hasUri()

    override val metadata: TrackMetadata
        get() = SimpleTrack(
            artist,
            title,
            coverUrl,
            "Favorites"
        )


    override fun toMediaMetaData(): MediaMetadataCompat = MediaMetadataCompat.Builder()
        .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, artist)
        .putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
        .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, title)
        .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, artist)
        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, mediaId)
        .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, coverUrl)
        .build()


    override fun toString(): String = metadata.toString()


    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(artist)
        out.writeString(title)
        out.writeString(coverUrl)
        out.writeString(url)
        out.writeString(additionalInfo)
        out.writeInt(id)
    }


    companion object CREATOR : Parcelable.Creator<FavoriteTrack> {
        /**
         * Reads in the same order that writeToParcel writes. The !! on artist and title holds
         * because those two were written non-null.
         */
        override fun createFromParcel(parcel: Parcel): FavoriteTrack {
            return FavoriteTrack(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<FavoriteTrack?> {
            return Array(size) { null }
        }
    }

}
