package app.payment.util

import ij.b_2
import mj.f1

/**
 * Wraps this in [f1] unless the flag of its descriptor is already set.
 */
internal fun <T> b_2<T>.toSafeFlow(): b_2<T> =
    if (!descriptor.c()) f1(this) else this
