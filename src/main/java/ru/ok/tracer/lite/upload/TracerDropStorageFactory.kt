/*
 * Creates a DropStorage backed by drops.json inside a library-specific subfolder of the app cache
 * directory.
 */
package ru.ok.tracer.lite.upload

import android.content.Context
import drops.DropStorage

private class TracerDropStorageFactory(
    private val context: Context
) : () -> DropStorage {

    override fun invoke(): DropStorage {
        val cacheDir = context.cacheDir.resolve("tracer-lite-" + "ru.rustore.sdk.pay")
        return DropStorage(cacheDir.resolve("drops.json"))
    }
}
