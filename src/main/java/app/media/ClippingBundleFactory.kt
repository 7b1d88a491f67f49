/*
 * Rebuilds a track selection override from a Bundle and supplies value checks and a non-empty list
 * check. The variant affects only the value check.
 */
package app.media

import android.os.Bundle
import com.google.android.exoplayer2.Bundleable
import trackselection.DefaultTrackSelector
import util.Assertions
import validation.ListValidator
import validation.ValueValidator

// The variant selects which of the shared checks an instance performs.
class ClippingBundleFactory(@JvmField val variant: Int) : Bundleable.Creator<Bundleable>, ValueValidator,
    ListValidator {

    override fun isValidValue(value: Any): Boolean {
        return when (variant) {
            4 -> (value as Long) >= 0L
            // Variant 6 accepts a Double in the closed range 0.0 to 1.0, so both ends pass and
            // 1.01 fails. The other variants require a non-negative Long.
            6 -> {
                val doubleValue = value as Double
                doubleValue >= 0.0 && doubleValue <= 1.0
            }
            7 -> (value as Long) >= 0L
            else -> (value as Long) >= 0L
        }
    }

    override fun fromBundle_2(bundle: Bundle): Bundleable {
        // Missing group index or type default to -1, so the assertion below rejects them.
        val groupIndex = bundle.getInt(DefaultTrackSelector.SelectionOverride.KEY_GROUP_INDEX, -1)
        val tracks = bundle.getIntArray(DefaultTrackSelector.SelectionOverride.KEY_TRACKS)
        val type = bundle.getInt(DefaultTrackSelector.SelectionOverride.KEY_TYPE, -1)
        // The tracks array is not part of this check, so a bundle without it throws
        // NullPointerException at the !! rather than IllegalArgumentException.
        Assertions.checkArgument(groupIndex >= 0 && type >= 0)
        return DefaultTrackSelector.SelectionOverride(groupIndex, tracks!!, type)
    }

    override fun isValid(list: List<*>): Boolean {
        return list.size >= 1
    }
}
