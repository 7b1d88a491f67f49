package app.di2;

import android.app.Service;

import dagger.hilt.android.internal.builders.ServiceComponentBuilder;

/**
 * Builds the service component from the application component; the service itself is not kept.
 */
public final class ServiceComponentHolder implements ServiceComponentBuilder {
    public final AppComponent singletonComponent;

    public ServiceComponentHolder(final AppComponent singletonComponent) {
        this.singletonComponent = singletonComponent;
    }

    @Override
    public ServiceComponentHolder service(final Service service) {
        return this;
    }

    @Override
    public ServiceInjector build() {
        return new ServiceInjector(singletonComponent);
    }
}
