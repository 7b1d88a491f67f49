/*
 * Base fragment for the podcasts screen that wraps its context and lazily builds a
 * FragmentComponentManager. On first attach it asks the component, cast to PodcastsInjector, to
 * inject it. ensureContext always runs before generatedComponent in onAttach, so the wrapper is
 * ready when injection starts. One injected flag is shared by both onAttach overloads, so
 * injection happens once whichever the framework calls. A component that does not implement
 * PodcastsInjector makes the cast throw ClassCastException.
 */
package app.fragments;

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

import su.lornero.record.podcasts.PodcastsFragment;

public abstract class InjectablePodcastsFragment extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Component manager, created lazily in {@link #generatedComponent()}.
     */
    public volatile FragmentComponentManager componentManager;

    /**
     * Context wrapper; null until {@link #ensureContext()} has run.
     */
    public ContextWrapper contextWrapper;

    /**
     * When set, getContext() keeps returning the wrapper even after the base context is gone.
     */
    public boolean hasFragmentContext;

    /**
     * Whether the injector has already been called.
     */
    public boolean injected;

    /**
     * Lock object for the double-checked creation in generatedComponent, paired with the volatile
     * componentManager field.
     */
    public final Object lock = new Object();

    /**
     * Passes the layout id to Fragment, whose default onCreateView then inflates that layout.
     */
    public InjectablePodcastsFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Public no-argument constructor, which the framework needs to recreate the fragment.
     */
    public InjectablePodcastsFragment() {
    }


    @Override
    public final Context getContext() {
        // Returns null while detached unless hasFragmentContext asks to keep the wrapper.
        // Otherwise it builds the wrapper on first use.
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
        // Throws IllegalStateException if an existing wrapper belongs to a different activity than
        // the one now attaching.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        // Inject only once
        if (!injected) {
            injected = true;

            PodcastsInjector injector = (PodcastsInjector) generatedComponent();
            PodcastsFragment fragment = (PodcastsFragment) this;
            injector.injectPodcastsFragment();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        // This overload has no activity check, so only the first wrapper created is ever used.
        ensureContext();
        // Inject only once
        if (!injected) {
            injected = true;

            PodcastsInjector injector = (PodcastsInjector) generatedComponent();
            PodcastsFragment fragment = (PodcastsFragment) this;
            injector.injectPodcastsFragment();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        final LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater around a fragment-bound context wrapper so inflated views resolve
        // against this fragment.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // The outer check avoids locking once the manager exists. The inner check, under the lock,
        // prevents two threads from creating separate managers.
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
        // Lets Hilt wrap the default view model factory so view models requested here can receive
        // injected dependencies.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureContext() {
        // Creates the wrapper and reads the context flag only on the first call, so later attaches
        // reuse both.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasFragmentContext = FragmentContextFix.isGetContextFixDisabled(super.getContext());
        }
    }
}
