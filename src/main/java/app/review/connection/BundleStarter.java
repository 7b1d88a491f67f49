/*
 * Connects a dialog result callback to a suspended coroutine. When a result arrives, the stored
 * continuation resumes with Unit, and the contents of the bundle are ignored.
 */
package app.review.connection;

import android.os.Bundle;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CancellableContinuation;

import ru.rustore.sdk.core.presentation.DialogResultListener;

public final class BundleStarter implements DialogResultListener {
    public final Continuation<Unit> callback;

    public BundleStarter(CancellableContinuation<Unit> continuation) {
        this.callback = continuation;
    }

    @Override
    public final void onResult(Bundle bundle) {
        this.callback.resumeWith(Unit.INSTANCE);
    }
}
