/*
 * Rebuilds a DeviceInfo from a Bundle and supplies a non-negative Long check and a non-empty list
 * check. The variant field is read only by isValidValue, and all of its branches apply the same
 * test.
 */
package app.media

import android.os.Bundle
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.DeviceInfo
import util.Assertions
import validation.ListValidator
import validation.ValueValidator

// The variant selects which of the shared checks an instance performs.
class BundleValidator(@JvmField val variant: Int) : Bundleable.Creator<Bundleable>, ValueValidator, ListValidator {

    override fun isValidValue(value: Any): Boolean {
        return when (variant) {
            1 -> (value as Long) >= 0L
            2 -> (value as Long) >= 0L
            3 -> (value as Long) >= 0L
            else -> (value as Long) >= 0L
        }
    }

    override fun fromBundle_2(bundle: Bundle): Bundleable {
        // Missing int entries default to 0, so an empty bundle yields playback type 0 with both
        // volume bounds 0.
        val playbackType = bundle.getInt(DeviceInfo.f, 0)
        val minVolume = bundle.getInt(DeviceInfo.g, 0)
        val maxVolume = bundle.getInt(DeviceInfo.h, 0)
        val routingControllerId = bundle.getString(DeviceInfo.i)
        val builder = DeviceInfo.Builder(playbackType)
        builder.b = minVolume
        builder.c = maxVolume
        // A routing controller id is allowed only when the playback type is not 0. For example,
        // type 0 with id "x" fails, while type 0 with no id passes.
        Assertions.checkArgument(playbackType != 0 || routingControllerId == null)
        builder.d = routingControllerId
        return builder.a()
    }

    override fun isValid(list: List<*>): Boolean {
        return list.size >= 1
    }
}
