/*
 * Android ServiceConnection that, once bound, gets a UserProfileProvider from the binder and
 * registers a callback under applicationId. Any exception during that step, and any later
 * disconnect, reaches the caller through onError as a RuStoreException.
 */
package userprofile

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import app.userprofile.UserProfileProvider
import app.userprofile.UserProfileProviderCallbackStub
import profile.UserProfile
import ru.rustore.sdk.core.exception.RuStoreException

class UserProfileServiceConnection(
    val applicationId: String,
    val onSuccess: (UserProfile) -> Unit,
    val onError: (RuStoreException) -> Unit
) : ServiceConnection {

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        try {
            // Uses the local implementation when available, otherwise talks to the provider through a proxy
            val bridge = if (binder == null) {
                null
            } else {
                val localInterface = binder.queryLocalInterface("ru.vk.store.provider.user.UserProfileProvider")
                if (localInterface is UserProfileProvider) localInterface else UserProfileProvider.Stub.Proxy(binder)
            }
            // With a null binder, bridge is null and this throws; the catch below reports that
            // through onError like any other failure.
            bridge!!.registerCallback(
                applicationId,
                object : UserProfileProviderCallbackStub() {}
            )
        } catch (ex: Exception) {
            val e = RuStoreException(ex.message ?: "")
            onError.invoke(e)
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        val e = RuStoreException("onServiceDisconnected")
        onError.invoke(e)
    }
}
