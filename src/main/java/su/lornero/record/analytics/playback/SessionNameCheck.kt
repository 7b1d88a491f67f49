package su.lornero.record.analytics.playback

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Can be called as a one-argument function on a String that returns the check result.
 */
internal class SessionNameCheck(
    arity: Int,
    reference: Any?,
    owner: Class<*>,
    referenceName: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, reference, owner, referenceName, signature, flags), Function1<String, Any?> {
    // A non-empty name matches when its hash code is a multiple of ten
    override fun invoke(name: String): Boolean {
        // Negative hash codes also match, since mod returns zero for any multiple of ten.
        return name.isNotEmpty() && name.hashCode().mod(10) == 0
    }
}
