/*
 * Rebuilds an ExoPlaybackException from a Bundle and supplies a non-negative Long check and a
 * non-empty list check. Every variant branch in both checks applies the same test, so the variant
 * changes no result.
 */
package app.media

import android.os.Bundle
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.ExoPlaybackException
import validation.ListValidator
import validation.ValueValidator

// The variant selects which of the shared checks an instance performs.
class PlaybackExceptionFactory(@JvmField val variant: Int) : Bundleable.Creator<Bundleable>, ListValidator,
    ValueValidator {

    override fun isValidValue(value: Any): Boolean {
        return when (variant) {
            3 -> (value as Long) >= 0L
            else -> (value as Long) >= 0L
        }
    }

    /**
     * All reading of the bundle is done by the exception's own bundle constructor.
     */
    override fun fromBundle_2(bundle: Bundle): Bundleable {
        return ExoPlaybackException(bundle)
    }

    override fun isValid(list: List<*>): Boolean {
        return when (variant) {
            1 -> list.size >= 1
            2 -> list.size >= 1
            else -> list.size >= 1
        }
    }
}
