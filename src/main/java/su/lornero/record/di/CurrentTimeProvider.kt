/*
 * Exposes the wall-clock time in epoch milliseconds as a callable function.
 */
package su.lornero.record.di

object CurrentTimeProvider : () -> Long {
    override fun invoke() = System.currentTimeMillis()
}
