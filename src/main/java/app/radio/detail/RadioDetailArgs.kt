/*
 * Holds the navigation arguments for the radio detail screen: the selected station and the full
 * station array. fromBundle rebuilds them from a Bundle. It requires both keys and non-null values
 * and throws IllegalArgumentException otherwise. hashCode and toString work on the array's
 * contents, while equals keeps reference comparison for it.
 */
package app.radio.detail

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import su.lornero.record.data.entity.Station
import androidx.navigation.NavArgs

data class RadioDetailArgs(
    val station: Station,
    val stations: Array<Station>,
) : NavArgs {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RadioDetailArgs

        if (station != other.station) return false
        // The array is compared by reference, as a data class does
        if (stations != other.stations) return false

        return true
    }

    /**
     * Hashing the array contents stays consistent with equals, because equal arguments share the
     * same array instance; for example, a station hash of 7 and an array content hash of 3 give 31
     * * 7 + 3 = 220.
     */
    override fun hashCode(): Int {
        var result = station.hashCode()
        result = 31 * result + stations.contentHashCode()
        return result
    }

    /**
     * contentToString prints the stations themselves instead of the array's identity.
     */
    override fun toString(): String = "RadioDetailFragmentArgs(station=$station, " +
            "stations=${stations.contentToString()})"

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): RadioDetailArgs {
            // The class loader is set before any read so the bundle can unmarshal Station objects
            // from the app's own classes.
            bundle.classLoader = RadioDetailArgs::class.java.classLoader
            val __station : Station?
            if (bundle.containsKey("station")) {
                // This tests the Station class itself, so it gives the same answer on every call;
                // the unsupported branch is taken only if Station implements neither interface.
                if (Parcelable::class.java.isAssignableFrom(Station::class.java) ||
                        Serializable::class.java.isAssignableFrom(Station::class.java)) {
                    __station = bundle.get("station") as Station?
                } else {
                    throw java.lang.UnsupportedOperationException(Station::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected the same way as a missing key.
                if (__station == null) throw IllegalArgumentException("Argument \"station\" is " +
                        "marked as non-null but was passed a null value.")
            } else {
                throw java.lang.IllegalArgumentException("Required argument \"station\" " +
                        "is missing and does not have an android:defaultValue")
            }

            val __stations : Array<Station>?
            if (bundle.containsKey("stations")) {
                // Each element is cast to Station, so an element of another type throws
                // ClassCastException. A stored null array yields null here and is rejected on the
                // next line.
                __stations = bundle.getParcelableArray("stations")?.map { it as Station }?.toTypedArray()
                if (__stations == null) throw IllegalArgumentException("Argument \"stations\" " +
                        "is marked as non-null but was passed a null value.")
            } else {
                throw java.lang.IllegalArgumentException("Required argument \"stations\" is " +
                        "missing and does not have an android:defaultValue")
            }
            @Suppress("UNCHECKED_CAST")
            return RadioDetailArgs(__station, __stations)
        }
    }
}
