package app.userprofile

import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import profile.UserData
import ru.rustore.sdk.core.exception.RuStoreException
import ru.rustore.sdk.core.exception.RuStoreUserUnauthorizedException
import userprofile.UserProfileClient

/**
 * Binder stub receiving the results of the user profile provider.
 */
abstract class UserProfileProviderCallbackStub : Binder(), IInterface {

    init {
        // Registers the descriptor, so queryLocalInterface with this same string returns this
        // object instead of a proxy.
        attachInterface(this, "ru.vk.store.provider.user.UserProfileProviderCallback")
    }

    /**
     * This method is called when a transaction is executed.
     * It overrides the onTransact method of the Binder class.
     *
     * @param code The transaction code.
     * @param data The data sent by the client.
     * @param reply The data to be sent back to the client.
     * @param flags Additional flags for the transaction.
     * @return True if the transaction was handled, false otherwise.
     */
    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        when (code) {
            IBinder.INTERFACE_TRANSACTION -> {
                // Answers a descriptor query from the caller. The string must match the one in
                // init and in enforceInterface.
                reply!!.writeString("ru.vk.store.provider.user.UserProfileProviderCallback")
                return true
            }

            // User data delivered as an optional bundle
            1 -> {
                // Throws SecurityException when the caller's interface token differs from this
                // descriptor.
                data.enforceInterface("ru.vk.store.provider.user.UserProfileProviderCallback")
                val userData: Bundle?
                if (data.readInt() != 0) {
                    userData = Bundle.CREATOR.createFromParcel(data)
                } else {
                    userData = null
                }
                // This cast requires the concrete subclass to be
                // UserProfileClient.ProviderCallback, otherwise ClassCastException.
                val callback = this as UserProfileClient.ProviderCallback
                callback.client.onUserData.invoke(UserData(userData ?: Bundle()))
                reply!!.writeNoException()
                return true
            }

            // Error delivered as a code and a message
            2 -> {
                data.enforceInterface("ru.vk.store.provider.user.UserProfileProviderCallback")
                // The read order must match the writer: the int code first, then the message.
                val errorCode: Int = data.readInt()
                val message: String? = data.readString()
                val exception: RuStoreException

                // Code 1001 becomes the unauthorized exception and drops the message. Any other
                // code keeps the message, using an empty string when it is null.
                if (errorCode == 1001) {
                    exception = RuStoreUserUnauthorizedException()
                } else {
                    exception = RuStoreException(message ?: "")
                }
                val callback = this as UserProfileClient.ProviderCallback
                callback.client.onError.invoke(exception)
                reply!!.writeNoException()
                return true
            }

        }
        // Unknown codes fall through to Binder's default handling.
        return super.onTransact(code, data, reply, flags)
    }

    /**
     * Returns the IBinder object associated with this stub.
     *
     * @return The IBinder object associated with this stub.
     */
    override fun asBinder(): IBinder {
        return this
    }

}
