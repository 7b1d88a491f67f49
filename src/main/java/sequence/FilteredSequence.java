/*
 * Holds a source sequence and a predicate. Each iterator() call creates its own FilteredIterator
 * that reads both fields, so several traversals keep separate positions.
 */
package sequence;

import kotlin.jvm.functions.Function1;

import java.util.Iterator;

public final class FilteredSequence<T> implements Sequence<T> {
   public final Sequence<T> source;
   public final Function1<T, Boolean> predicate;

   public FilteredSequence(Sequence<? extends T> source, Function1<? super T, Boolean> predicate) {
      this.source = (Sequence<T>) source;
      this.predicate = (Function1<T, Boolean>) predicate;
   }

   @Override
   public final Iterator<T> iterator() {
      return new FilteredIterator(this);
   }
}
