package app.uri

import android.content.ContentResolver
import android.net.Uri
import coil.map.Mapper
import coil.request.Options
import java.io.File

/** Maps a `file` Uri, or a Uri without a scheme, to a [File]. Asset Uris are not mapped. */
class FileUriMapper : Mapper<Uri, File> {
    override fun map(data: Uri, options: Options): File? {
        return if (data.isValidFileUri()) {
            // Try to create a file directly from the uri.
            when {
                // A Uri without a scheme becomes a File built from its whole string form, not just
                // from its path.
                data.scheme != ContentResolver.SCHEME_FILE -> File(data.toString())
                data.path != null -> File(data.path!!)
                else -> null
            }
        } else {
            null
        }
    }

    private fun Uri.isAssetUri(): Boolean {
        return scheme == ContentResolver.SCHEME_FILE &&
                pathSegments.firstOrNull() == "android_asset"
    }

    private fun Uri.isValidFileUri(): Boolean {
        // A null path counts as empty and fails the slash test, so such Uris map to null.
        return !isAssetUri() &&
                (scheme == null || scheme == ContentResolver.SCHEME_FILE) &&
                path.orEmpty().contains('/') &&
                pathSegments.firstOrNull() != null
    }
}
