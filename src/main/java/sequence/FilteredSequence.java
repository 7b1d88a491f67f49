package sequence;

import functions.StateReducer;

import java.util.Iterator;

/**
 * Yields source elements while the predicate holds and stops at the first rejected element.
 */
public final class FilteredSequence<T> implements Sequence<T> {
   public final Sequence<T> source;
   public final StateReducer<T, Boolean> predicate;

   public FilteredSequence(Sequence<? extends T> source, StateReducer<? super T, Boolean> predicate) {
      this.source = (Sequence<T>) source;
      this.predicate = (StateReducer<T, Boolean>) predicate;
   }

   @Override
   public final Iterator<T> iterator() {
      return new FilteredIterator(this);
   }
}
