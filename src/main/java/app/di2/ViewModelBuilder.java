package app.di2;

/**
 * Only stores the application and retained components it is given.
 */
public final class ViewModelBuilder {
    public final AppComponent singletonComponent;
    public final ActivityRetainedComponent retainedComponent;

    public ViewModelBuilder(
            final AppComponent singletonComponent,
            final ActivityRetainedComponent retainedComponent) {
        this.singletonComponent = singletonComponent;
        this.retainedComponent = retainedComponent;
    }
}
