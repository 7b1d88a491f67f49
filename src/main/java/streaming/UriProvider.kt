package streaming

import android.net.Uri
import su.lornero.mediabricks.Quality

/**
 * Gives the address of a stream in the requested quality.
 */
interface UriProvider {
    fun getUri(quality: Quality?): Uri
}
