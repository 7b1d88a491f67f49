package app.torlanor;

import factory.ClickActionProvider;

import app.payment.state.ActionDispatcher;

import provider.Provider;

public final class TorlaNorFactoryProvider implements ClickActionProvider {
    public final Provider<ActionDispatcher> provider;

    public TorlaNorFactoryProvider(Provider<ActionDispatcher> provider) {
        this.provider = provider;
    }

    /**
     * Creates a new TorlaNorModel on every call, with a dispatcher fetched fresh from the
     * provider; nothing is cached.
     */
    @Override
    public final Object get() {
        ActionDispatcher dispatcher = this.provider.get();
        return new TorlaNorModel(dispatcher);
    }
}
