/*
 * Combines several factories that are selected by how the object is used. It acts as an extractor
 * factory that always yields a single StreamExtractor and as a Player.Commands reader for bundles.
 * It also provides a second bundle reader that delegates to another helper, plus value checks and
 * a non-empty list check. Only isValidValue reads the variant.
 */
package app.media

import android.net.Uri
import android.os.Bundle
import android.util.SparseBooleanArray
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.Player
import com.yandex.mobile.ads.impl.ri_2
import com.yandex.mobile.ads.impl.yw
import extractor.Extractor
import extractor.ExtractorsFactory
import streams.StreamExtractor
import util.FlagSet
import validation.ListValidator
import validation.ValueValidator

// The variant selects which of the shared checks an instance performs.
class ExtractorsProvider(@JvmField val variant: Int) : Bundleable.Creator<Bundleable>, ExtractorsFactory,
    ValueValidator, ListValidator, ri_2.a_2 {

    /**
     * Returns a new one-element array on each call, so callers never share an array.
     */
    fun createExtractors(): Array<Extractor> {
        return arrayOf<Extractor>(StreamExtractor())
    }

    /**
     * The uri and response headers are ignored, so every source gets the same extractor set.
     */
    override fun createExtractors(uri: Uri, responseHeaders: Map<*, *>): Array<Extractor> {
        return createExtractors()
    }

    override fun isValidValue(value: Any): Boolean {
        // Variant 3 is the only Long check that rejects zero: 0L passes under variant 2 but fails
        // under 3. Variant 4 takes a Double between 0.0 and 1.0 inclusive.
        return when (variant) {
            2 -> (value as Long) >= 0L
            3 -> (value as Long) > 0L
            4 -> {
                val doubleValue = value as Double
                doubleValue >= 0.0 && doubleValue <= 1.0
            }
            else -> (value as Long) >= 0L
        }
    }

    override fun fromBundle_2(bundle: Bundle): Bundleable {
        val integerArrayList = bundle.getIntegerArrayList(Player.Commands.d)
        val commands: Player.Commands
        // A missing list returns Player.Commands.c instead of building a new object.
        if (integerArrayList == null) {
            commands = Player.Commands.c
        } else {
            // SparseBooleanArray.append falls back to put for keys out of ascending order, so
            // unsorted or repeated integers still end up as single true entries.
            val array = SparseBooleanArray()
            for (i in 0 until integerArrayList.size) {
                array.append(integerArrayList[i], true)
            }
            commands = Player.Commands(FlagSet(array))
        }
        return commands
    }

    override fun fromBundle(bundle: Bundle): ri_2 {
        return yw.b(bundle)
    }

    override fun isValid(list: List<*>): Boolean {
        return list.size >= 1
    }
}
