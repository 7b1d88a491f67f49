/*
 * Builds TracerLibraryInfo for a TracerLite, with libraryName as the id. Version, revision and
 * build variant get fixed values only when a manifest is present; otherwise they become NA, null
 * and null.
 */
package ru.ok.tracer.lite

import library.TracerLibraryInfo

private class TracerLiteLibraryInfoProvider(
    private val tracerLite: TracerLite
) : () -> TracerLibraryInfo {

    override fun invoke(): TracerLibraryInfo = tracerLite.run {
        TracerLibraryInfo(
            libraryId = libraryName,
            libraryVersion = if (manifest != null) "10.2.0" else "NA",
            libraryRevision = if (manifest != null) "2883c470-1c33-11f1-b4e0-1b76dafce849" else null,
            libraryBuildVariant = if (manifest != null) "release" else null
        )
    }
}
