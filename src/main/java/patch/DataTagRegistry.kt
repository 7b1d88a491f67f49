/*
 * Stores patch data keyed by data tag; ensureAbsent throws NullPointerException when the tag
 * already has an entry and ignores its string argument.
 */
package patch

import collection.CompactMap
import tags.DataTag

class DataTagRegistry {
    val entries = CompactMap<DataTag, PatchData>()

    fun ensureAbsent(tag: DataTag, s: String?) {
        if (entries[tag] != null) throw NullPointerException()
    }
}
