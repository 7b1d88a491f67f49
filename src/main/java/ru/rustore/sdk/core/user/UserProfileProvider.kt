/*
 * Fetches the user profile from the store app by binding to its profile service, and turns that
 * callback-based bind into a suspending call. getUserProfile runs the bind on Dispatchers.IO and
 * suspends until a callback fires or the bind throws. It returns the outcome as a Result, and
 * getUserProfileOrThrow unwraps that Result. getUserProfileInternal checks that the package is
 * installed, resolves a component for the service action, and binds with a
 * UserProfileServiceConnection. That connection reports back through the callbacks, and each
 * callback is followed by e1_2.c with the same connection.
 */
package ru.rustore.sdk.core.user

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import androidx.datastore.preferences.protobuf.e1_2
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import profile.UserProfile
import resolver.ComponentResolver
import ru.rustore.sdk.core.exception.RuStoreException
import ru.rustore.sdk.core.exception.RuStoreNotInstalledException
import ru.rustore.sdk.core.exception.RuStoreOutdatedException
import userprofile.UserProfileServiceConnection

class UserProfileProvider {

    suspend fun getUserProfileOrThrow(
        context: Context,
        applicationId: String
    ): UserProfile = getUserProfile(context, applicationId).getOrThrow()

    suspend fun getUserProfile(context: Context, applicationId: String): Result<UserProfile> {
        return try {
            val result: UserProfile = withContext(Dispatchers.IO) {
                // The isActive checks let only the first outcome resume the continuation. A later
                // callback, or one that arrives after cancellation, is dropped instead of throwing
                // on a second resume.
                suspendCancellableCoroutine(block = { continuation ->
                    try {
                        getUserProfileInternal(
                            pkgContext = context,
                            applicationId = applicationId,
                            onSuccessBlock = { userProfile ->
                                if (continuation.isActive) {
                                    continuation.resume(userProfile)
                                }
                            },
                            onErrorBlock = { exception ->
                                if (continuation.isActive) {
                                    continuation.resumeWithException(exception)
                                }
                            }
                        )
                    } catch (exception: Throwable) {
                        // Exceptions thrown synchronously while binding, such as a
                        // SecurityException from bindService, fail the call instead of escaping
                        // the coroutine block.
                        if (continuation.isActive) {
                            continuation.resumeWithException(exception)
                        }
                    }
                })
            }
            Result.success(result)
        } catch (exception: Throwable) {
            // This catch also takes CancellationException, so cancelling the caller yields
            // Result.failure rather than propagating the cancellation.
            Result.failure(exception)
        }
    }

    @Suppress("NestedBlockDepth", "LongMethod")
    private fun getUserProfileInternal(
        pkgContext: Context,
        applicationId: String,
        onSuccessBlock: (UserProfile) -> Unit,
        onErrorBlock: (RuStoreException) -> Unit
    ) {
        val isInstalled: Boolean = try {
            // getPackageInfo throws NameNotFoundException when the package is absent, and that
            // exception is the install check.
            pkgContext.packageManager.getPackageInfo("ru.vk.store", 0)
            true
        } catch (exception: PackageManager.NameNotFoundException) {
            false
        }
        if (isInstalled) {
            val bindIntent = Intent("ru.vk.store.provider.user.RemoteUserProfileProvider")
            val infos = pkgContext.packageManager.queryIntentServices(bindIntent, 0)
            // If selectComponent returns null, the app counts as outdated and
            // RuStoreOutdatedException is reported.
            ComponentResolver.selectComponent(infos)?.let { component ->
                bindIntent.component = component
                // The connection is declared before it is built so that its own callbacks can pass
                // it to e1_2.c. Those callbacks run only after the assignment.
                var connection: ServiceConnection? = null
                connection = UserProfileServiceConnection(
                    applicationId = applicationId,
                    onSuccessBlock = { userProfile ->
                        onSuccessBlock(userProfile)
                        e1_2.c(pkgContext, connection)
                    },
                    onErrorBlock = { exception ->
                        onErrorBlock(exception)
                        e1_2.c(pkgContext, connection)
                    }
                )
                // A false return means the system could not bind, which is also reported as
                // outdated.
                if (!pkgContext.bindService(bindIntent, connection, Context.BIND_AUTO_CREATE)) {
                    onErrorBlock(RuStoreOutdatedException())
                }
            } ?: onErrorBlock(RuStoreOutdatedException())
        } else {
            onErrorBlock(RuStoreNotInstalledException())
        }
    }

}
