/*
 * Rebuilds either a thumb rating or track-selector parameters from a Bundle, and supplies
 * non-negative value checks and a non-empty list check. The constructor's variant picks the branch
 * in each method: variant 0 makes fromBundle_2 produce ratings, and any other variant makes it
 * produce parameters.
 */
package app.media

import android.os.Bundle
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.Rating
import com.google.android.exoplayer2.ThumbRating
import trackselection.DefaultTrackSelector
import util.Assertions
import validation.ListValidator
import validation.ValueValidator

// The variant selects which of the shared checks and bundle readers an instance provides.
class BundleFactory(@JvmField val variant: Int) : Bundleable.Creator<Bundleable>, ListValidator, ValueValidator {

    override fun isValidValue(value: Any): Boolean {
        // Variant 5 expects a Double and every other variant a Long; a value of the wrong boxed
        // type throws ClassCastException rather than returning false.
        return when (variant) {
            4 -> (value as Long) >= 0L
            5 -> (value as Double) >= 0.0
            else -> (value as Long) >= 0L
        }
    }

    override fun fromBundle_2(bundle: Bundle): Bundleable {
        return when (variant) {
            0 -> {
                // Rejects a bundle whose rating-type entry is not 3; a missing entry reads as -1
                // and also fails.
                Assertions.checkArgument(bundle.getInt(Rating.b, -1) == 3)
                // When the first flag is absent or false, the no-argument rating is built and the
                // second flag is never read.
                if (bundle.getBoolean(ThumbRating.f, false))
                    ThumbRating(bundle.getBoolean(ThumbRating.g, false))
                else ThumbRating()
            }
            else -> {
                // The builder reads its own fields from the bundle, and the parameters are then
                // built from that builder.
                val builder = DefaultTrackSelector.Parameters.Builder(bundle)
                DefaultTrackSelector.Parameters(builder)
            }
        }
    }

    override fun isValid(list: List<*>): Boolean {
        // Both branches require at least one element, so the variant makes no difference here.
        return when (variant) {
            3 -> list.size >= 1
            else -> list.size >= 1
        }
    }
}
