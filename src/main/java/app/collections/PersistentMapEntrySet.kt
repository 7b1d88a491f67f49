/*
 * Entry view over a persistent map. Iteration starts at the map's root, and an entry is contained
 * only when its key maps to an equal value, with containsKey separating absent keys from null
 * values.
 */
package app.collections

import di.e_2

internal class PersistentMapEntrySet<K, V>(
    val map: PersistentHashMap<K, V>
) : e_2<Map.Entry<K, V>>() {

    override fun g(): Int = map.size

    override fun iterator(): Iterator<Map.Entry<K, V>> = PersistentHashMapEntryIterator(map.root)

    override fun contains(element: Map.Entry<@UnsafeVariance K, @UnsafeVariance V>): Boolean {
        if (element !is Map.Entry<*, *>) return false
        val value = map.get(element.key)
        return if (value != null) value == element.value
        else element.value == null && map.containsKey(element.key)
    }
}
