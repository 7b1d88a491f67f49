/*
 * Forwards the install id to callback first, then passes the context and whatever connection
 * connectionRef holds at that moment to d_2.S, the same steps as the error path.
 */
package ru.rustore.sdk.install.identifier.internal.data

import android.content.Context
import android.content.ServiceConnection
import com.bumptech.glide.d_2
import kotlin.jvm.internal.Ref

private class RetrieveIdentifierOnSuccess(
    private val callback: (String) -> Unit,
    private val context: Context,
    private val connectionRef: Ref.ObjectRef<ServiceConnection>
) : (String) -> Unit {

    override fun invoke(installId: String) {
        callback.invoke(installId)

        val connection = connectionRef.element
        d_2.S(context, connection)
    }
}
