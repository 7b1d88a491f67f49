/*
 * Maps a TracerManifest to the runtime class name of its concrete type.
 */
package ru.ok.tracer.base.manifest

import manifest.TracerManifest

private object TracerLiteManifestClassName : (TracerManifest) -> String {

    override fun invoke(manifest: TracerManifest): String {
        return manifest::class.java.name
    }
}
