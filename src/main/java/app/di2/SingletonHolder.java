package app.di2;

/**
 * Only wraps the application component.
 */
public final class SingletonHolder {
    public final AppComponent singletonComponent;

    public SingletonHolder(final AppComponent singletonComponent) {
        this.singletonComponent = singletonComponent;
    }
}
