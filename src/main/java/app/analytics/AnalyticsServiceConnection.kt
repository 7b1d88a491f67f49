/*
 * Acts as an Android ServiceConnection that, once bound, sends a single analytics event to the
 * AnalyticsProvider behind the binder. The event carries the application id, the client token and
 * the event parameters as converted by ParamsConverter. Any exception thrown while sending is
 * reported through onError as a RuStoreException, and so is a disconnection.
 */
package app.analytics

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.os.IInterface
import params.ParamsConverter
import provider.AnalyticsProvider
import provider.AnalyticsProviderCallback
import ru.rustore.sdk.core.exception.RuStoreException

class AnalyticsServiceConnection(
    val applicationId: String,
    val clientToken: String,
    val eventParams: Map<String, String>,
    val onSuccess: () -> Unit,
    val onError: (RuStoreException) -> Unit,
): ServiceConnection {

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        try {
            // Use the local implementation when the binder lives in this process, otherwise a proxy.
            val analyticsProvider: AnalyticsProvider? = if (service == null) {
                null
            } else {
                val localInterface: IInterface? =
                    service.queryLocalInterface("ru.vk.store.provider.analytics.AnalyticsProvider")
                if (localInterface is AnalyticsProvider) localInterface else AnalyticsProvider.Stub.Proxy(service)
            }
            val callback = object : AnalyticsProviderCallback() {}
            // A null binder leaves analyticsProvider null, so the !! throws here and the catch
            // below turns that into an onError call.
            analyticsProvider!!.sendEvent(applicationId, clientToken, ParamsConverter.convert(eventParams), callback)
        } catch (e: Exception) {
            // A null exception message is passed on as an empty string.
            onError.invoke(RuStoreException(e.message.orEmpty()))
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        onError.invoke(RuStoreException("onServiceDisconnected"))
    }
}
