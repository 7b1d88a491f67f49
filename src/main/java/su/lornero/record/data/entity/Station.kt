/*
 * Station holds one streaming station: its URLs for three bitrates and an HLS stream. It acts as a
 * playable stream item, a favorite and a Parcelable. fromResponse builds it from a network
 * response, and toMediaMetaData exposes it to media sessions. The parcel code writes and reads the
 * eleven constructor fields in one fixed order.
 */
package su.lornero.record.data.entity

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.MediaMetadataCompat
import playback.BitrateUriWrapper
import su.lornero.favs.Favoritable
import streaming.UriProvider
import music.TrackMetadata
import su.lornero.mediaservice.item.StreamMediaItem
import su.lornero.record.network.response.StationResponse

data class Station(
    val id: Int,
    val prefix: String,
    val title: String,
    val tooltip: String,
    val sort: Int,
    val is_new: Boolean,
    val icon_fill_white: String,
    val stream_64: String,
    val stream_128: String,
    val stream_320: String,
    val stream_hls: String,
) : StreamMediaItem, Favoritable, Parcelable {

    /**
     * A new wrapper is built on each read, with the URIs passed in the order 320, 128, 64, then
     * HLS.
     */
    override val uriWrapper: UriProvider
        get() = BitrateUriWrapper(
            Uri.parse(stream_320),
            Uri.parse(stream_128),
            Uri.parse(stream_64),
            Uri.parse(stream_hls),
        )

    /**
     * This is mutable and not a constructor parameter, so it is left out of equals, hashCode, copy
     * and the parcel; a Station read back from a parcel has it null.
     */
    var track: TrackMetadata? = null

    override val tag: Any get() = id

    /**
     * The id gets a prefix, so id 7 gives "station_7".
     */
    override val mediaId: String get() = "station_$id"
    override fun favoriteTag(): String = id.toString()

    /**
     * The write order here must match the argument order read in CREATOR.createFromParcel;
     * reordering either side swaps field values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(prefix)
        parcel.writeString(title)
        parcel.writeString(tooltip)
        parcel.writeInt(sort)
        // The boolean is stored as an int: 1 for true and 0 for false. On reading, any nonzero
        // value counts as true.
        parcel.writeInt(if (is_new) 1 else 0)
        parcel.writeString(icon_fill_white)
        parcel.writeString(stream_64)
        parcel.writeString(stream_128)
        parcel.writeString(stream_320)
        parcel.writeString(stream_hls)
    }

    override fun describeContents(): Int {
        return 0
    }

    val iconUrl get() = icon_fill_white

    override fun toMediaMetaData(): MediaMetadataCompat {
        return MediaMetadataCompat.Builder().apply {
            putString(MediaMetadataCompat.METADATA_KEY_ARTIST, tooltip)
            putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
            putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, title)

            putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, title)
            putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, tooltip)

            putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, mediaId)
            putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, iconUrl)
        }.build()
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Station> = object : Parcelable.Creator<Station> {
            override fun createFromParcel(parcel: Parcel): Station {
                // Every string is read with !!, so a parcel holding a null string throws
                // NullPointerException here.
                return Station(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Station?> {
                return arrayOfNulls(size)
            }
        }
        /**
         * A null tooltip in the response becomes an empty string; every other field is copied as
         * it is.
         */
        fun fromResponse(resp: StationResponse): Station = Station(
            id = resp.id,
            prefix = resp.prefix,
            title = resp.title,
            tooltip = resp.tooltip ?: "",
            sort = resp.sort,
            is_new = resp.is_new,
            icon_fill_white = resp.icon_fill_white,
            stream_64 = resp.stream_64,
            stream_128 = resp.stream_128,
            stream_320 = resp.stream_320,
            stream_hls = resp.stream_hls,
        )


    }
}
