package app.di2;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

/**
 * Carries the application and retained components as the holder handed to the view model factory,
 * which builds a ViewModelMapModule from it for each view model it creates.
 */
public final class ViewModelFactoryHolder implements ViewModelComponentBuilder {
    public final AppComponent singletonComponent;
    public final ActivityRetainedComponent retainedComponent;


    public ViewModelFactoryHolder(
            final AppComponent singletonComponent,
            final ActivityRetainedComponent retainedComponent) {
        this.singletonComponent = singletonComponent;
        this.retainedComponent = retainedComponent;
    }

    @Override
    public ViewModelFactoryHolder savedStateHandle(final SavedStateHandle savedStateHandle) {
        return this;
    }

    @Override
    public ViewModelFactoryHolder viewModelLifecycle(final ViewModelLifecycle viewModelLifecycle) {
        return this;
    }

    @Override
    public ViewModelMapModule build() {
        return new ViewModelMapModule(singletonComponent, retainedComponent);
    }
}
