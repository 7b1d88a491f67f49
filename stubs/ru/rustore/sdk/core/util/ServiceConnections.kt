// Stand-in for the RuStore core SDK's safe unbind helper (ru.rustore.sdk.core, which no registry
// serves): unbinds a service connection, ignoring a connection that is no longer bound.
package ru.rustore.sdk.core.util

import android.content.Context
import android.content.ServiceConnection

fun unbindServiceSafely(context: Context, connection: ServiceConnection?) {
    if (connection == null) return
    try {
        context.unbindService(connection)
    } catch (e: IllegalArgumentException) {
    }
}
