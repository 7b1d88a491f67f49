/*
 * Track holds a song's metadata, read by Gson from the JSON keys song, image600 and listenUrl. It
 * is passed between components as a Parcelable and never reports an album.
 */
package su.lornero.record.data.entity

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import music.TrackMetadata

data class Track(
    override val artist: String,

    @SerializedName("song")
    override val title: String,

    @SerializedName("image600")
    private val image: String?,

    @SerializedName("listenUrl")
    override val previewUrl: String?,
) : Parcelable, TrackMetadata {
    override val album: String? get() = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(artist)
        parcel.writeString(title)
        parcel.writeString(image)
        parcel.writeString(previewUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only non-empty parts are joined. Artist "A" with an empty title gives "A", and artist "A"
     * with title "B" gives "A - B".
     */
    override fun toString() = listOf(artist, title).filter { it.isNotEmpty() }.joinToString(" - ")

    override val coverUrl: String?
        get() {
            // Returns null when the image is null or when it parses without a scheme, such as a
            // bare relative path.
            val uri = Uri.parse(image ?: return null)
            if (uri.scheme == null) return null

            return uri.toString()
        }

    /**
     * Reads fields in the order writeToParcel writes them; artist and title must not be null.
     */
    companion object CREATOR : Parcelable.Creator<Track> {
        override fun createFromParcel(parcel: Parcel): Track {
            return Track(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<Track?> {
            return arrayOfNulls(size)
        }
    }
}
