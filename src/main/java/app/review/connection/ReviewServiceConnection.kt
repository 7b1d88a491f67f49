package app.review.connection

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import androidx.datastore.preferences.protobuf.e1_2
import review2.ReviewFlowCallback
import review2.ReviewProvider
import ru.rustore.sdk.core.exception.RuStoreException
import yq.ReviewInfo2

/**
 * Starts the review flow once bound; exceptions and disconnects are reported through onFailure.
 */
internal class ReviewServiceConnection(
    private val context: Context,
    private val reviewInfo: ReviewInfo2,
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
            // A null binder makes this throw, so it is handled by the catch below.
            reviewProvider!!.startReviewFlow(
                reviewInfo.toBundle(),
                packageName,
                object : ReviewFlowCallback() {

                },
            )
        } catch (e: Exception) {
            // A null exception message becomes empty text; the context and this connection then go
            // to e1_2.c.
            val exception = RuStoreException(e.message.orEmpty())
            onFailure(exception)
            e1_2.c(context, this)
        }
    }

    override fun onServiceDisconnected(component: ComponentName?) {
        // A disconnect is always reported as a failure, even after the flow has started.
        val exception = RuStoreException("onServiceDisconnected")
        onFailure(exception)
        e1_2.c(context, this)
    }
}
