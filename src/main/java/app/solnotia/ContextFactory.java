/*
 * Creates a new BankAppInstallChecker on every get() call, using the Context the injected provider
 * returns at that moment.
 */
package app.solnotia;

import factories.ClickActionProvider;

import android.content.Context;

import inject.Provider;

public final class ContextFactory implements ClickActionProvider {
    public final Provider<Context> contextProvider;

    public ContextFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        Context context = contextProvider.get();
        return new BankAppInstallChecker(context);
    }
}
