package app.uri

import android.content.ContentResolver
import android.net.Uri
import coil.map.Mapper
import coil.request.Options

/** Maps an 'android.resource://package/type/name' Uri
 * to the canonical 'android.resource://package/id' form. */
class ResourceUriMapper : Mapper<Uri, Uri> {
    override fun map(data: Uri, options: Options): Uri? {
        return if (data.isValidResourceUri()) {
            // Only uris that name a resource by type and name are converted.
            data.toResourceIdUri(options)
        } else {
            null
        }
    }

    private fun Uri.isValidResourceUri(): Boolean {
        // The path must be exactly two segments, type then name. A Uri already in id form has one
        // segment and maps to null.
        return scheme == ContentResolver.SCHEME_ANDROID_RESOURCE
            && !authority.isNullOrBlank()
            && pathSegments.size == 2
    }

    private fun Uri.toResourceIdUri(options: Options): Uri? {
        // The authority is the package that owns the resource.
        val authority = authority.orEmpty()
        val pkgManager = options.context.packageManager

        // Get the resource identifier.
        val packageResources = pkgManager.getResourcesForApplication(authority)
        val type = pathSegments[0]
        val name = pathSegments[1]
        val id = packageResources.getIdentifier(name, type, authority)
        // A zero id means no resource of that type and name exists; check throws
        // IllegalStateException instead of returning null.
        check(id != 0) { "Invalid android.resource URI: $this" }

        // Return the canonical uri for the resource.
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://$authority/$id")
    }
}
