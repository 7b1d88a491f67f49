/*
 * Turns a flow into pairs of consecutive values, dropping the first emission because it has
 * nothing before it.
 */
package su.lornero.mediabricks.favorites

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.scan

// Pairs every value with the one emitted before it.
internal fun <T> Flow<T>.pairwise(): Flow<Pair<T, T>> {
    // Pairs holding a null are filtered out, so 1, 2, 3 yields (1, 2) and (2, 3).
    return scan(Pair<T?, T?>(null, null)) { previous, current -> pairwiseTransform(previous, current) }
        .mapNotNull { (previous, current) ->
            if (previous != null && current != null) previous to current else null
        }
}

private fun <T> pairwiseTransform(previous: Pair<T?, T?>, current: T): Pair<T?, T?> {
    return previous.second to current
}
