package review2

import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.RemoteException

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

    // The service's answers: the review info Bundle (null when the flag before it was zero), or
    // the error message.
    abstract fun returnValue(reviewInfo: Bundle?)

    abstract fun returnError(errorMessage: String?)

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
                returnValue(reviewInfo)
            }
            // Code 2 means failure. An int error code is read first, then a nullable message, in
            // that order; only the message is passed on.
            2 -> {
                data.enforceInterface("ru.vk.store.provider.review.RequestReviewFlowCallback")
                val error = data.readInt()
                val errorMessage = data.readString()
                returnError(errorMessage)
            }
            else -> return super.onTransact(code, data, reply, flags)
        }
        // Only codes 1 and 2 reach this point. A null reply from a oneway call would throw here.
        reply!!.writeNoException()
        return true
    }
}
