/*
 * Forwards the Throwable to callback first, then passes the context and whatever connection
 * connectionRef holds at that moment to d_2.S.
 */
package ru.rustore.sdk.install.identifier.internal.data

import android.content.Context
import android.content.ServiceConnection
import com.bumptech.glide.d_2
import kotlin.jvm.internal.Ref

private class RetrieveIdentifierOnError(
    private val callback: (Throwable) -> Unit,
    private val context: Context,
    private val connectionRef: Ref.ObjectRef<ServiceConnection>
) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        callback.invoke(throwable)

        val connection = connectionRef.element
        d_2.S(context, connection)
    }
}
