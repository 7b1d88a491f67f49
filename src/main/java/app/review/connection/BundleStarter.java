package app.review.connection;

import android.os.Bundle;

import base.Unit;

import callbacks.Callback;

import continuations.Continuations;

public final class BundleStarter implements ru.rustore.sdk.core.presentation.a_2 {
    public final Callback<Unit> callback;

    public BundleStarter(kotlinx.coroutines.c_2 continuation) {
        this.callback = continuation;
    }

    @Override
    public final void a(Bundle bundle) {
        // Completes the stored continuation with Unit each time this fires; the Bundle is ignored.
        Continuations.resume(Unit.INSTANCE, this.callback);
    }
}
