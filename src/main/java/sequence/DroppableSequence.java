/*
 * Adds to Sequence a drop operation that takes a count and returns another Sequence.
 */
package sequence;

public interface DroppableSequence<T> extends Sequence<T> {
   Sequence<T> drop(int n);
}
