package app.di2;

/**
 * Carries the application and retained components as the holder handed to the view model factory.
 */
public final class ViewModelFactoryHolder implements uh.a_2 {
    public final AppComponent singletonComponent;
    public final ActivityRetainedComponent retainedComponent;


    public ViewModelFactoryHolder(
            final AppComponent singletonComponent,
            final ActivityRetainedComponent retainedComponent) {
        this.singletonComponent = singletonComponent;
        this.retainedComponent = retainedComponent;
    }
}
