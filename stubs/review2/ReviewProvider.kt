// Stand-in for the RuStore review SDK's AIDL interface of the RuStore app's review service
// (ru.vk.store.provider.review.ReviewProvider; ru.rustore.sdk:review, which no registry serves):
// the calls the SDK makes on the service's binder.
package review2

import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel

/**
 * Calls the RuStore app's review service over its binder: Proxy writes the interface token and the
 * arguments, transacts, and throws any exception the service writes back. Unlike AIDL-generated
 * code, this Stub has no asInterface or onTransact.
 */
interface ReviewProvider : IInterface {

    fun requestReviewFlow(packageName: String, callback: ReviewFlowCallbackStub)

    fun startReviewFlow(reviewInfo: Bundle, packageName: String, callback: ReviewFlowCallbackStub)

    abstract class Stub : Binder(), ReviewProvider {

        class Proxy(private val remote: IBinder) : ReviewProvider {

            override fun asBinder(): IBinder = remote

            override fun requestReviewFlow(packageName: String, callback: ReviewFlowCallbackStub) {
                call(1) { data ->
                    data.writeString(packageName)
                    data.writeStrongBinder(callback.asBinder())
                }
            }

            override fun startReviewFlow(reviewInfo: Bundle, packageName: String, callback: ReviewFlowCallbackStub) {
                call(2) { data ->
                    data.writeInt(1)
                    reviewInfo.writeToParcel(data, 0)
                    data.writeString(packageName)
                    data.writeStrongBinder(callback.asBinder())
                }
            }

            private fun call(code: Int, write: (Parcel) -> Unit) {
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken(DESCRIPTOR)
                    write(data)
                    remote.transact(code, data, reply, 0)
                    reply.readException()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
            }
        }
    }

    companion object {
        const val DESCRIPTOR = "ru.vk.store.provider.review.ReviewProvider"
    }
}
