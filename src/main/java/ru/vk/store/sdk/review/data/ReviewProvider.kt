/*
 * Talks to the installed store package to fetch review info and to show the review dialog. Each
 * public method suspends until a service connection callback resumes it, while binding problems
 * resume it with an exception instead. launchReviewFlow needs the ReviewInfo from getReviewFlow
 * and runs two suspensions in order: a service call with that info, then starting a dialog wrapper
 * activity.
 */
package ru.vk.store.sdk.review.data

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import app.review.connection.BundleStarter
import app.review.connection.ReviewRequestConnection
import app.review.connection.ReviewServiceConnection
import coroutine.resumeWithError
import coroutine.resumeWithValue
import kotlinx.coroutines.suspendCancellableCoroutine
import model.ReviewInfo
import resolver.ServiceResolver
import ru.rustore.sdk.core.exception.RuStoreException
import ru.rustore.sdk.core.exception.RuStoreNotInstalledException
import ru.rustore.sdk.core.exception.RuStoreOutdatedException
import ru.rustore.sdk.core.presentation.RuStoreCoreDialogWrapperActivity

internal class ReviewProvider(private val context: Context) {

    /**
     * The calling app's own package name, sent both to the service connections and as an intent
     * extra.
     */
    private val applicationId = context.packageName

    suspend fun getReviewFlow(): ReviewInfo = suspendCancellableCoroutine { continuation ->
        try {

            // Binding failures come back synchronously through onFailure, while the ReviewInfo
            // arrives later through the connection's onSuccess callback.
            bindToReviewService(
                context = context,
                onFailure = { exception ->
                    resumeWithError(continuation, exception)
                },
                serviceConnection = ReviewRequestConnection(
                    context = context,
                    packageName = applicationId,
                    onSuccess = { reviewInfo ->
                        resumeWithValue(reviewInfo, continuation)
                    },
                    onFailure = { exception ->
                        resumeWithError(continuation, exception)
                    }
                )
            )
        } catch (e: Throwable) {
            // Any throw during setup resumes the caller with that error rather than leaving it
            // suspended.
            resumeWithError(continuation, e)
        }
    }

    // Checks the review info with the RuStore service, then opens the review dialog.
    suspend fun launchReviewFlow(reviewInfo: ReviewInfo) {
        // Returns only after the connection reports success; if it fails, the exception propagates
        // and the dialog below is never started.
        suspendCancellableCoroutine<Unit> { continuation ->
            try {
                bindToReviewService(
                    context = context,
                    onFailure = { exception ->
                        resumeWithError(continuation, exception)
                    },
                    serviceConnection = ReviewServiceConnection(
                        context = context,
                        reviewInfo = reviewInfo,
                        packageName = applicationId,
                        onSuccess = {
                            resumeWithValue(Unit, continuation)
                        },
                        onFailure = { exception ->
                            resumeWithError(continuation, exception)
                        }
                    )
                )
            } catch (e: Throwable) {
                resumeWithError(continuation, e)
            }
        }

        // BundleStarter is handed cont, and nothing else here resumes it on success, so this call
        // waits for the started dialog flow to report back.
        suspendCancellableCoroutine<Unit> { cont ->
            try {
                context.startActivity(
                    RuStoreCoreDialogWrapperActivity.createIntent(
                        context,
                        BundleStarter(cont),
                        Intent(ACTION_REQUIRED_REVIEW).apply {
                            putExtra(KEY_APPLICATION_ID, applicationId)
                            // The review info's bundle is merged with the application id into one
                            // set of extras.
                            putExtras(reviewInfo.toBundle())
                        }
                    )
                )
            } catch (e: Throwable) {
                resumeWithError(cont, e)
            }
        }
    }

    /**
     * Three outcomes: the store package is missing, giving RuStoreNotInstalledException; it is
     * installed but no review service component is selected, giving RuStoreOutdatedException;
     * otherwise it binds and reports nothing here.
     */
    private fun bindToReviewService(
        context: Context,
        onFailure: (RuStoreException) -> (Unit),
        serviceConnection: ServiceConnection
    ) {
        val isPackageExist = try {
            // Flags 0: only existence matters, and a missing package throws NameNotFoundException.
            context.packageManager.getPackageInfo(PACKAGE_NAME, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

        val exception: RuStoreException? = if (isPackageExist) {
            val serviceIntent = Intent(REVIEW_SERVICE_ACTION)

            val resolveInfoList = context.packageManager.queryIntentServices(serviceIntent, 0)
            // A null result is treated as the store being too old to offer the service.
            val serviceComponentName = ServiceResolver.selectComponent(resolveInfoList)
            if (serviceComponentName != null) {
                serviceIntent.component = serviceComponentName
                // BIND_AUTO_CREATE starts the service if it is not running; results then reach the
                // caller through the connection's callbacks.
                context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE)
                null
            } else {
                RuStoreOutdatedException()
            }
        } else {
            RuStoreNotInstalledException()
        }

        // onFailure runs at most once, and only when no bind was attempted.
        if (exception != null) {
            onFailure(exception)
        }
    }

    /**
     * Intent actions, the extra key and the store package name used for the lookups and intents
     * above.
     */
    private companion object {
        const val ACTION_REQUIRED_REVIEW: String = "ru.vk.store.RequestAppReview"
        const val REVIEW_SERVICE_ACTION = "ru.vk.store.provider.review.RemoteReviewFlowProvider"
        const val KEY_APPLICATION_ID = "KEY_APPLICATION_ID"
        const val PACKAGE_NAME = "ru.vk.store"
    }

}
