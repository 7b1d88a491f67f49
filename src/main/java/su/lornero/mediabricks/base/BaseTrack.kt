/*
 * Adds playability and Uri conversion to TrackMediaItem, with helpers that wrap a track's uri
 * string and test it for emptiness.
 */
package su.lornero.mediabricks.base

import android.net.Uri
import androidx.core.net.toUri
import uris.UriWrapper
import su.lornero.mediaservice.item.TrackMediaItem

interface BaseTrack : TrackMediaItem {

    fun canPlay(): Boolean

    fun toUri(): Uri

    object BaseTrackHelper {

        fun toUriWrapper(baseTrack: BaseTrack) = UriWrapper(baseTrack.uri.toUri())

        fun BaseTrack.hasUri() = uri.isNotEmpty()

    }

}
