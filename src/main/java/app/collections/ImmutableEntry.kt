/*
 * Read-only key/value pair whose equals and hashCode follow the Map.Entry contract, so it matches
 * any entry with an equal key and value.
 */
package app.collections

internal open class ImmutableEntry<out K, out V>(
    final override val key: K,
    override val value: V
) : Map.Entry<K, V> {

    final override fun equals(other: Any?) = other is Map.Entry<*, *> && other.key == key && other.value == value

    final override fun hashCode(): Int = (key?.hashCode() ?: 0) xor (value?.hashCode() ?: 0)

    final override fun toString(): String = "$key=$value"

}
