/*
 * Declares two abstract yield operations, one for a single value and one for an iterator's
 * elements, each taking a Continuation.
 */
package sequence;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import java.util.Iterator;

public abstract class SequenceScope<T> {
   public abstract void yieldValue(Object value, Continuation continuation);

   public abstract Object yieldAll(Iterator<? extends T> iterator, Continuation<? super Unit> continuation);
}
