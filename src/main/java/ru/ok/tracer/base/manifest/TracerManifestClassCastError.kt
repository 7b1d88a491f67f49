/*
 * Serves as a TracerManifest function that never returns, because each call throws
 * ClassCastException.
 */
package ru.ok.tracer.base.manifest

import manifest.TracerManifest

// Rejects every argument unconditionally.
private object TracerManifestClassCastError : (TracerManifest) -> Nothing {

    override fun invoke(manifest: TracerManifest): Nothing {
        throw ClassCastException()
    }
}
