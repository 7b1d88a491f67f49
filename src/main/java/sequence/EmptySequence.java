/*
 * Stateless singleton sequence with no elements. It iterates through a shared empty iterator, and
 * drop with any count, even a negative one, returns the same instance.
 */
package sequence;

import collections.EmptyIterator;

import java.util.Iterator;

public final class EmptySequence implements Sequence, DroppableSequence {
   public static final EmptySequence INSTANCE = new EmptySequence();

   @Override
   public final Iterator iterator() {
      return EmptyIterator.INSTANCE;
   }

   @Override
   public final Sequence drop(int n) {
      return INSTANCE;
   }
}
