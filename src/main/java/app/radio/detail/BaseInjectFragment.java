/*
 * Base fragment that wires Hilt injection into a RadioDetailFragment. On attach it builds a
 * context wrapper once and then injects once through a lazily created component. The cast in
 * inject means every subclass must be a RadioDetailFragment. getContext, the layout inflater and
 * the default ViewModel factory all go through Hilt wrappers, so views and view models see the
 * same component as the fragment.
 */
package app.radio.detail;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;


import su.lornero.record.detail.RadioDetailFragment;
import app.fragment.FragmentContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Базовый класс фрагмента для внедрения зависимостей.
 */
public abstract class BaseInjectFragment extends Fragment implements GeneratedComponentManager<Object> {

    /**
     * Блокировка доступа к DI компоненту.
     */
    public final Object componentLock = new Object();

    /**
     * DI компонент.
     */
    public volatile FragmentComponentManager componentManager;

    /**
     * Обертка для DI компонента.
     */
    public ContextWrapper contextWrapper;

    /**
     * Признак отключения исправления getContext().
     */
    public boolean hasFragmentContext;

    /**
     * Признак внедрения зависимостей.
     */
    public boolean injected = false;

    /**
     * Конструктор экземпляра класса.
     */
    public BaseInjectFragment() {
    }

    /**
     * Конструктор экземпляра класса.
     *
     * @param layoutResId идентификатор макета фрагмента.
     */
    public BaseInjectFragment(int layoutResId) {
        // Fragment inflates this layout in its default onCreateView.
        super(layoutResId);
    }

    /**
     * Инициализация обертки для DI компонента.
     */
    private void ensureContext() {
        // The wrapper is built only once per instance, so the first attached context is the one
        // kept.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // This flag decides whether getContext keeps returning the wrapper after the base
            // context is gone.
            hasFragmentContext = FragmentContextFix.isGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    @Deprecated
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The first attach passes because the wrapper is still null. A later attach must be to the
        // same activity the wrapper already holds.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        // The flag is set before injecting, so a repeated onAttach call never injects a second
        // time.
        if (!injected) {
            injected = true;
            ((FragmentInjector) generatedComponent()).inject((RadioDetailFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        if (!injected) {
            injected = true;
            ((FragmentInjector) generatedComponent()).inject((RadioDetailFragment) this);
        }
    }

    @Override
    public final Context getContext() {
        // After detach the base context is null; without the flag this returns null, as a plain
        // Fragment would.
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
        // The inflater is cloned into a Hilt wrapper so that views inflated here can reach this
        // fragment's component.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on a volatile field yields exactly one manager, even when first
        // calls race.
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
        // Hilt ViewModels are created with injection, and any others fall through to the
        // framework's factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
