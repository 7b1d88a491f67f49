/*
 * Helpers for composable lambdas and invalidation scopes. rememberComposableLambda calls the
 * composer with a rotated key, then either reuses the ComposableLambdaImpl it gets back or stores
 * a new one. When the block has changed, it swaps in the new block and invalidates any scopes held
 * in e and f. canReuse decides whether one scope may stand in for another, and mixBits shifts an
 * int by an amount derived from a salt.
 */
package fenralia

import androidx.compose.runtime.a_2
import androidx.compose.runtime.internal.ComposableLambdaImpl
import invalidation.AnchoredScope
import invalidation.InvalidationScope
import kotlin.jvm.internal.Lambda

/**
 * Infix shl binds looser than arithmetic, so the shift is salt % 10 * 3 + 1: salt 7 gives a shift
 * of 22, and non-negative salts give shifts from 1 to 28.
 */
fun mixBits(int: Int, salt: Int): Int = int shl salt % 10 * 3 + 1

fun rememberComposableLambda(
    composer: a_2,
    key: Int,
    block: Lambda<*>
): ComposableLambdaImpl {
    // The group key is the lambda key rotated by one bit
    composer.b(key.rotateLeft(1))
    val remembered = composer.d()
    val lambda: ComposableLambdaImpl
    // The result of d() is compared by identity with a_2.a_3.a; on a match a fresh lambda is built
    // and passed to q, otherwise the returned value is cast and reused.
    if (remembered === a_2.a_3.a) {
        lambda = ComposableLambdaImpl(key, block, true)
        composer.q(lambda)
    } else {
        lambda = remembered as ComposableLambdaImpl
        if (lambda.d != block) {
            // When d was null the assignment replaces no earlier block, so it invalidates nothing.
            val hadNoBlock = lambda.d == null
            lambda.d = block
            // A replaced block invalidates every scope that read the old one
            if (!hadNoBlock && lambda.c) {
                val scope = lambda.e
                if (scope != null) {
                    scope.invalidate()
                    lambda.e = null
                }
                val scopes = lambda.f
                if (scopes != null) {
                    for (index in 0 until scopes.size) {
                        scopes[index].invalidate()
                    }
                    scopes.clear()
                }
            }
        }
    }
    composer.r()
    return lambda
}

/**
 * A null receiver gives true; otherwise the result is true only when both are AnchoredScope and
 * the receiver is not valid, equals other, or shares its anchor.
 */
fun InvalidationScope?.canReuse(other: InvalidationScope?): Boolean {
    if (this != null) {
        if (this is AnchoredScope && other is AnchoredScope) {
            if (!isValid || this == other || anchor == other.anchor) {
                return true
            }
        }
        return false
    }
    return true
}
