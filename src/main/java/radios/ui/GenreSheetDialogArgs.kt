/*
 * Navigation arguments for the genre sheet dialog, with a single all_filters flag read from a
 * Bundle.
 */
package radios.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class GenreSheetDialogArgs(
    val allFilters: Boolean = false
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): GenreSheetDialogArgs {
            bundle.classLoader = GenreSheetDialogArgs::class.java.classLoader
            // A missing all_filters key gives false, the same as the constructor default.
            val allFilters = if (bundle.containsKey("all_filters")) {
                bundle.getBoolean("all_filters")
            } else {
                false
            }
            return GenreSheetDialogArgs(allFilters)
        }

    }

}
