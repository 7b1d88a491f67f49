/*
 * Wraps the platform measurement manager's callback-based calls as suspend functions. Each call
 * suspends a cancellable coroutine and gives the manager an executor plus an outcome receiver
 * built from the continuation. The coroutine then resumes with the reported result, or throws the
 * reported error. Callers depend on the abstract type. The nested platform class gets its manager
 * from the context once, at construction.
 */
package app.measurement

import android.adservices.measurement.DeletionRequest
import android.adservices.measurement.MeasurementManager
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import androidx.core.os.asOutcomeReceiver
import concurrent.VariantExecutor
import kotlinx.coroutines.suspendCancellableCoroutine

abstract class MeasurementApi {

    abstract suspend fun getMeasurementApiStatus(): Int
    abstract suspend fun registerSource(sourceUri: Uri, inputEvent: InputEvent?)
    abstract suspend fun registerTrigger(attributionTarget: Uri)

    /**
     * The lint suppression removes the API-level check, so this class should be constructed only
     * on a platform that provides MeasurementManager.
     */
    @SuppressLint("NewApi", "ClassVerificationFailure")
    class PlatformMeasurementApi(context: Context) : MeasurementApi() {

        // Fetched once per instance and shared by every call below; @JvmField exposes it as a
        // plain Java field.
        @JvmField
        val manager: MeasurementManager = context.getSystemService(MeasurementManager::class.java)

        override suspend fun getMeasurementApiStatus(): Int {
            // The manager delivers the status on the executor through the receiver, and that Int
            // becomes the return value.
            return suspendCancellableCoroutine { cont ->
                manager.getMeasurementApiStatus(MeasurementExecutor(), cont.asOutcomeReceiver())
            }
        }

        override suspend fun registerSource(
            sourceUri: Uri,
            inputEvent: InputEvent?
        ) {
            // Typed as Any because only completion matters; the result value is discarded. Unlike
            // the other calls, this one runs its callback on VariantExecutor(1).
            suspendCancellableCoroutine<Any> { cont ->
                manager.registerSource(
                    sourceUri, inputEvent, VariantExecutor(1), cont.asOutcomeReceiver()
                )
            }
        }

        override suspend fun registerTrigger(attributionTarget: Uri) {
            // Same pattern as registerSource, but a new MeasurementExecutor is created for each
            // call.
            suspendCancellableCoroutine<Any> { cont ->
                manager.registerTrigger(
                    attributionTarget,
                    MeasurementExecutor(),
                    cont.asOutcomeReceiver(),
                )
            }
        }

        suspend fun deleteRegistrations(request: DeletionParams) {
            suspendCancellableCoroutine<Unit> {
                DeletionRequest.Builder()
                throw NullPointerException()
            }
        }

        suspend fun registerWebSource(request: WebSourceRegistration) {
            suspendCancellableCoroutine<Unit> {
                throw NullPointerException()
            }
        }

        suspend fun registerWebTrigger(request: WebTriggerRegistration) {
            suspendCancellableCoroutine<Unit> {
                throw NullPointerException()
            }
        }
    }
}
