/*
 * Wraps a Kotlin lambda as a p_2 callback, forwarding a(value) to it and basing equality and
 * hashing on that lambda.
 */
package su.lornero.record.radios

import kotlin.jvm.internal.FunctionAdapter
import app.lifecycle.p_2

class CallbackAdapter<T : Any>(private val callback: (T) -> Unit) : p_2<T>, FunctionAdapter {
  override fun a(value: T) = callback(value)

  override fun equals(other: Any?): Boolean {
    // Equal only to another p_2 FunctionAdapter delegating to the same lambda, which keeps equals
    // consistent with hashCode.
    return other is p_2<*> && other is FunctionAdapter && callback == other.functionDelegate
  }

  override val functionDelegate: Function<*>
    get() = callback

  override fun hashCode(): Int {
    return callback.hashCode()
  }
}
