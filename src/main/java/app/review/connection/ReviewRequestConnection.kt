/*
 * Binds to a review provider service, asks it to request a review flow for a package, and turns
 * the reply into a ReviewInfo or a RuStoreException. Once connected, onServiceConnected picks a
 * local or proxied provider and hands it a callback stub. The stub's two methods, the catch block
 * and onServiceDisconnected each report one outcome and then unbind this connection from the
 * stored context. Because of that unbind, one bound instance serves a single request.
 */
package app.review.connection

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import review2.ReviewFlowCallbackStub
import review2.ReviewProvider
import ru.rustore.sdk.core.exception.RuStoreException
import ru.rustore.sdk.core.util.unbindServiceSafely
import model.ReviewInfo

internal class ReviewRequestConnection(
    private val context: Context,
    private val packageName: String,
    private val onSuccess: (ReviewInfo) -> Unit,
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
            // When iBinder is null the !! throws NullPointerException, and the catch below turns
            // it into onFailure plus an unbind; exceptions from the call itself take the same
            // path.
            reviewProvider!!.requestReviewFlow(
                packageName,
                object : ReviewFlowCallbackStub() {

                    override fun returnError(errorMessage: String?) {
                        // A null errorMessage becomes an empty message instead of the text null.
                        val exception = RuStoreException(errorMessage.orEmpty())
                        onFailure(exception)
                        unbindServiceSafely(context, this@ReviewRequestConnection)
                    }

                    override fun returnValue(reviewInfo: Bundle?) {
                        // A null bundle is reported as failure with the message no values, and the
                        // early return keeps onSuccess from also running.
                        if (reviewInfo == null) {
                            val exception = RuStoreException("no values")
                            onFailure(exception)
                            unbindServiceSafely(context, this@ReviewRequestConnection)
                            return
                        }
                        // Only a non-null bundle reaches fromBundle, so onSuccess always receives
                        // parsed data.
                        val reviewInfoData = ReviewInfo.fromBundle(reviewInfo)
                        onSuccess(reviewInfoData)
                        unbindServiceSafely(context, this@ReviewRequestConnection)
                    }
                },
            )
        } catch (e: Exception) {
            // A null exception message becomes empty text before onFailure; the context and this
            // connection then go to unbindServiceSafely.
            val exception = RuStoreException(e.message.orEmpty())
            onFailure(exception)
            unbindServiceSafely(context, this)
        }
    }

    override fun onServiceDisconnected(component: ComponentName?) {
        // Losing the service is reported as a failure with a fixed message before unbinding.
        val exception = RuStoreException("onServiceDisconnected")
        onFailure(exception)
        unbindServiceSafely(context, this)
    }
}
