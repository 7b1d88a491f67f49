package app.radio.detail;

import su.lornero.record.detail.RadioDetailFragment;

/**
 * BaseInjectFragment casts the object returned by generatedComponent() to this type.
 */
public interface FragmentInjector {

    /**
     * Внедрение зависимостей во фрагмент.
     *
     * @param fragment фрагмент.
     */
    void inject(RadioDetailFragment fragment);

}
