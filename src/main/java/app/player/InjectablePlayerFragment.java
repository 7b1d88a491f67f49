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
    public volatile FragmentComponentManager fragmentComponentHolder;

    /** Context wrapper; null until {@link #ensureComponentManager()} has run. */
    public ContextWrapper componentManager;

    /** When set, getContext() keeps returning the wrapper even after the base context is gone. */
    public boolean contextChecked;

    /** Whether the injector has already been called. */
    public boolean injectionDone = false;

    private void ensureComponentManager() {
        if (componentManager == null) {
            componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextChecked = FragmentContextFix.isGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    @Deprecated
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        Preconditions.checkState(componentManager == null || FragmentComponentManager.findActivity(componentManager) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        // Both onAttach overloads can run; the flag keeps the second one from injecting again.
        if (!injectionDone) {
            injectionDone = true;
            ((PlayerFragmentInjector) generatedComponent()).injectPlayerFragment((PlayerFragmentImp) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        if (!injectionDone) {
            injectionDone = true;
            ((PlayerFragmentInjector) generatedComponent()).injectPlayerFragment((PlayerFragmentImp) this);
        }
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !contextChecked) {
            return null;
        } else {
            ensureComponentManager();
            return componentManager;
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        if (fragmentComponentHolder == null) {
            synchronized (componentLock) {
                if (fragmentComponentHolder == null) {
                    fragmentComponentHolder = new FragmentComponentManager(this);
                }
            }
        }
        return fragmentComponentHolder.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
