/*
 * Mutable builder over a persistent hash trie. Each edit replaces root with the result of a
 * TrieNode operation that receives this builder, and build wraps the current root and size into a
 * PersistentHashMap. modCount grows on every size update, so iterators can detect changes made
 * outside them.
 */
package app.collections

import com.google.android.gms.internal.ads.p5_2
import di.c_2

internal open class PersistentHashMapBuilder<K, V>(
    map: PersistentHashMap<K, V>
) : c_2<K, V>() {

    var map: PersistentHashMap<K, V> = map
    var ownership: p5_2 = p5_2()
    var root: TrieNode<K, V> = map.root
    var previousValue: V? = null
    var size: Int = map.size
    var modCount: Int = 0

    fun build(): PersistentHashMap<K, V> {
        // The last built map is reused while root is unchanged; otherwise a fresh ownership token
        // is issued before root and size are wrapped.
        map = if (root === map.root) map else {
            ownership = p5_2()
            PersistentHashMap(root, size)
        }
        return map
    }

    fun updateSize(newSize: Int) {
        size = newSize
        modCount++
    }

    final override fun clear() {
        root = TrieNode.EMPTY
        updateSize(0)
    }

    override fun containsKey(key: K): Boolean {
        return root.containsKey(key.hashCode(), 0, key)
    }

    override fun get(key: K): V? {
        @Suppress("UNCHECKED_CAST")
        return root.get(key.hashCode(), 0, key) as V?
    }

    final override fun put(key: K, value: V): V? {
        previousValue = null
        root = root.put(key.hashCode(), key, value, 0, this)
        return previousValue
    }

    final override fun putAll(map: Map<out K, V>) {
        // Persistent maps take the trie-merge path, and a builder is built into one first; any
        // other map goes through super.putAll.
        val otherMap = map as? PersistentHashMap<K, V> ?: (map as? PersistentHashMapBuilder<K, V>)?.build()

        if (otherMap != null) {
            val counter = d0.a_2(0)
            val oldSize = size
            root = root.putAll(otherMap.root, 0, counter, this)
            // The combined size minus counter.a gives the new size; for example, 10 + 4 - 1 = 13
            // when counter.a ends at 1.
            val newSize = oldSize + otherMap.size - counter.a
            if (oldSize != newSize) {
                updateSize(newSize)
            }
        } else {
            super.putAll(map)
        }
    }

    override fun remove(key: K): V? {
        previousValue = null
        // A null result from the trie becomes the empty node, so root is never null.
        root = root.remove(key.hashCode(), key, 0, this) ?: TrieNode.EMPTY
        return previousValue
    }

    final override fun remove(key: K, value: V): Boolean {
        val oldSize = size
        root = root.removeEntry(key.hashCode(), key, value, 0, this) ?: TrieNode.EMPTY
        // Success is judged only by a change in size, not by previousValue.
        return oldSize != size
    }

}
