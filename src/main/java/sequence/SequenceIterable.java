/*
 * Adapts a Sequence to Iterable so it can drive for-each loops. Each iterator() call delegates
 * directly to the wrapped sequence.
 */
package sequence;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;


public final class SequenceIterable implements Iterable<Object>, KMappedMarker {
   public final Sequence sequence;

   public SequenceIterable(Sequence sequence) {
      this.sequence = sequence;
   }

   @Override
   public final Iterator<Object> iterator() {
      return this.sequence.iterator();
   }
}
