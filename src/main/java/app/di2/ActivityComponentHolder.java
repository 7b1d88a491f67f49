package app.di2;

/**
 * Carries the application and activity components together for the activity scope.
 */
public final class ActivityComponentHolder {
    public final AppComponent singletonComponent;
    public final MainActivityComponent activityComponent;


    public ActivityComponentHolder(
            final AppComponent singletonComponent,
            final ActivityRetainedComponent retainedComponent,
            final MainActivityComponent activityComponent) {
        this.singletonComponent = singletonComponent;
        this.activityComponent = activityComponent;
    }

}
