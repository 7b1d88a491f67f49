/*
 * Iterates a persistent set stored as a map of keys to MapEntry links. It starts at a given key
 * and follows each entry's nextKey. Termination depends only on visiting as many elements as the
 * map's size, not on reaching any special key. The iterator is read-only.
 */
package collections.persistent;

import app.collections.PersistentMap;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

import markers.IteratorMarker;

public final class PersistentSetIterator<E> implements Iterator<E>, IteratorMarker {
    public Object currentKey;
    public final Map<E, MapEntry> entries;
    /**
     * Counts the elements returned so far. It is compared against entries.size() to decide when
     * iteration ends.
     */
    public int visitedCount;

    public PersistentSetIterator(Object currentKey, PersistentMap entries) {
        this.currentKey = currentKey;
        this.entries = entries;
    }

    @Override
    public final boolean hasNext() {
        // With an empty map this is false immediately, so currentKey is never read. With size 3,
        // exactly three next() calls succeed and the fourth throws NoSuchElementException.
        return this.visitedCount < this.entries.size();
    }

    @Override
    public final E next() {
        if (hasNext()) {
            E element = (E) this.currentKey;
            this.visitedCount++;
            // Failing to find the current key means the chain can no longer be followed. The
            // message blames a changed hash code, since a key whose hash changed after insertion
            // cannot be found.
            MapEntry mapEntry = this.entries.get(element);
            if (mapEntry == null) {
                throw new ConcurrentModificationException("Hash code of an element (" + element + ") has changed after it was added to the persistent set.");
            }
            // Advancing through the entry's nextKey defines the iteration order as the link order,
            // not the map's own order.
            this.currentKey = mapEntry.nextKey;
            return element;
        } else {
            throw new NoSuchElementException();
        }
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
