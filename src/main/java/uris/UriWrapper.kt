package uris

import android.net.Uri

/**
 * The one address of a track (a history entry, a podcast episode, a favourite).
 */
data class UriWrapper(val uri: Uri)
