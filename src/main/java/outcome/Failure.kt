/*
 * An Outcome case that holds the Throwable that caused the failure.
 */
package outcome

class Failure<T>(val finalException: Throwable) : Outcome<T>()
