package sequence;

import java.util.Iterator;

import markers.Marker;

import sources.SequenceSource;

/**
 * Lets a Sequence be used wherever an Iterable is expected, such as for-each loops.
 */
public final class SequenceIterable implements Iterable<Object>, Marker {
   public final Sequence sequence;

   public SequenceIterable(SequenceSource sequence) {
      this.sequence = sequence;
   }

   @Override
   public final Iterator<Object> iterator() {
      // Delegates on every call; nothing is cached between iterations.
      return this.sequence.iterator();
   }
}
