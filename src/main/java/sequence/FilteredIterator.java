/*
 * Reads the source of its FilteredSequence lazily, handing out elements while the predicate holds.
 * Each element is tested once, at the point where hasNext or next first needs it.
 */
package sequence;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class FilteredIterator implements Iterator, KMappedMarker {
   public final Iterator iterator;
   /**
    * -1 means the next element has not been fetched yet. 1 means nextItem holds an element ready
    * to return. 0 means iteration is over.
    */
   public int state;
   public Object nextItem;
   public final FilteredSequence outer;

   public FilteredIterator(FilteredSequence filteredSequence) {
      this.outer = filteredSequence;
      iterator = filteredSequence.source.iterator();
      state = -1;
   }

   @Override
   public final boolean hasNext() {
      if (state == -1) {
         computeNext();
      }
      return state == 1;
   }

   // Iteration ends at the first element that does not match the predicate.
   public final void computeNext() {
      Iterator iter = iterator;
      if (iter.hasNext()) {
         Object item = iter.next();
         if ((Boolean) outer.predicate.invoke(item)) {
            nextItem = item;
            state = 1;
            return;
         }
      }
      // For source 2, 4, 5, 6 with an even-number predicate, 2 and 4 are returned, 5 sets this
      // state, and 6 is never read.
      state = 0;
   }

   @Override
   public final Object next() {
      if (state == -1) {
         computeNext();
      }
      if (state == 0) {
         throw new NoSuchElementException();
      }
      Object result = nextItem;
      nextItem = null;
      // Clearing the item and going back to -1 makes the next hasNext or next fetch a new element
      // instead of returning this one again.
      state = -1;
      return result;
   }

   @Override
   public final void remove() {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }
}
