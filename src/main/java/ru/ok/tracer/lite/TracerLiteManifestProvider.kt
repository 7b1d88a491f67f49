/*
 * Looks up the TracerManifest for the library named by tracerLite. Any Exception from the lookup
 * is logged as an error under the Tracer tag, and the result is then null.
 */
package ru.ok.tracer.lite

import android.util.Log
import manifest.TracerManifest
import ru.ok.tracer.base.manifest.TracerManifestUtils

private class TracerLiteManifestProvider(private val tracerLite: TracerLite) : () -> TracerManifest? {
    override fun invoke(): TracerManifest? {
        val libraryName = tracerLite.libraryName
        return try {
            TracerManifestUtils.requireTracerManifest(libraryName)
        } catch (ex: Exception) {
            Log.e("Tracer", "Could not find manifest for library $libraryName")
            null
        }
    }
}
