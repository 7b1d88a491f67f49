@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.rustore.sdk.billingclient.provider

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class RequestTokenContinuation(
    private val provider: WelritecTokenProviderImpl,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    // Value the suspended call was resumed with
    var result: Result<Any?>? = null

    // State label of the suspended call; the sign bit marks a resumed call
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit tells requestToken that it is being resumed, so it reads the stored
        // result rather than treating this as a fresh call.
        label = label or Int.MIN_VALUE
        val requestToken: suspend (Nothing?) -> Any? = provider::requestToken
        // Re-enters requestToken with this object as its continuation, so the call resumes from
        // the saved label instead of starting over.
        return requestToken.startCoroutineUninterceptedOrReturn(null, this)
    }
}
