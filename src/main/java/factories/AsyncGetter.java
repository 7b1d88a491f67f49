/*
 * Suspending getter whose fetch yields a value of type T through the Kotlin continuation
 * convention.
 */
package factories;

public interface AsyncGetter<T> {
    Object fetch(kotlin.coroutines.Continuation<? super T> continuation);
}
