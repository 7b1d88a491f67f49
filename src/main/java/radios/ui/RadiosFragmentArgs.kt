/*
 * Navigation arguments for the radios screen, holding only a favorite flag read from a Bundle.
 */
package radios.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class RadiosFragmentArgs(
    val favorite: Boolean = false
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): RadiosFragmentArgs {
            bundle.classLoader = RadiosFragmentArgs::class.java.classLoader
            // Without a favorite key the flag is false, the same as the constructor default.
            val favorite = if (bundle.containsKey("favorite")) {
                bundle.getBoolean("favorite")
            } else {
                false
            }
            return RadiosFragmentArgs(favorite)
        }

    }

}
