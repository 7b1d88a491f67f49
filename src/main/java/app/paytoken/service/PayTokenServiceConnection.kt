/*
 * Turns a bound Android service into callbacks. Once the service is connected, it gets a
 * PayTokenProvider from the binder and requests a pay token for the application id and debug flag.
 * The token goes to onSuccess, and every failure goes to onError.
 */
package app.paytoken.service

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import qq.PayTokenCallback
import qq.PayTokenProvider

internal class PayTokenServiceConnection(
    private val isDebug: Boolean,
    private val applicationId: String,
    private val onSuccess: (String) -> Unit,
    private val onError: (Throwable) -> Unit,
) : ServiceConnection {

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        // A null binder (through the !! below) or any exception while requesting is caught and
        // handed to onError rather than thrown from the binder callback.
        runCatching {
            // Uses the local implementation when present, otherwise a remote proxy
            val iServiceClass: PayTokenProvider? = if (service == null) {
                null
            } else {
                val localInterface = service.queryLocalInterface("ru.vk.store.provider.paytoken.PayTokenProvider")
                if (localInterface is PayTokenProvider) localInterface else PayTokenProvider.Stub.Proxy(service)
            }
            iServiceClass!!.requestPayToken(applicationId, isDebug, object : PayTokenCallback() {
                override fun onSuccess(token: String) {
                    this@PayTokenServiceConnection.onSuccess.invoke(token)
                }

                // The provider's error text, which may be null, becomes the message of a
                // RuntimeException.
                override fun onError(error: String?) {
                    this@PayTokenServiceConnection.onError.invoke(RuntimeException(error))
                }
            })
        }.onFailure {
            onError.invoke(it)
        }
    }

    /**
     * A lost connection is also reported through onError.
     */
    override fun onServiceDisconnected(name: ComponentName?) {
        onError.invoke(RuntimeException("onServiceDisconnected"))
    }
}
