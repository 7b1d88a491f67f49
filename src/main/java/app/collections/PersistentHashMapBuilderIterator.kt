/*
 * Extends the trie path iterator over a builder with fail-fast checks and removal. next records
 * the key at the current path position before advancing. remove deletes that key from the builder.
 * Because that replaces builder.root, when more elements remain the path is rebuilt by descending
 * from the new root to the key that was next. expectedModCount is resynchronised after the
 * iterator's own removals.
 */
package app.collections

internal open class PersistentHashMapBuilderIterator<K, V, T>(
    val builder: PersistentHashMapBuilder<K, V>,
    path: Array<TrieNodeIterator<K, V, T>>
) : PersistentMapBaseIterator<K, V, T>(builder.root, path), MutableIterator<T> {

    var expectedModCount: Int = builder.modCount
    var lastK: K? = null
    var canRemove: Boolean = false

    override fun next(): T {
        if (builder.modCount != expectedModCount) throw ConcurrentModificationException()
        if (!hasNext()) throw NoSuchElementException()

        lastK = path[index].buffer[path[index].position] as K
        canRemove = true
        return super.next()
    }

    override fun remove() {
        if (!canRemove) throw IllegalStateException()
        if (hasNext()) {
            if (!hasNext()) throw NoSuchElementException()
            val currentKey = path[index].buffer[path[index].position]
            builder.remove(lastK as K)
            descendToKey(currentKey.hashCode(), builder.root, currentKey as K, 0)
        } else {
            builder.remove(lastK as K)
        }
        lastK = null
        canRemove = false
        expectedModCount = builder.modCount
    }

    /**
     * Shift grows by 5 bits per level. Beyond 30 bits the node is scanned linearly, two slots at a
     * time, until it reaches k. Otherwise, if hasBit finds the 5-bit slot, the key sits at that
     * level; if not, the walk descends into the child at insertionIndex. For example, a hash of 37
     * gives slot 5 at depth 0 and slot 1 at depth 1.
     */
    fun descendToKey(keyHash: Int, t: TrieNode<*, *>, k: K, i: Int) {
        val shift = i * 5
        if (shift > 30) {
            path[i].reset(t.buffer.size, 0, t.buffer)
            while (path[i].buffer[path[i].position] != k) {
                path[i].position += 2
            }
            index = i
            return
        }

        val positionMask = 1 shl ((keyHash shr shift) and 0x1f)
        if (t.hasBit(positionMask)) {
            val j = t.indexOfBit(positionMask)
            path[i].reset(t.bitmap.countOneBits() * 2, j, t.buffer)
            index = i
        } else {
            val j = t.insertionIndex(positionMask)
            val child = t.childAt(j)
            path[i].reset(t.bitmap.countOneBits() * 2, j, t.buffer)
            descendToKey(keyHash, child, k, i + 1)
        }
    }
}
