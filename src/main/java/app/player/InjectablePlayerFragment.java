package app.player;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.fragment.FragmentContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import su.lornero.mediabricks.player.PlayerFragment;
import su.lornero.record.player.PlayerFragmentImp;

/**
 * PlayerFragmentImp's injecting base, in the form of the other fragment bases: wraps the context,
 * creates the fragment component lazily and injects once on attach through
 * {@link PlayerFragmentInjector}.
 */
public abstract class InjectablePlayerFragment extends PlayerFragment implements GeneratedComponentManager<Object> {

    public final Object componentLock = new Object();

    /** Component manager, created lazily in {@link #generatedComponent()}. */
    public volatile FragmentComponentManager componentManager;

    /** Context wrapper; null until {@link #ensureContext()} has run. */
    public ContextWrapper contextWrapper;

    /** When set, getContext() keeps returning the wrapper even after the base context is gone. */
    public boolean hasFragmentContext;

    /** Whether the injector has already been called. */
    public boolean injected = false;

    private void ensureContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasFragmentContext = FragmentContextFix.isGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    @Deprecated
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        // Both onAttach overloads can run; the flag keeps the second one from injecting again.
        if (!injected) {
            injected = true;
            ((PlayerFragmentInjector) generatedComponent()).injectPlayerFragment((PlayerFragmentImp) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        if (!injected) {
            injected = true;
            ((PlayerFragmentInjector) generatedComponent()).injectPlayerFragment((PlayerFragmentImp) this);
        }
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !hasFragmentContext) {
            return null;
        } else {
            ensureContext();
            return contextWrapper;
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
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
}
