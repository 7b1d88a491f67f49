/*
 * Combines three roles in one class: rebuilding a MediaItem.LiveConfiguration from a Bundle,
 * checking a single value by a rule chosen through type, and checking that a list is non-empty.
 * Only test() reads type, so each rule needs its own instance, while fromBundle and isValid behave
 * the same for every instance.
 */
package app.media

import android.os.Bundle

import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import app.media.ListValidator
import validation.ValueValidator

class RangeValidatorCreator : Bundleable.Creator<Bundleable>, ValueValidator<Any>, ListValidator<Any?> {
    // Selects which check test() applies
    @JvmField
    val type: Int

    constructor(type: Int) : super() {
        this.type = type
    }

    /**
     * Any missing key falls back to C.TIME_UNSET for the three offsets and C.RATE_UNSET for the
     * two speeds, so an empty bundle yields a configuration with every field unset.
     */
    override fun fromBundle(bundle: Bundle): Bundleable {
        return MediaItem.LiveConfiguration(
            bundle.getLong(MediaItem.LiveConfiguration.FIELD_TARGET_OFFSET_MS, C.TIME_UNSET),
            bundle.getLong(MediaItem.LiveConfiguration.FIELD_MIN_OFFSET_MS, C.TIME_UNSET),
            bundle.getLong(MediaItem.LiveConfiguration.FIELD_MAX_OFFSET_MS, C.TIME_UNSET),
            bundle.getFloat(MediaItem.LiveConfiguration.FIELD_MIN_PLAYBACK_SPEED, C.RATE_UNSET),
            bundle.getFloat(MediaItem.LiveConfiguration.FIELD_MAX_PLAYBACK_SPEED, C.RATE_UNSET)
        )
    }

    override fun test(value: Any): Boolean {
        // The cast depends on type, so a value of the wrong class throws ClassCastException
        // instead of returning false; for example, type 6 accepts 0.5, while type 3 rejects 0.0.
        return when (type) {
            3 -> (value as Double) > 0.0
            4 -> (value as String).length >= 1
            // Both ends are inclusive, so 0.0 and 1.0 pass.
            6 -> (value as Double) >= 0.0 && value <= 1.0
            else -> (value as Long) >= 0L
        }
    }

    override fun isValid(value: List<Any?>): Boolean {
        // An empty list is the only rejected case; elements, including nulls, are not inspected.
        return value.size >= 1
    }
}
