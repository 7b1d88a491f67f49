/*
 * Contract for an element source that is read through a single iterator() method.
 */
package sequence;

import java.util.Iterator;

public interface Sequence<T> {
   Iterator<T> iterator();
}
