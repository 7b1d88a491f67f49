package app.di2;

/**
 * Only wraps the application component for the service scope.
 */
public final class ServiceComponentHolder {
    public final AppComponent singletonComponent;

    public ServiceComponentHolder(final AppComponent singletonComponent) {
        this.singletonComponent = singletonComponent;
    }
}
