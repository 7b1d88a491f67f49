/*
 * Binds to a review provider and starts a review flow by sending an earlier ReviewInfo, converted
 * to a bundle, along with the package name. onServiceConnected resolves a local or proxied
 * provider and hands it a callback stub. A successful reply carries no data forward, so onSuccess
 * takes no arguments, while errors become RuStoreException. Every outcome path, including a thrown
 * exception or a disconnect, reports once and then unbinds this connection from the stored
 * context.
 */
package app.review.connection

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Bundle
import review2.ReviewFlowCallbackStub
import review2.ReviewProvider
import ru.rustore.sdk.core.exception.RuStoreException
import ru.rustore.sdk.core.util.unbindServiceSafely
import model.ReviewInfo

internal class ReviewServiceConnection(
    private val context: Context,
    private val reviewInfo: ReviewInfo,
    private val packageName: String,
    private val onSuccess: () -> Unit,
    private val onFailure: (RuStoreException) -> Unit,
) : ServiceConnection {

    override fun onServiceConnected(component: ComponentName?, iBinder: IBinder?) {
        try {
            // Use the in-process provider if there is one, otherwise talk to the remote one through a proxy.
            val reviewProvider = if (iBinder == null) {
                null
            } else {
                val localInterface = iBinder.queryLocalInterface("ru.vk.store.provider.review.ReviewProvider")
                if (localInterface is ReviewProvider) localInterface else ReviewProvider.Stub.Proxy(iBinder)
            }
            // With a null iBinder the !! throws, so the catch turns a missing binder into
            // onFailure plus an unbind.
            reviewProvider!!.startReviewFlow(
                reviewInfo.toBundle(),
                packageName,
                object : ReviewFlowCallbackStub() {

                    // The service's answer ends the check: success lets the dialog start.
                    override fun returnValue(reviewInfo: Bundle?) {
                        // The returned bundle is ignored, even when null, so any value reply
                        // counts as success.
                        onSuccess()
                        unbindServiceSafely(context, this@ReviewServiceConnection)
                    }

                    override fun returnError(errorMessage: String?) {
                        onFailure(RuStoreException(errorMessage.orEmpty()))
                        unbindServiceSafely(context, this@ReviewServiceConnection)
                    }
                },
            )
        } catch (e: Exception) {
            // A null exception message becomes empty text; the context and this connection then go
            // to unbindServiceSafely.
            val exception = RuStoreException(e.message.orEmpty())
            onFailure(exception)
            unbindServiceSafely(context, this)
        }
    }

    override fun onServiceDisconnected(component: ComponentName?) {
        // A disconnect is reported as a failure with a fixed message before unbinding.
        val exception = RuStoreException("onServiceDisconnected")
        onFailure(exception)
        unbindServiceSafely(context, this)
    }
}
