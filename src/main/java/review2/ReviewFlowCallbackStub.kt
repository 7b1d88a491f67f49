package review2

import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.RemoteException
import androidx.datastore.preferences.protobuf.e1_2
import app.review.connection.ReviewRequestConnection.ReviewFlowHostCallback
import model.ReviewInfo2
import results.ReviewResults

abstract class ReviewFlowCallbackStub: Binder(), IInterface
{
    // Registers the descriptor so that queryLocalInterface finds this object in-process. The
    // string must match the one the calling side uses.
    init {
        attachInterface(
            this,
            "ru.vk.store.provider.review.RequestReviewFlowCallback"
        )
    }

    override
    fun asBinder(): IBinder = this

    @Throws(RemoteException::class)
    override
    fun onTransact(
        code: Int,
        data: Parcel,
        reply: android.os.Parcel?,
        flags: Int
    ): Boolean
    {
        when (code) {
            IBinder.INTERFACE_TRANSACTION -> {
                // Answers the descriptor query so the caller can check which interface it reached.
                reply!!.writeString("ru.vk.store.provider.review.RequestReviewFlowCallback")
                return true
            }

            // Code 1 means success. An int flag comes before the optional Bundle, and zero means
            // no Bundle follows.
            1 -> {
                data.enforceInterface("ru.vk.store.provider.review.RequestReviewFlowCallback")
                val reviewInfo = if (data.readInt() != 0) {
                    // Используем Bundle.CREATOR для десериализации
                    Bundle.CREATOR.createFromParcel(data)
                } else {
                    null
                }
                // This cast throws unless the subclass is ReviewFlowHostCallback.
                val callback = this as ReviewFlowHostCallback
                val connection = callback.connection
                // Throws NullPointerException when the flag was zero, because a Bundle is required
                // here.
                connection.onSuccess(ReviewInfo2(reviewInfo!!))
                e1_2.c(connection.context, connection)
            }
            // Code 2 means failure. An int error code is read first, then a nullable message, in
            // that order.
            2 -> {
                data.enforceInterface("ru.vk.store.provider.review.RequestReviewFlowCallback")
                val error = data.readInt()
                val errorMessage = data.readString()
                val callback = this as ReviewFlowHostCallback
                val connection = callback.connection
                connection.onFailure(
                    ReviewResults.errorOf(
                        error,
                        errorMessage
                    )
                )
                e1_2.c(connection.context, connection)
            }
            else -> return super.onTransact(code, data, reply, flags)
        }
        // Only codes 1 and 2 reach this point. A null reply from a oneway call would throw here.
        reply!!.writeNoException()
        return true
    }
}
