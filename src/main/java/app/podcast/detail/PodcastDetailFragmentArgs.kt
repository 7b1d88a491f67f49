/*
 * Carries a podcast from a click to the detail screen: toBundle packs it under the key "podcast"
 * and fromBundle reads it back, both choosing Parcelable or Serializable from Podcast's class at
 * run time.
 */
package app.podcast.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import su.lornero.record.network.response.Podcast

/**
 * The podcast detail destination's arguments, in the form Safe Args generates: one required
 * argument "podcast".
 */
data class PodcastDetailFragmentArgs(
    val podcast: Podcast
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a Podcast that is both is stored as Parcelable; one that
        // is neither throws.
        if (Parcelable::class.java.isAssignableFrom(Podcast::class.java)) {
            result.putParcelable("podcast", this.podcast as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Podcast::class.java)) {
            result.putSerializable("podcast", this.podcast as Serializable)
        } else {
            throw UnsupportedOperationException(Podcast::class.java.name +
                " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): PodcastDetailFragmentArgs {
            // The class loader lets the bundle find the Podcast class when it unparcels the value.
            bundle.classLoader = PodcastDetailFragmentArgs::class.java.classLoader
            val __podcast: Podcast?
            if (bundle.containsKey("podcast")) {
                if (Parcelable::class.java.isAssignableFrom(Podcast::class.java) ||
                    Serializable::class.java.isAssignableFrom(Podcast::class.java)) {
                    // bundle.get returns whichever form toBundle stored, so one cast covers both
                    // branches.
                    __podcast = bundle.get("podcast") as Podcast?
                } else {
                    throw UnsupportedOperationException(Podcast::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key present with a null value fails here, apart from a missing key below.
                if (__podcast == null) {
                    throw IllegalArgumentException("Argument \"podcast\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"podcast\" is missing and does not have an android:defaultValue")
            }
            return PodcastDetailFragmentArgs(__podcast)
        }
    }
}
