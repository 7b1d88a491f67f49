/*
 * Opens the private preferences file named by SHARED_PREFERENCES_NAME through the locator's
 * context, so every invoke refers to the same stored file.
 */
package ru.rustore.sdk.install.identifier.internal.di

import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import kotlin.jvm.functions.Function0

internal class SharedPreferencesFactory(
    private val locator: ServiceLocator
): Function0<SharedPreferences> {

    override fun invoke() = locator.context.getSharedPreferences(SHARED_PREFERENCES_NAME, MODE_PRIVATE)

    companion object {
        // Renaming this points the code at a different file, leaving values saved under the old
        // name unread.
        private const val SHARED_PREFERENCES_NAME: String = "InstallIdentifierPrefs"
    }
}
