/*
 * Holds one FragmentHost in an AtomicReference, starting empty, so it can be swapped and read
 * atomically.
 */
package app.fragment2;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Держатель экземпляра фрагмента.
 */
public final class FragmentHostHolder {

    /**
     * Экземпляр фрагмента.
     */
    public final AtomicReference<FragmentHost> host;

    public FragmentHostHolder() {
        this.host = new AtomicReference<>(null);
    }

}
