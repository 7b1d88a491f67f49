package app.favorites.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.fragment.FragmentContextFix;



import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import app.favorites.FavoritesFragmentInjector;

import su.lornero.mediabricks.favorites.ui.FavoritesFragment;

/**
 * Injecting base of FavoritesFragment, in the form of InjectableFragment: wraps the context,
 * creates the component lazily and injects once on attach; a subclass that is not
 * FavoritesFragment fails the cast during injection.
 */
public abstract class BaseFavoritesFragment extends Fragment implements GeneratedComponentManager<Object> {
    /** Component manager, created lazily in {@link #generatedComponent()}. */
    public volatile FragmentComponentManager componentManager;

    /** Context wrapper; null until {@link #ensureContext()} has run. */
    public ContextWrapper contextWrapper;

    /**
     * When set, getContext() keeps returning the wrapper even after the base context is gone.
     */
    public boolean hasFragmentContext;

    /** Whether the injector has already been called. */
    public boolean injected;

    public final Object lock = new Object();

    @Override
    public final Context getContext() {
        // Returns null once the base context is gone, unless hasFragmentContext keeps the wrapper
        // available.
        if (super.getContext() == null && !hasFragmentContext) {
            return null;
        }
        ensureContext();
        return contextWrapper;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        ContextWrapper wrapper = contextWrapper;
        // A non-null wrapper means an earlier attach, so a re-attach must target the same activity
        // or the check fails.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // The wrapper must exist before injection so that injected code sees the wrapped context.
        ensureContext();
        // Inject only once
        if (!injected) {
            injected = true;

            FavoritesFragmentInjector injector = (FavoritesFragmentInjector) generatedComponent();
            injector.injectFavoritesFragment((FavoritesFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        // Both onAttach overloads can run; the injected flag keeps the second one from injecting
        // again.
        ensureContext();
        // Inject only once
        if (!injected) {
            injected = true;

            FavoritesFragmentInjector injector = (FavoritesFragmentInjector) generatedComponent();
            injector.injectFavoritesFragment((FavoritesFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        final LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater get the fragment's wrapper as their context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking; volatile ensures other threads see a fully built manager.
        if (componentManager == null) {
            synchronized (this.lock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureContext() {
        // The wrapper is built once, so a later attach keeps the first base context.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasFragmentContext = FragmentContextFix.isGetContextFixDisabled(super.getContext());
        }
    }
}
