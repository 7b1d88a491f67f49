/*
 * Walks a hash trie depth-first with one TrieNodeIterator per level in path, and index names the
 * level that yields the next element. A node buffer holds dataSize inline slots followed by child
 * references. advance first exhausts the inline data, then descends into the children through
 * seekNextIndex. When a level runs out, it resets that level and moves the parent past that child.
 * hasNextFlag becomes false once every level is exhausted.
 */
package app.collections

internal abstract class PersistentMapBaseIterator<K, V, T>(
    root: TrieNode<K, V>,
    val path: Array<TrieNodeIterator<K, V, T>>
) : Iterator<T> {

    var index = 0
    var hasNextFlag = true

    init {
        path[0].reset(root.bitmap.countOneBits() * 2, 0, root.buffer)
        index = 0
        advance()
    }

    fun advance() {
        var i = index
        val node = path[i]
        if (node.position < node.dataSize)
            return

        while (i > -1) {
            var nextIndex = seekNextIndex(i)
            if (nextIndex == -1 && path[i].position < path[i].buffer.size) {
                path[i].position++
                nextIndex = seekNextIndex(i)
            }
            if (nextIndex != -1) {
                index = nextIndex
                return
            } else {
                if (i > 0) {
                    path[i - 1].position++
                }
                path[i].reset(0, 0, TrieNode.EMPTY.buffer)
                i--
            }
        }
        hasNextFlag = false
    }

    /**
     * Transverses the tree depth-first and returns an index of first iterator with next element
     * on the path
     */
    fun seekNextIndex(i: Int): Int {
        with(path) {
            if (get(i).position < get(i).dataSize) {
                return i
            }
            if (get(i).position < get(i).buffer.size) {
                @Suppress("UNCHECKED_CAST")
                val currentNode = get(i).buffer[get(i).position] as TrieNode<K, V>
                // Below depth 6 the shift would pass 30, so the child's whole buffer is treated as
                // data rather than only twice its bit count.
                if (i == 6)
                    get(i + 1).reset(currentNode.buffer.size, 0, currentNode.buffer)
                else
                    get(i + 1).reset(currentNode.bitmap.countOneBits() * 2, 0, currentNode.buffer)
                return seekNextIndex(i + 1)
            } else {
                return -1
            }
        }
    }

    final override fun hasNext(): Boolean = hasNextFlag

    override fun next(): T {
        if (!hasNextFlag) throw NoSuchElementException()
        val result = path[index].next()
        advance()
        return result
    }

}
