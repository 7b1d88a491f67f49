/*
 * Answers entry membership and removal by looking up the key in the map of the builder entry set
 * this object is cast to. An entry counts only when both its key and its value match.
 */
package app.collections

import di.d_2

internal abstract class PersistentEntrySetBase<out E : Map.Entry<K, V>, K, V> : d_2<E>() {

    final override fun contains(element: @UnsafeVariance E): Boolean {
        if (element !is Map.Entry<*, *>) return false
        val map = (this as PersistentHashMapBuilderEntrySet<K, V>).map
        val value = map.get(element.key)
        // A null lookup means either that the key is absent or that it maps to null, so
        // containsKey is needed to tell the two apart.
        return if (value != null) value == element.value
        else element.value == null && map.containsKey(element.key)
    }

    final override fun remove(element: @UnsafeVariance E): Boolean {
        return if (element is Map.Entry<*, *>) {
            (this as PersistentHashMapBuilderEntrySet<K, V>).map.remove(element.key, element.value)
        } else {
            false
        }
    }

}
