package app.di2;

public final class ActivityRetainedComponent extends RetainedInjector {
    public final AppComponent singletonComponent;
    public ai.g_2<rh.a_2> retainedProvider;

    public final ActivityRetainedComponent selfComponent = this;

    /**
     * The retained provider is created once, here, for this component's lifetime.
     */
    public ActivityRetainedComponent(final AppComponent singletonComponent) {
        this.singletonComponent = singletonComponent;

        retainedProvider = ai.c_2.c(new RetainedProvider<>());
    }

    @Override
    public rh.a_2 a() {
        return retainedProvider.get();
    }

    @Override
    public ViewModelBuilder b() {
        // Passes itself so the builder refers to this exact retained instance.
        return new ViewModelBuilder(singletonComponent, selfComponent);
    }

    public static final class RetainedProvider<T> implements ai.g_2<T> {

        @Override
        public T get() {
            // Builds a new instance on every get(). The cast is unchecked.
            return (T) (new vh.d_2());
        }
    }
}
