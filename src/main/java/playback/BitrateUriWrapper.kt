/*
 * Holds four stream addresses and serves them as a UriProvider, mapping quality ordinals 0 to 3
 * onto lq, mq, hq and hls.
 */
package playback

import android.net.Uri
import streaming.UriProvider
import su.lornero.mediabricks.Quality

data class BitrateUriWrapper(
    val hq: Uri,
    val mq: Uri,
    val lq: Uri,
    val hls: Uri
) : UriProvider {

    // Picks the stream address by the ordinal of the requested quality
    override fun getUri(quality: Quality?): Uri {
        // A null quality fails this check and throws, as does any ordinal above 3.
        if (quality !is Quality) {
            throw IllegalArgumentException()
        }
        return when (quality.ordinal) {
            0 -> lq
            1 -> mq
            2 -> hq
            3 -> hls
            else -> throw IllegalArgumentException()
        }
    }
}
